package dev.velteren.mixin;

import net.minecraft.class_4543;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Getter for field_20641 of class_4543. The velteren$ prefix keeps it from clashing with target
 * members.
 */
@Mixin(class_4543.class)
public interface BiomeManagerAccessor {
	@Accessor("field_20641")
	long velteren$getBiomeZoomSeed();
}
