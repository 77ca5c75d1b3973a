// Stand-in for Minecraft's KeyBinding: its key code and the presses not yet taken.
package net.minecraft;

public class class_304 {
	public final String translationKey;
	public int code;
	public int timesPressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		this.translationKey = translationKey;
		this.code = code;
	}

	public boolean method_1436() {
		if (timesPressed == 0) return false;
		timesPressed--;
		return true;
	}

	public boolean method_1415() {
		return code == class_3675.field_16237.method_1444();
	}
}
