package s;

import dev.velteren.mixin.BiomeManagerAccessor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_638;

// ключ мира: хеш сида и измерение
public final class WorldKey {
	// ключ текущего мира; null без мира
	public static String current;
	private static class_638 world;

	public static void update(class_310 client) {
		world = client.field_1687;
		// For example "5/minecraft:overworld": the seed value, a slash, then the dimension id.
		current = world == null ? null
			: ((BiomeManagerAccessor) world.method_22385()).velteren$getBiomeZoomSeed() + "/" + world.method_27983().method_29177();
	}

	// при смене измерения объект мира меняется, и ключ берётся заново
	public static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// A reference compare, so update runs only when the world object changes, including to
			// null on leaving.
			if (client.field_1687 != world) update(client);
		});
	}
}
