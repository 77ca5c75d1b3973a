package dev.velteren;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_370;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

import s.ApiWaypointProvider;
import s.ColorPalette;
import s.DemoWaypointProvider;
import s.FontScaleUpdater;
import s.Hologram;
import s.HologramBoxes;
import s.HologramPanel;
import s.HudMarkers;
import s.MenuScreen;
import s.StructureLocator;
import s.Velteren;
import s.VelterenConfig;
import s.Waypoint;
import s.WaypointProvider;
import s.WorldKey;

/**
 * Client entry point. It loads the config, picks the waypoint provider, and registers key
 * bindings, render hooks, tick hooks and the join handler.
 */
public class VelterenClient implements ClientModInitializer {
	public static class_304 menuKey;
	public static class_304 holoRotate, holoMirror, holoGrab;
	public static class_304 holoForward, holoBack, holoLeft, holoRight, holoUp, holoDown;

	/**
	 * Set once in onInitializeClient. Only whether VELTEREN_DEMO is set matters, not its value.
	 */
	public static WaypointProvider structures;
	// метка для текущей смерти уже поставлена
	private static boolean deathRecorded;

	@Override
	public void onInitializeClient() {
		// The config must be loaded first, because recordDeath reads and saves
		// Velteren.config on later ticks.
		Velteren.config = VelterenConfig.load();
		// VELTEREN_DEMO — демо-провайдер вместо обычного
		structures = System.getenv("VELTEREN_DEMO") != null
			? new DemoWaypointProvider()
			: new ApiWaypointProvider();
		StructureLocator.register();
		WorldKey.register();

		// главное меню — по умолчанию клавиша не назначена
		final String CATEGORY = "key.category.velteren.main";
		// The JOIN handler checks method_1415 on this binding and shows its hint while the key is
		// still unassigned.
		menuKey = KeyBindingHelper.registerKeyBinding(
			new class_304("key.velteren.menu", class_3675.class_307.field_1668, class_3675.field_16237.method_1444(), CATEGORY)
		);

		// клавиши голограммы: вращение, зеркало, захват, перемещение
		holoRotate = key("rotate", GLFW.GLFW_KEY_R, CATEGORY);
		holoMirror = key("mirror", GLFW.GLFW_KEY_M, CATEGORY);
		holoGrab = key("grab", GLFW.GLFW_KEY_G, CATEGORY);
		holoForward = key("forward", GLFW.GLFW_KEY_UP, CATEGORY);
		holoBack = key("back", GLFW.GLFW_KEY_DOWN, CATEGORY);
		holoLeft = key("left", GLFW.GLFW_KEY_LEFT, CATEGORY);
		holoRight = key("right", GLFW.GLFW_KEY_RIGHT, CATEGORY);
		holoUp = key("up", GLFW.GLFW_KEY_PAGE_UP, CATEGORY);
		holoDown = key("down", GLFW.GLFW_KEY_PAGE_DOWN, CATEGORY);

		HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
			HudMarkers.render(drawContext, tickCounter);
			HologramPanel.render(drawContext, tickCounter);
		});
		WorldRenderEvents.AFTER_ENTITIES.register(HologramBoxes::render);

		// Each tick runs in this order: hologram tick, hologram keys, death check, then menu key.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// тик голограммы, пока загружен мир
			if (Hologram.isLoaded() && client.field_1687 != null) Hologram.tick();
			handleHologramKeys(client);
			// метка на месте смерти
			recordDeath(client);
			// Every queued press is consumed, but the menu only opens while field_1755 is null, so
			// presses made over an open screen are dropped.
			while (menuKey.method_1436()) {
				if (client.field_1755 == null) client.method_1507(new MenuScreen());
			}
		});

		// при входе в мир; подсказка, если клавиша меню не назначена
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			StructureLocator.reset();
			WorldKey.update(client);
			if (menuKey.method_1415()) {
				class_370.method_27024(
					client.method_1566(),
					class_370.class_9037.field_47588,
					class_2561.method_43470("Velteren"),
					class_2561.method_43470("Назначьте клавишу меню: Настройки → Управление")
				);
			}
		});

		FontScaleUpdater.register();
	}

	/**
	 * Each name gets the "key.velteren.hologram." prefix, so "rotate" becomes
	 * "key.velteren.hologram.rotate".
	 */
	private static class_304 key(String name, int defaultKey, String category) {
		return KeyBindingHelper.registerKeyBinding(
			new class_304("key.velteren.hologram." + name, class_3675.class_307.field_1668, defaultKey, category)
		);
	}

	// при смерти один раз ставит метку, заменяя прежнюю метку смерти
	private static void recordDeath(class_310 client) {
		class_746 player = client.field_1724;
		// deathRecorded acts as a latch. It is set on the first tick method_29504 is true and
		// cleared on any tick without that, so one death yields one waypoint however many ticks it
		// lasts.
		if (player != null && player.method_29504()) {
			if (deathRecorded) return;
			deathRecorded = true;
			// Only death waypoints that also pass inCurrentWorld are removed, so other
			// death waypoints stay.
			Velteren.config.waypoints.removeIf(w -> "death".equals(w.source)
				&& w.inCurrentWorld());
			// The name carries the local wall-clock time, for example "Смерть 14:07", while the
			// label stays plain "Смерть".
			Waypoint waypoint = Waypoint.create("Смерть "
				+ LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), player.method_31477(),
				player.method_31478(), player.method_31479(), ColorPalette.RED, "death");
			waypoint.label = "Смерть";
			Velteren.config.waypoints.add(waypoint);
			// Saved at once, so the new waypoint is on disk before any later tick.
			Velteren.config.save();
			return;
		}
		deathRecorded = false;
	}

	// поворот/зеркало/захват/сдвиг голограммы; только при закрытом экране
	private static void handleHologramKeys(class_310 client) {
		boolean active = Hologram.isLoaded() && Hologram.isShown()
			&& client.field_1755 == null && client.field_1724 != null;
		if (active && Hologram.grabbed) {
			Hologram.follow();
		}
		// Each loop drains its presses even when inactive, so presses made while a screen is open
		// never fire later.
		while (holoRotate.method_1436()) { if (active) Hologram.rotate(); }
		while (holoMirror.method_1436()) { if (active) Hologram.toggleMirror(); }
		while (holoGrab.method_1436()) {
			if (!active) continue;
			if (Hologram.grabbed) {
				Hologram.place(client.field_1687.method_8510());
			} else {
				Hologram.grab();
			}
		}
		while (holoUp.method_1436()) { if (active) Hologram.shift(0, 1, 0); }
		while (holoDown.method_1436()) { if (active) Hologram.shift(0, -1, 0); }
		// стрелки двигают голограмму, только когда она не захвачена
		boolean moveKeys = active && !Hologram.grabbed;
		// Arrow keys go through move with forward and back on the first argument
		// and left and right on the second, while PageUp and PageDown use shift.
		while (holoForward.method_1436()) { if (moveKeys) Hologram.move(1, 0, 0); }
		while (holoBack.method_1436()) { if (moveKeys) Hologram.move(-1, 0, 0); }
		while (holoLeft.method_1436()) { if (moveKeys) Hologram.move(0, -1, 0); }
		while (holoRight.method_1436()) { if (moveKeys) Hologram.move(0, 1, 0); }
	}

}
