/*
 * Projects the current world's waypoints and the located structures onto the HUD from the player's
 * eye position. The field of view is read through a GameRenderer accessor. Structures farther than
 * radarRange horizontally are skipped. marker draws each visible point as a rotated square with a
 * label, and optionally its distance.
 */
package s;

import dev.velteren.mixin.GameRendererAccessor;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

// метки и найденные структуры на экране
public final class HudMarkers {
	public static void render(class_332 ctx, class_9779 tickCounter) {
		class_310 client = class_310.method_1551();
		VelterenConfig config = Velteren.config;
		class_746 player = client.field_1724;
		if (!config.showWaypoints || player == null) return;
		float fov = ((GameRendererAccessor) client.field_1773)
			.velteren$getFov(client.field_1773.method_19418(), tickCounter.method_60637(true), true);
		class_243 eye = player.method_33571();
		for (Waypoint waypoint : config.waypoints) {
			if (waypoint.inCurrentWorld()) {
				// Waypoints store block coordinates, so 0.5 is added on each axis to aim at the
				// block's centre.
				marker(ctx, player, eye, fov, waypoint.x + 0.5, waypoint.y + 0.5, waypoint.z + 0.5, waypoint.color, waypoint.label);
			}
		}
		for (WaypointProvider.Location location : StructureLocator.found) {
			double dx = location.x() - eye.field_1352, dz = location.z() - eye.field_1350;
			// Compares squared horizontal distances so no square root is needed; the product is
			// taken in double.
			if (dx * dx + dz * dz > (double) config.radarRange * config.radarRange) continue;
			// без высоты структура рисуется на уровне глаз
			double y = location.y() == null ? eye.field_1351 : location.y();
			marker(ctx, player, eye, fov, location.x(), y, location.z(), ColorPalette.BLUE, "Структура");
		}
	}

	// проекция точки на экран из глаз игрока; точки позади не рисуются
	private static void marker(class_332 ctx, class_746 player, class_243 eye, float fov, double x, double y, double z, int color, String label) {
		double dx = x - eye.field_1352, dy = y - eye.field_1351, dz = z - eye.field_1350;
		double yaw = Math.toRadians(player.method_36454()), pitch = Math.toRadians(player.method_36455());
		double sinYaw = Math.sin(yaw), cosYaw = Math.cos(yaw), sinPitch = Math.sin(pitch), cosPitch = Math.cos(pitch);
		// depth, right and up express the offset in the camera's axes from yaw and pitch; at yaw 0
		// and pitch 0 the view faces +Z, so depth is simply dz.
		double depth = -dx * sinYaw * cosPitch - dy * sinPitch + dz * cosYaw * cosPitch;
		// Points behind the eye or almost at it are dropped, which also keeps the division by
		// depth below away from zero and negative values.
		if (depth < 0.05) return;
		double right = -dx * cosYaw - dz * sinYaw;
		double up = -dx * sinYaw * sinPitch + dy * cosPitch + dz * cosYaw * sinPitch;
		int width = ctx.method_51421(), height = ctx.method_51443();
		// focal converts view-space slopes to pixels: with fov 90 and height 720 it is 360, so a
		// point with right/depth = 1 lands 360 pixels right of the centre.
		double focal = height / 2.0 / Math.tan(Math.toRadians(fov) / 2.0);
		float sx = (float) (width / 2.0 + right / depth * focal), sy = (float) (height / 2.0 - up / depth * focal);
		UiHelper.drawRotatedSquare(ctx, sx, sy, 7, color);
		UiHelper.drawSmoothText(ctx, label, sx - UiHelper.textWidth(label, 8, UiHelper.TextStyle.BOLD) / 2, sy - 15, 8, ColorPalette.TEXT,
			UiHelper.TextStyle.BOLD);
		if (Velteren.config.showDistance) {
			// The shown distance is the full 3D distance to the marked point, rounded to whole
			// metres.
			String distance = Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz)) + " м";
			UiHelper.drawSmoothText(ctx, distance, sx - UiHelper.textWidth(distance, 7, UiHelper.TextStyle.REGULAR) / 2, sy + 6, 7,
				ColorPalette.TEXT_MUTED, UiHelper.TextStyle.REGULAR);
		}
	}
}
