// Stand-in for Minecraft's Window: 1280x720 at scale 2.
package net.minecraft;

public class class_1041 {
	public int width = 1280, height = 720;
	public double scale = 2.0;

	public int method_4506() {
		return height;
	}

	public double method_4495() {
		return scale;
	}

	public int method_4486() {
		// Truncates on each call, unlike Minecraft, which caches the scaled size and rounds a
		// fraction up.
		return (int) (width / scale);
	}

	public int method_4502() {
		return (int) (height / scale);
	}
}
