package s;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.function.ToIntFunction;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

// голограмма постройки из config/velteren-hologram.json
public final class Hologram {
	// блок голограммы: смещение от начала и id блока
	record Block(int x, int y, int z, String block) {
	}

	private static final Gson GSON = new Gson();
	// юг (+Z), запад (-X), север (-Z), восток (+X)
	private static final int[][] FACINGS = {{0, 1}, {-1, 0}, {0, -1}, {1, 0}};

	/**
	 * Stays null until a load succeeds. isLoaded checks this, and tick and within need it to be
	 * set.
	 */
	static List<Block> blocks;
	// блоков уже на месте
	static int placed;
	// захвачена и следует за игроком
	public static boolean grabbed;
	private static int originX, originY, originZ, rotation;
	private static boolean mirrored, shown;
	// тик захвата правым кликом
	private static long grabTime = Long.MIN_VALUE;

	// загружает файл и ставит голограмму там, где стоит игрок
	public static boolean load() {
		Path path = FabricLoader.getInstance().getConfigDir().resolve("velteren-hologram.json");
		try {
			// A file that parses to null or has a null entry throws here and is treated as a
			// failed load. In that case the previous blocks and position are kept.
			blocks = List.of(GSON.fromJson(Files.readString(path), Block[].class));
		} catch (IOException | RuntimeException e) {
			Velteren.LOGGER.warn("Failed to read {}: {}", path, e.toString());
			return false;
		}
		// The origin is the player's block. Every load also resets rotation, mirror, grab and the
		// placed count.
		class_746 player = class_310.method_1551().field_1724;
		originX = player.method_31477();
		originY = player.method_31478();
		originZ = player.method_31479();
		rotation = 0;
		mirrored = false;
		shown = true;
		grabbed = false;
		placed = 0;
		return true;
	}

	public static boolean isLoaded() {
		return blocks != null;
	}

	public static boolean isShown() {
		return shown;
	}

	public static void toggleShown() {
		shown = !shown;
	}

	// мировая позиция блока: начало + поворот(зеркало(смещение))
	static class_2338 position(Block block) {
		// The mirror flips X before the turns. Each quarter turn maps (x, z) to (-z, x), so (1, 2)
		// mirrored is (-1, 2) and turned once is (-2, -1). Y never changes.
		int x = mirrored ? -block.x : block.x, z = block.z;
		for (int i = 0; i < rotation; i++) {
			int turned = -z;
			z = x;
			x = turned;
		}
		return new class_2338(originX + x, originY + block.y, originZ + z);
	}

	static boolean inPlace(class_638 world, Block block) {
		// Only the id string is compared, for example minecraft:stone, so ids in the file must be
		// written in that form.
		return block.block.equals(class_7923.field_41175.method_10221(world.method_8320(position(block)).method_26204()).toString());
	}

	// тик: сколько блоков уже стоит на месте
	public static void tick() {
		class_638 world = class_310.method_1551().field_1687;
		// Recounted from zero on every call. Needs a loaded hologram.
		placed = (int) blocks.stream().filter(block -> inPlace(world, block)).count();
	}

	private static int[] facing() {
		// Yaw is split into quarters with round(yaw / 90) & 3. Yaw 90 gives 1 (west), -90 gives 3
		// (east) and 180 gives 2 (north); the & 3 also handles yaw past 360.
		return FACINGS[Math.round(class_310.method_1551().field_1724.method_36454() / 90.0F) & 3];
	}

	// следует за игроком: в трёх блоках перед ним
	public static void follow() {
		class_746 player = class_310.method_1551().field_1724;
		int[] facing = facing();
		originX = player.method_31477() + 3 * facing[0];
		originY = player.method_31478();
		originZ = player.method_31479() + 3 * facing[1];
	}

	public static void rotate() {
		// Stays within 0..3, so position never turns more than three times.
		rotation = (rotation + 1) & 3;
	}

	public static void toggleMirror() {
		mirrored = !mirrored;
	}

	public static void grab() {
		grabbed = true;
		// Long.MIN_VALUE + 5 does not overflow, so after a key grab the next place is never
		// blocked.
		grabTime = Long.MIN_VALUE;
	}

	// ставит; зажатый ПКМ повторяется, поэтому 5 тиков после захвата кликом он не ставит
	public static void place(long time) {
		// A grab by click at tick 100 ignores place until tick 105.
		if (time < grabTime + 5) return;
		grabbed = false;
	}

	public static void shift(int dx, int dy, int dz) {
		originX += dx;
		originY += dy;
		originZ += dz;
	}

	// сдвиг по взгляду: вправо от (fx, fz) — это (-fz, fx)
	public static void move(int forward, int right, int up) {
		int[] facing = facing();
		// Facing west (-1, 0), one step forward is (-1, 0) and one step right is (0, -1).
		shift(forward * facing[0] - right * facing[1], up, forward * facing[1] + right * facing[0]);
	}

	// ПКМ по блоку в пределах голограммы захватывает её
	public static boolean grabIfTargeted(long time) {
		if (!(class_310.method_1551().field_1765 instanceof class_3965 hit)) return false;
		class_2338 target = hit.method_17777();
		// The hit must lie within the span of all blocks on each axis, so a hit on an empty spot
		// inside that box also grabs. With no blocks the span is empty and nothing is grabbed.
		if (!within(target, class_2338::method_10263) || !within(target, class_2338::method_10264) || !within(target, class_2338::method_10260)) {
			return false;
		}
		grabbed = true;
		grabTime = time;
		return true;
	}

	private static boolean within(class_2338 target, ToIntFunction<class_2338> axis) {
		// Recomputed on each call: one pass over all blocks per axis.
		IntSummaryStatistics range = blocks.stream().map(Hologram::position).mapToInt(axis).summaryStatistics();
		int value = axis.applyAsInt(target);
		return value >= range.getMin() && value <= range.getMax();
	}
}
