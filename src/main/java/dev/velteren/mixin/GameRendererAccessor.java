/*
 * Exposes class_757's method_3196, which takes a class_4184, a tick delta and a flag, as the
 * float-returning invoker velteren$getFov.
 */
package dev.velteren.mixin;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_757.class)
public interface GameRendererAccessor {
	@Invoker("method_3196")
	float velteren$getFov(class_4184 camera, float tickDelta, boolean changingFov);
}
