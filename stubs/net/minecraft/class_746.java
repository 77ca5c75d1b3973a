// Stand-in for Minecraft's ClientPlayerEntity: position, look and death.
package net.minecraft;

public class class_746 {
	public double x, y = 64, z;
	public float yaw, pitch;
	public boolean dead;

	public boolean method_29504() {
		return dead;
	}

	public int method_31477() {
		return (int) Math.floor(x);
	}

	public int method_31478() {
		return (int) Math.floor(y);
	}

	public int method_31479() {
		return (int) Math.floor(z);
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public class_243 method_33571() {
		// Fixed standing eye height, unlike Minecraft, where it changes with pose, such as
		// sneaking.
		return new class_243(x, y + 1.62, z);
	}
}
