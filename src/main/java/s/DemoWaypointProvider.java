/*
 * Builds deterministic locations without a network. Chunks are grouped into regions of 16x16, and
 * a random seeded from the dimension and region picks one chunk per region. Only chunks inside the
 * requested square are kept, and the list is returned as an already completed future.
 */
package s;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.SplittableRandom;
import java.util.concurrent.CompletableFuture;

// демо-провайдер без сети: по одной локации на регион 16x16 чанков
public class DemoWaypointProvider implements WaypointProvider {
	@Override
	public CompletableFuture<List<Location>> fetch(Dimension world, int cx, int cz, int chunkRadius) {
		List<Location> found = new ArrayList<>();
		// floorDiv keeps negative chunks in the right region: chunk -1 belongs to region -1, not
		// 0.
		for (int rx = Math.floorDiv(cx - chunkRadius, 16); rx <= Math.floorDiv(cx + chunkRadius, 16); rx++) {
			for (int rz = Math.floorDiv(cz - chunkRadius, 16); rz <= Math.floorDiv(cz + chunkRadius, 16); rz++) {
				// чанк внутри региона выбирается хешем измерения и региона
				SplittableRandom random = new SplittableRandom(Objects.hash(world.ordinal(), rx, rz));
				int chunkX = rx * 16 + random.nextInt(16), chunkZ = rz * 16 + random.nextInt(16);
				if (Math.abs(chunkX - cx) <= chunkRadius && Math.abs(chunkZ - cz) <= chunkRadius) {
					// The location is the centre column of the chosen chunk (chunk 3 gives block
					// 56), with no height.
					found.add(new Location(world, chunkX * 16 + 8, null, chunkZ * 16 + 8, null));
				}
			}
		}
		return CompletableFuture.completedFuture(found);
	}
}
