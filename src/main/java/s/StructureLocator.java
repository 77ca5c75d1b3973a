package s;

import dev.velteren.VelterenClient;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

// локатор: запрашивает структуры вокруг игрока, когда тот переходит в другой чанк
public final class StructureLocator {
	// найденные структуры; ответ приходит из потока HTTP
	public static volatile List<WaypointProvider.Location> found = List.of();
	/**
	 * Only one request runs at a time. A chunk change during a request is picked up on the first
	 * tick after it ends, because lastChunk was not updated meanwhile.
	 */
	private static volatile boolean pending;
	private static Long lastChunk;

	public static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (client.field_1687 == null || client.field_1724 == null || pending) return;
			Dimension dimension = Dimension.of(client.field_1687);
			int cx = client.field_1724.method_31477() >> 4, cz = client.field_1724.method_31479() >> 4;
			// cx goes in the high 32 bits and cz in the low 32. The mask stops a negative cz from
			// filling the high bits: cx 1, cz -1 gives 0x00000001FFFFFFFF.
			Long chunk = (long) cx << 32 | cz & 0xFFFFFFFFL;
			if (dimension == null || chunk.equals(lastChunk)) return;
			lastChunk = chunk;
			pending = true;
			// Range in blocks converted to chunks, at least 1: 300 gives 18.
			int radius = Math.max(1, Velteren.config.radarRange / 16);
			VelterenClient.structures.fetch(dimension, cx, cz, radius).whenComplete((locations, error) -> {
				// On failure the previous list is kept.
				if (error == null) found = locations;
				else Velteren.LOGGER.warn("Structure request failed: {}", error.getMessage());
				pending = false;
			});
		});
	}

	// при входе в мир: список пуст, последний чанк забыт
	public static void reset() {
		found = List.of();
		// With lastChunk null, the next tick sends a request even if the player is in the same
		// chunk.
		lastChunk = null;
	}
}
