/*
 * End-to-end tests that start the client through Launcher in a temporary game directory and drive
 * it with text commands such as join, tick, key, click, pos and render. Results are read back from
 * captured stdout lines, from config/velteren.json, and from rendered PNG images whose pixels are
 * counted by exact colour. The hologram tests first write a two-block hologram file and load it
 * through the menu.
 */
package dev.velteren;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import s.ColorPalette;
import standin.Launcher;

// мод целиком в хосте-заглушке, командами игрока
class VelterenClientTest {
	/**
	 * Binds the menu key to code 86, joins, presses the key and ticks, so the menu is open before
	 * the commands that follow.
	 */
	private static final String MENU = "bind key.velteren.menu 86\njoin\nkey 86\ntick\n";
	// строки меню при 1280x720: «Метки» на y 168, «Голограмма» на y 204
	private static final String LOAD_HOLOGRAM = MENU + "click 320 204\nclose\n";

	@TempDir
	Path dir;

	private String play(String commands) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// stdout is captured because the client reports toasts, screens, boxes and use results
		// there; the finally block restores the console even if the launch throws.
		System.setOut(new PrintStream(out, true, UTF_8));
		try {
			// Each play call is a new session over the same temp directory, so the config saved by
			// one call is what the next one loads.
			Launcher.start(dir, new ByteArrayInputStream(commands.getBytes(UTF_8)));
		} finally {
			System.setOut(console);
		}
		return out.toString(UTF_8);
	}

	private JsonObject config() throws Exception {
		return JsonParser.parseString(Files.readString(dir.resolve("config/velteren.json"))).getAsJsonObject();
	}

	private void writeConfig(String name, String text) throws Exception {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config").resolve(name), text);
	}

	private static long count(Path image, int color) throws Exception {
		BufferedImage read = ImageIO.read(image.toFile());
		// Counts pixels whose ARGB value equals color exactly, so the expected colour must include
		// its alpha byte.
		return IntStream.of(read.getRGB(0, 0, read.getWidth(), read.getHeight(), null, 0, read.getWidth())).filter(c -> c == color).count();
	}

	// нижние углы нарисованных рамок голограммы
	private static List<String> boxes(String output) {
		// A line "box x y z ..." becomes "x y z", taken from its second to fourth fields.
		return output.lines().filter(line -> line.startsWith("box ")).map(line -> String.join(" ", Arrays.copyOfRange(line.split(" "), 1, 4))).toList();
	}

	@Test
	void joinHintShowsOnlyWhileTheMenuKeyIsUnbound() throws Exception {
		assertTrue(play("join\ntick\n").contains("toast: Velteren: Назначьте клавишу меню: Настройки → Управление"));
		assertFalse(play("bind key.velteren.menu 86\njoin\n").contains("toast"));
	}

	@Test
	void deathKeepsOneWaypointPerWorld() throws Exception {
		play("join 5\ndimension the_nether\ntick\ndie\ntick\n");
		// пока игрок мёртв, новых меток нет
		play("join 5\ndie\ntick\npos 9 64 9\ntick\n");
		// The world key is seed/dimension id, so the nether and the overworld of seed 5 each keep
		// their own death waypoint, listed as key plus x.
		assertEquals(List.of("5/minecraft:the_nether 0", "5/minecraft:overworld 0"), deaths());
		play("join 5\npos 3 70 3\ndie\ntick\n");
		// The later overworld death at x 3 replaces the one at x 0 instead of adding a third
		// entry.
		assertEquals(List.of("5/minecraft:the_nether 0", "5/minecraft:overworld 3"), deaths());
		JsonObject death = config().getAsJsonArray("waypoints").get(1).getAsJsonObject();
		// The name carries a clock time in HH:MM form, while the label stays the bare word.
		assertTrue(death.get("name").getAsString().matches("Смерть \\d\\d:\\d\\d"));
		assertEquals("Смерть", death.get("label").getAsString());
	}

	private List<String> deaths() throws Exception {
		List<String> deaths = new ArrayList<>();
		for (JsonElement waypoint : config().getAsJsonArray("waypoints")) {
			deaths.add(waypoint.getAsJsonObject().get("world").getAsString() + " " + waypoint.getAsJsonObject().get("x").getAsInt());
		}
		return deaths;
	}

	@Test
	void configFallsBackToDefaultsAndDropsStaleEntries() throws Exception {
		// Truncated JSON: the whole file falls back to defaults, including radarRange 300.
		writeConfig("velteren.json", "{\"radarRange\": 5,");
		play("join\ndie\ntick\n");
		assertEquals(300, config().get("radarRange").getAsInt());
		// Valid JSON keeps radarRange 5, but the waypoint without a world key is dropped, so only
		// the new death waypoint remains.
		writeConfig("velteren.json", "{\"apiUrl\": \"http://old-api/bcvesfc\", \"radarRange\": 5, \"waypoints\": [{\"name\": \"без мира\"}]}");
		play("join\ndie\ntick\n");
		JsonObject config = config();
		assertEquals(5, config.get("radarRange").getAsInt());
		assertEquals(1, config.getAsJsonArray("waypoints").size());
		// старый URL заменён скрытым URL по умолчанию
		assertEquals("csfgpO9PhCYwRLJdxgRU9hsH", config.get("apiUrl").getAsString());
	}

	@Test
	void waypointMarkerIsDrawnWhereThePlayerLooks() throws Exception {
		// Yaw 0 faces +Z toward the death waypoint, so its marker covers the screen centre (640,
		// 360); at yaw 180 it is behind the player, and no pixel of that colour may remain.
		play("join\ndie\ntick\nrespawn\ntick\npos 0.5 62.88 -9.5 0 0\nrender " + dir.resolve("ahead.png")
			+ "\npos 0.5 62.88 -9.5 180 0\nrender " + dir.resolve("behind.png") + "\n");
		assertEquals(0xFFFF4D5E, ImageIO.read(dir.resolve("ahead.png").toFile()).getRGB(640, 360));
		assertEquals(0, count(dir.resolve("behind.png"), 0xFFFF4D5E));
	}

	@Test
	void demoLocatorFindsStructuresAfterATick() throws Exception {
		// The game runs in a separate JVM so that an environment variable can be set for it; the
		// commands are written to its stdin, which is then closed.
		ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
			System.getProperty("java.class.path"), "standin.Launcher", dir.toString()).redirectErrorStream(true);
		builder.environment().put("VELTEREN_DEMO", "1");
		Process game = builder.start();
		StringBuilder commands = new StringBuilder("join\ntick\n");
		// четыре стороны света охватывают весь круг радара
		for (int yaw = 0; yaw < 360; yaw += 90) commands.append("pos 0 64 0 " + yaw + " 0\nrender " + dir.resolve(yaw + ".png") + "\n");
		game.getOutputStream().write(commands.toString().getBytes(UTF_8));
		game.getOutputStream().close();
		// Output is read to the end before waitFor, so the child cannot block on a full pipe.
		game.getInputStream().readAllBytes();
		assertEquals(0, game.waitFor());
		long markers = 0;
		for (int yaw = 0; yaw < 360; yaw += 90) markers += count(dir.resolve(yaw + ".png"), ColorPalette.BLUE);
		// Structure markers are drawn in ColorPalette.BLUE; at least one of the four views must
		// contain that colour.
		assertTrue(markers > 0);
	}

	@Test
	void menuKeyOpensOneMenuAndAClickSaves() throws Exception {
		String output = play(MENU + "key 86\ntick\nclick 320 168\n");
		// Counting "screen: Velteren" checks that the second key press and tick did not open
		// another menu.
		assertEquals(1, output.split("screen: Velteren").length - 1);
		// The click on the first toggle row flips showWaypoints, and the flip is already saved in
		// the file.
		assertFalse(config().get("showWaypoints").getAsBoolean());
	}

	private String hologram(String commands) throws Exception {
		// Two stone blocks at offsets (0,0,0) and (1,0,2); the player stands at 0 64 0 when the
		// file loads, so the boxes start at 0 64 0 and 1 64 2.
		writeConfig("velteren-hologram.json", "[{\"x\": 0, \"y\": 0, \"z\": 0, \"block\": \"minecraft:stone\"}, {\"x\": 1, \"y\": 0, \"z\": 2, \"block\": \"minecraft:stone\"}]");
		return play(LOAD_HOLOGRAM + commands + "\nrender " + dir.resolve("hologram.png") + "\n");
	}

	@Test
	void hologramKeysMoveItByTheRules() throws Exception {
		// Four rotations with key 82 bring the blocks back to the start. In the last case, yaw 90
		// faces west, so the grabbed origin is 3 blocks toward -X from 10 64 10, i.e. 7 64 10, and
		// the second block lands at 8 64 12; after use places it, moving to 20 64 20 no longer
		// moves it.
		assertEquals(List.of("0 64 0", "1 64 2"), boxes(hologram("key 82\nkey 82\nkey 82\nkey 82\ntick")));
		// зеркало, затем поворот: (1, 2) -> (-1, 2) -> (-2, -1)
		assertEquals(List.of("0 64 0", "-2 64 -1"), boxes(hologram("key 77\nkey 82\ntick")));
		// лицом на запад: вперёд -X, вправо -Z, PageUp вверх
		assertEquals(List.of("-1 65 -1", "0 65 1"), boxes(hologram("pos 0 64 0 90 0\nkey 265\nkey 262\nkey 266\ntick")));
		// захвачена — идёт за игроком, ПКМ ставит
		assertEquals(List.of("7 64 10", "8 64 12"), boxes(hologram("key 71\ntick\npos 10 64 10 90 0\ntick\nuse\npos 20 64 20\ntick")));
	}

	@Test
	void rightClickGoesToTheHologramOnlyWhenItIsHitOrGrabbed() throws Exception {
		// Expected sequence: use with nothing targeted goes ahead; targeting 1 64 1, inside the
		// blocks' bounds, grabs and is cancelled; the next use is within five ticks of that grab
		// and is cancelled; after tick 5, use places and is cancelled; the last use goes ahead.
		String output = hologram("use\ntarget 1 64 1\nuse\ntarget none\nuse\ntick 5\nuse\nuse");
		assertEquals(List.of("went ahead", "cancelled", "cancelled", "cancelled", "went ahead"),
			output.lines().filter(line -> line.startsWith("use: ")).map(line -> line.substring(5)).toList());
	}

	@Test
	void progressCountsBlocksInPlace() throws Exception {
		hologram("tick");
		assertEquals(0, count(dir.resolve("hologram.png"), ColorPalette.GREEN));
		// With stone placed at the first block's position, only the second block keeps a box, and
		// green pixels appear in the render where there were none before.
		assertEquals(List.of("1 64 2"), boxes(hologram("block 0 64 0 minecraft:stone\ntick")));
		assertTrue(count(dir.resolve("hologram.png"), ColorPalette.GREEN) > 0);
	}
}
