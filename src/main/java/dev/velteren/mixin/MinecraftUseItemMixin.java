/*
 * Runs at the head of class_310's method_1583 and lets a loaded, shown hologram take over that
 * call. A grabbed hologram is placed, and an ungrabbed one is grabbed if targeted; either case
 * cancels the original method.
 */
package dev.velteren.mixin;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import s.Hologram;

@Mixin(class_310.class)
public abstract class MinecraftUseItemMixin {
	@Inject(method = "method_1583", at = @At("HEAD"), cancellable = true)
	private void velteren$fixHologram(CallbackInfo ci) {
		// At run time, this is the class_310 instance; casting through Object is needed because
		// the mixin class is not a declared subtype.
		class_310 client = (class_310) (Object) this;
		if (client.field_1687 == null || !Hologram.isLoaded() || !Hologram.isShown()) return;
		long worldTime = client.field_1687.method_8510();
		// ПКМ при активной голограмме обрабатывает она вместо использования предмета
		if (Hologram.grabbed) {
			Hologram.place(worldTime);
			ci.cancel();
		} else if (Hologram.grabIfTargeted(worldTime)) {
			ci.cancel();
		}
	}
}
