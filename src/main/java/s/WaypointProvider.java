/*
 * Fetches Location results asynchronously for a Dimension around chunk cx, cz within chunkRadius;
 * y and id are boxed, so they can be null.
 */
package s;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface WaypointProvider {
	CompletableFuture<List<Location>> fetch(Dimension world, int cx, int cz, int chunkRadius);

	record Location(Dimension dimension, int x, Integer y, int z, Integer id) {
	}

	class ProviderException extends RuntimeException {
		public ProviderException(String message) {
			super(message);
		}
	}
}
