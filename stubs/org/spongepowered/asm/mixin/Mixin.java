// Stand-in for Mixin's @Mixin; the stand-in host's Launcher weaves it.
package org.spongepowered.asm.mixin;

public @interface Mixin {
	Class<?>[] value();
}
