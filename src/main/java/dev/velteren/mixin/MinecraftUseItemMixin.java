package dev.velteren.mixin;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import s._l11ll1111l1IIl1IlIl1;

@Mixin(class_310.class)
public abstract class MinecraftUseItemMixin {
	@Inject(method = "method_1583", at = @At("HEAD"), cancellable = true)
	private void velteren$fixHologram(CallbackInfo ci) {
		class_310 client = (class_310) (Object) this;
		// With no world, or with either hologram check false, method_1583 runs unchanged.
		if (client.field_1687 == null || !_l11ll1111l1IIl1IlIl1._lI1lIlIlI1lI111llll1() || !_l11ll1111l1IIl1IlIl1._1I1II1111I1lI11IIl11()) return;
		long worldTime = client.field_1687.method_8510();
		// ПКМ при активной голограмме обрабатывает она вместо использования предмета
		if (_l11ll1111l1IIl1IlIl1._1II1I1IIlII1I1lIlII1_2) {
			_l11ll1111l1IIl1IlIl1._lI1lIlIlI1lI111llll1(worldTime);
			ci.cancel();
		} else if (_l11ll1111l1IIl1IlIl1._11llIIlI11II11ll1III(worldTime)) {
			ci.cancel();
		}
	}
}
