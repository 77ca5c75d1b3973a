package s;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

// каждый тик передаёт шрифту текущий масштаб интерфейса
public final class FontScaleUpdater {
	public static void register() {
		// This runs every tick, so a change to either factor reaches the font within one tick.
		ClientTickEvents.END_CLIENT_TICK.register(client ->
			SmoothFontRenderer.update((float) (UiHelper.guiScale() * client.method_22683().method_4495())));
	}
}
