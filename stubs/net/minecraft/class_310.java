// Stand-in for Minecraft's MinecraftClient: the state the stand-in host's commands set.
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();

	public class_638 field_1687;
	public class_746 field_1724;
	public class_437 field_1755;
	public class_239 field_1765;
	public final class_327 field_1772 = new class_327();
	public final class_757 field_1773 = new class_757();
	private final class_1041 window = new class_1041();
	private final class_1060 textureManager = new class_1060();
	private final class_374 toastManager = new class_374();
	// использование предмета дошло до игры
	public boolean itemUsed;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		// Only sets the size, unlike Minecraft, which also removes the old screen and calls init
		// on the new one.
		if (screen != null) {
			screen.field_22789 = window.method_4486();
			screen.field_22790 = window.method_4502();
		}
		System.out.println("screen: " + (screen == null ? "none" : screen.field_22785.getString()));
	}

	public class_374 method_1566() {
		return toastManager;
	}

	public class_1041 method_22683() {
		return window;
	}

	public class_1060 method_1531() {
		return textureManager;
	}

	public void method_1583() {
		itemUsed = true;
	}
}
