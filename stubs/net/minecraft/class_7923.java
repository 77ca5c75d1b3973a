// Stand-in for Minecraft's Registries: the block registry.
package net.minecraft;

public class class_7923 {
	public static final class_7922 field_41175 = block -> ((class_2248) block).id();
}
