// Stand-in for Minecraft's RenderLayer: the stand-in renderer has one layer.
package net.minecraft;

public class class_1921 {
	private static final class_1921 LAYER = new class_1921();

	public static class_1921 method_62277(class_2960 texture) {
		return LAYER;
	}

	public static class_1921 method_23594() {
		return LAYER;
	}
}
