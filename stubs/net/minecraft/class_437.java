// Stand-in for Minecraft's Screen.
package net.minecraft;

public abstract class class_437 {
	public final class_2561 field_22785;
	public int field_22789, field_22790;

	protected class_437(class_2561 title) {
		field_22785 = title;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Always false here, unlike Minecraft's screen, which passes the click to its child
		// elements.
		return false;
	}
}
