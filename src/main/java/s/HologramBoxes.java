/*
 * Draws a one-block line box for each hologram block that is not yet in place in the client world.
 * It draws nothing while the hologram is unloaded or hidden, and uses blue while grabbed and green
 * otherwise.
 */
package s;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_9974;

// рамки блоков голограммы, которых ещё нет на месте
public final class HologramBoxes {
	public static void render(WorldRenderContext context) {
		if (!Hologram.isLoaded() || !Hologram.isShown()) return;
		class_638 world = class_310.method_1551().field_1687;
		class_243 camera = context.camera().method_19326();
		class_4588 lines = context.consumers().getBuffer(class_1921.method_23594());
		// захваченная — голубая, поставленная — зелёная
		int color = Hologram.grabbed ? ColorPalette.BLUE : ColorPalette.GREEN;
		for (Hologram.Block block : Hologram.blocks) {
			if (Hologram.inPlace(world, block)) continue;
			class_2338 pos = Hologram.position(block);
			// Coordinates are made relative to the camera position, because the line buffer is
			// drawn in camera-relative space.
			double x = pos.method_10263() - camera.field_1352, y = pos.method_10264() - camera.field_1351, z = pos.method_10260() - camera.field_1350;
			// The packed RGB colour is split into three 0-1 floats, e.g. a red byte 0x4D gives
			// 77/255 ≈ 0.30; alpha is always 1.
			class_9974.method_62292(context.matrixStack(), lines, x, y, z, x + 1, y + 1, z + 1,
				(color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F, 1.0F);
		}
	}
}
