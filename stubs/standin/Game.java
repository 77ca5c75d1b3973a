// Stand-in for Minecraft's client loop: starts the mod, then plays the game from commands typed one a line.
package standin;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1041;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class Game {
	public static Path gameDir;

	public static void run(Path dir, InputStream commands, String entrypoint) throws Exception {
		gameDir = dir;
		Files.createDirectories(dir.resolve("config"));
		((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
		class_310 client = class_310.method_1551();
		long seed = 0;
		BufferedReader in = new BufferedReader(new InputStreamReader(commands, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			String[] a = line.trim().split("\\s+");
			try {
				switch (a[0]) {
					case "" -> { }
					case "quit" -> { return; }
					case "join" -> {
						seed = a.length > 1 ? Long.parseLong(a[1]) : 0;
						client.field_1687 = new class_638(class_1937.field_25179, seed);
						client.field_1724 = new class_746();
						for (var listener : ClientPlayConnectionEvents.JOIN.listeners) listener.onPlayReady(new class_634(), new PacketSender() { }, client);
					}
					case "dimension" -> client.field_1687 = new class_638(Stream.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)
						.filter(key -> key.method_29177().path().equals(a[1])).findFirst().orElseThrow(), seed);
					case "tick" -> {
						for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
							if (client.field_1687 != null) client.field_1687.time++;
							for (var listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(client);
						}
					}
					case "bind" -> KeyBindingHelper.KEYS.stream().filter(key -> key.translationKey.equals(a[1])).findFirst().orElseThrow().code = Integer.parseInt(a[2]);
					case "key" -> {
						for (class_304 key : KeyBindingHelper.KEYS) if (key.code == Integer.parseInt(a[1])) key.timesPressed++;
					}
					case "die" -> client.field_1724.dead = true;
					case "respawn" -> client.field_1724.dead = false;
					case "pos" -> {
						class_746 player = client.field_1724;
						player.x = Double.parseDouble(a[1]);
						player.y = Double.parseDouble(a[2]);
						player.z = Double.parseDouble(a[3]);
						if (a.length > 5) {
							player.yaw = Float.parseFloat(a[4]);
							player.pitch = Float.parseFloat(a[5]);
						}
					}
					case "block" -> {
						String[] id = a[4].split(":", 2);
						client.field_1687.blocks.put(position(a), new class_2680(new class_2248(class_2960.method_60655(id[0], id[1]))));
					}
					case "target" -> client.field_1765 = a[1].equals("none") ? null : new class_3965(position(a));
					case "use" -> {
						client.itemUsed = false;
						// The flag is reset first, so a cancelling injection at the head of
						// method_1583 leaves it false and prints "cancelled".
						client.method_1583();
						System.out.println(client.itemUsed ? "use: went ahead" : "use: cancelled");
					}
					case "click" -> client.field_1755.method_25402(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0);
					case "close" -> client.method_1507(null);
					case "render" -> render(client, a[1]);
					default -> System.out.println("unknown command: " + line);
				}
			} catch (Exception e) {
				System.out.println("error in '" + line + "': " + e);
			}
		}
	}

	private static class_2338 position(String[] a) {
		return new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
	}

	// один кадр: мир, HUD и открытый экран
	private static void render(class_310 client, String file) throws IOException {
		class_1041 window = client.method_22683();
		BufferedImage image = new BufferedImage(window.width, window.height, BufferedImage.TYPE_INT_ARGB);
		class_332 context = new class_332(image);
		context.method_25294(0, 0, window.method_4486(), window.method_4502(), 0xFF6E8FB8);
		if (client.field_1687 != null && client.field_1724 != null) {
			WorldRenderContext world = new WorldRenderContext() {
				public class_4184 camera() { return client.field_1773.method_19418(); }
				// A new identity stack on each call, unlike Fabric API, which gives listeners the
				// stack the world is drawn with.
				public class_4587 matrixStack() { return new class_4587(); }
				public class_4597 consumers() { return layer -> new class_4588() { }; }
			};
			for (var listener : WorldRenderEvents.AFTER_ENTITIES.listeners) listener.afterEntities(world);
			// The tick delta is always 1.0, whatever the argument, while Minecraft gives the
			// fraction of a tick that has passed.
			for (var listener : HudRenderCallback.EVENT.listeners) listener.onHudRender(context, ignoreFreeze -> 1.0F);
		}
		// The mouse is always reported at (0, 0), unlike Minecraft, which passes the cursor
		// position.
		if (client.field_1755 != null) client.field_1755.method_25394(context, 0, 0, 1.0F);
		ImageIO.write(image, "png", new File(file));
		System.out.println("rendered " + file);
	}
}
