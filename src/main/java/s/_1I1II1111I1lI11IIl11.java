package s;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

// каждый тик передаёт шрифту текущий масштаб интерфейса
public final class _1I1II1111I1lI11IIl11 {
	public static void _lI1lIlIlI1lI111llll1() {
		ClientTickEvents.END_CLIENT_TICK.register(client ->
			SmoothFontRenderer.update((float) (UiHelper.guiScale() * client.method_22683().method_4495())));
	}
}
