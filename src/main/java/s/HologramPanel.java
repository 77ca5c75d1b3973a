/*
 * Draws the hologram progress panel: a background track ring, a green ring filled by the share of
 * blocks in place, the placed/total count, and a note while the hologram is grabbed.
 */
package s;

import net.minecraft.class_332;
import net.minecraft.class_9779;

// панель прогресса голограммы: поставлено из всего
public final class HologramPanel {
	public static void render(class_332 ctx, class_9779 tickCounter) {
		if (!Hologram.isLoaded() || !Hologram.isShown()) return;
		int placed = Hologram.placed, total = Hologram.blocks.size();
		UiHelper.drawBorderedRoundedRect(ctx, 8, 8, 100, 34, 6, ColorPalette.PANEL, ColorPalette.BORDER);
		UiHelper.drawProgressRing(ctx, 25, 25, 11, 8, 1.0F, ColorPalette.TRACK);
		// An empty hologram shows a full ring instead of dividing by zero; 3 of 12 blocks in place
		// gives 0.25.
		UiHelper.drawProgressRing(ctx, 25, 25, 11, 8, total == 0 ? 1.0F : (float) placed / total, ColorPalette.GREEN);
		UiHelper.drawSmoothText(ctx, placed + "/" + total, 42, 12, 10, ColorPalette.TEXT, UiHelper.TextStyle.BOLD);
		if (Hologram.grabbed) {
			UiHelper.drawSmoothText(ctx, "захвачена", 42, 26, 8, ColorPalette.TEXT_MUTED, UiHelper.TextStyle.REGULAR);
		}
	}
}
