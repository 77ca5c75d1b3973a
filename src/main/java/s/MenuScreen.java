/*
 * Menu screen with four toggle rows and the current world's waypoints in one panel, scaled by the
 * GUI scale times menuScale. Drawing and click handling use the same left, top, HEADER and ROW
 * layout, so a click maps back to the row it was drawn on. The waypoint list is filtered again on
 * each call, so the rows follow the config as it changes. Each click that is handled saves the
 * config.
 */
package s;

import java.util.List;
import java.util.function.IntUnaryOperator;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

// меню мода: переключатели, голограмма и метки текущего мира
public class MenuScreen extends class_437 {
	/**
	 * Layout in unscaled panel units: panel width, header height above the first row, and row
	 * height.
	 */
	private static final int WIDTH = 260, HEADER = 34, ROW = 24;
	/**
	 * The order matters: value and method_25402 address these rows by index 0 to 3.
	 */
	private static final String[] TOGGLES = {"Метки", "Расстояние", "Анимации", "Голограмма"};
	/**
	 * Time the screen was created, the start of the fade-in.
	 */
	private final long openedAt = System.currentTimeMillis();
	// последняя загрузка голограммы не удалась
	private boolean noHologramFile;

	public MenuScreen() {
		super(class_2561.method_43470("Velteren"));
	}

	private static VelterenConfig config() {
		return Velteren.config;
	}

	private static List<Waypoint> waypoints() {
		return config().waypoints.stream().filter(Waypoint::inCurrentWorld).toList();
	}

	private static float scale() {
		return UiHelper.guiScale() * config().menuScale;
	}

	private int panelHeight() {
		// Header, one row per toggle and per current-world waypoint, plus 8 units of bottom
		// padding; with two waypoints it is 34 + 24 * 6 + 8 = 186.
		return HEADER + ROW * (TOGGLES.length + waypoints().size()) + 8;
	}

	private int left() {
		// Centres the panel in scaled units, because drawing happens after pushScale; a width of
		// 1280 at scale 2 gives (640 - 260) / 2 = 190.
		return (int) (field_22789 / scale() - WIDTH) / 2;
	}

	private int top() {
		return (int) (field_22790 / scale() - panelHeight()) / 2;
	}

	private String value(int row) {
		VelterenConfig config = config();
		if (row == 3) {
			// A failed load takes priority over the other states, then loaded or not, then shown
			// or hidden.
			return noHologramFile ? "нет файла" : !Hologram.isLoaded() ? "загрузить"
				: Hologram.isShown() ? "вкл" : "выкл";
		}
		// Rows 0, 1 and 2 map to showWaypoints, showDistance and animations, in that order.
		return (row == 0 ? config.showWaypoints : row == 1 ? config.showDistance : config.animations) ? "вкл" : "выкл";
	}

	@Override
	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		// появление за ~150 мс
		float alpha = config().animations ? Math.min(1.0F, (System.currentTimeMillis() - openedAt) / 150.0F) : 1.0F;
		IntUnaryOperator fade = color -> ColorPalette.withAlpha(color, alpha);
		UiHelper.pushScale(ctx, scale());
		int x = left(), y = top();
		UiHelper.drawBorderedRoundedRect(ctx, x, y, WIDTH, panelHeight(), 8, fade.applyAsInt(ColorPalette.PANEL), fade.applyAsInt(ColorPalette.BORDER));
		UiHelper.drawSmoothText(ctx, "Velteren", x + 12, y + 10, 14, fade.applyAsInt(ColorPalette.TEXT), UiHelper.TextStyle.BIG);
		y += HEADER;
		for (int row = 0; row < TOGGLES.length; row++, y += ROW) {
			String value = value(row);
			UiHelper.drawSmoothText(ctx, TOGGLES[row], x + 12, y + 6, 10, fade.applyAsInt(ColorPalette.TEXT), UiHelper.TextStyle.REGULAR);
			UiHelper.drawSmoothText(ctx, value, x + WIDTH - 12 - UiHelper.textWidth(value, 10, UiHelper.TextStyle.REGULAR), y + 6, 10,
				fade.applyAsInt(value.equals("вкл") ? ColorPalette.GREEN : ColorPalette.TEXT_MUTED), UiHelper.TextStyle.REGULAR);
		}
		for (Waypoint waypoint : waypoints()) {
			UiHelper.drawRotatedSquare(ctx, x + 16, y + 11, 6, fade.applyAsInt(waypoint.color));
			UiHelper.drawSmoothText(ctx, UiHelper.ellipsize(waypoint.name, 110, 10, UiHelper.TextStyle.REGULAR), x + 26, y + 6, 10,
				fade.applyAsInt(ColorPalette.TEXT), UiHelper.TextStyle.REGULAR);
			UiHelper.drawSmoothText(ctx, waypoint.x + " " + waypoint.y + " " + waypoint.z, x + 140, y + 7, 9,
				fade.applyAsInt(ColorPalette.TEXT_MUTED), UiHelper.TextStyle.REGULAR);
			UiHelper.drawSmoothText(ctx, "×", x + WIDTH - 20, y + 4, 12, fade.applyAsInt(ColorPalette.RED), UiHelper.TextStyle.BOLD);
			y += ROW;
		}
		UiHelper.pop(ctx);
	}

	// клик действует на свою строку и сразу сохраняет конфиг
	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Undoes the scale and the panel origin, and counts y from the first toggle row; clicks on
		// the header or outside the panel width are not handled.
		double x = mouseX / scale() - left(), y = mouseY / scale() - top() - HEADER;
		if (x < 0 || x >= WIDTH || y < 0) return false;
		// For example, y = 60 gives row 2, the animations toggle.
		int row = (int) (y / ROW);
		VelterenConfig config = config();
		List<Waypoint> waypoints = waypoints();
		switch (row) {
			case 0 -> config.showWaypoints = !config.showWaypoints;
			case 1 -> config.showDistance = !config.showDistance;
			case 2 -> config.animations = !config.animations;
			case 3 -> {
				if (Hologram.isLoaded()) Hologram.toggleShown();
				else noHologramFile = !Hologram.load();
			}
			// Rows after the toggles index into the filtered waypoint list; a click below the last
			// waypoint, or left of the last 28 units, returns without saving.
			default -> {
				// метку удаляет крестик справа
				if (row - TOGGLES.length >= waypoints.size() || x < WIDTH - 28) return false;
				// The element comes from the filtered list; Waypoint does not override equals, so
				// remove takes out that same object from the full list, which also holds other
				// worlds' waypoints.
				config.waypoints.remove(waypoints.get(row - TOGGLES.length));
			}
		}
		// Reached only for a handled click; declined clicks returned false earlier without saving.
		config.save();
		return true;
	}
}
