// Stand-in for Minecraft's VertexRendering: prints each box in world coordinates.
package net.minecraft;

public class class_9974 {
	public static void method_62292(class_4587 matrices, class_4588 lines, double x1, double y1, double z1, double x2, double y2,
		double z2, float red, float green, float blue, float alpha) {
		// Prints instead of writing line vertices; adding the camera position turns
		// camera-relative corners into world coordinates.
		class_243 c = class_310.method_1551().field_1773.method_19418().method_19326();
		System.out.printf("box %d %d %d %d %d %d%n", Math.round(x1 + c.field_1352), Math.round(y1 + c.field_1351), Math.round(z1 + c.field_1350),
			Math.round(x2 + c.field_1352), Math.round(y2 + c.field_1351), Math.round(z2 + c.field_1350));
	}
}
