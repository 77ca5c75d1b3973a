// Stand-in for Minecraft's GameRenderer.
package net.minecraft;

public class class_757 {
	private final class_4184 camera = new class_4184();

	public class_4184 method_19418() {
		return camera;
	}

	// поле зрения по умолчанию
	private float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
		return 70.0F;
	}
}
