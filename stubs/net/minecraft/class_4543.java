// Stand-in for Minecraft's BiomeAccess: holds the hashed seed.
package net.minecraft;

public class class_4543 {
	private final long field_20641;

	public class_4543(long seed) {
		field_20641 = seed;
	}
}
