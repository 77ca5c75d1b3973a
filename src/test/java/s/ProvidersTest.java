/*
 * Tests the two location providers directly. The demo provider must give the same list for the
 * same request, stay inside the chunk square and differ between dimensions. The API provider is
 * pointed at a local HTTP server serving a JSON file and must return the parsed list. A missing
 * path, a closed port and the default URL must each fail with a ProviderException.
 */
package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static s.Dimension.NETHER;
import static s.Dimension.OVERWORLD;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import s.WaypointProvider.Location;
import standin.Game;
import standin.LocationServer;

// поставщики локаций структур
class ProvidersTest {
	@TempDir
	Path dir;

	@Test
	void demoProviderIsStableAndStaysInsideTheSquare() throws Exception {
		WaypointProvider demo = new DemoWaypointProvider();
		List<Location> found = demo.fetch(OVERWORLD, 10, -20, 18).get();
		assertFalse(found.isEmpty());
		assertEquals(found, demo.fetch(OVERWORLD, 10, -20, 18).get());
		for (Location location : found) {
			// floorDiv turns block coordinates back into chunks, so each location must lie within
			// 18 chunks of chunk (10, -20) on both axes.
			assertTrue(Math.abs(Math.floorDiv(location.x(), 16) - 10) <= 18 && Math.abs(Math.floorDiv(location.z(), 16) + 20) <= 18);
		}
		// The dimension's ordinal is part of the region seed, so the nether's first location is
		// expected to differ from the overworld's.
		assertNotEquals(found.get(0).x(), demo.fetch(NETHER, 10, -20, 18).get().get(0).x());
	}

	@Test
	void apiProviderAsksTheServerAndEndsInProviderException() throws Exception {
		// The provider reads Velteren.config on every fetch, so the test installs its own config
		// and changes apiUrl between calls.
		Game.gameDir = dir;
		VelterenConfig config = new VelterenConfig();
		Velteren.config = config;
		WaypointProvider api = new ApiWaypointProvider();
		HttpServer server = LocationServer.start(0, Path.of("stubs/locations.json"));
		// The server's port is read back from its bound address, since it was started with port 0.
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			config.apiUrl = base + "/locations";
			// The second served location has no height, and it must come back with y null.
			assertEquals(List.of(new Location(OVERWORLD, 40, 70, 120, 1), new Location(OVERWORLD, -150, null, 90, 2)),
				api.fetch(OVERWORLD, 0, 0, 18).get());
			config.apiUrl = base + "/missing";
			assertFails(api);
		} finally {
			server.stop(0);
		}
		// порт закрыт
		assertFails(api);
		// URL по умолчанию не расшифрован и не http(s)
		config.apiUrl = new VelterenConfig().apiUrl;
		assertFails(api);
	}

	private static void assertFails(WaypointProvider api) {
		// get wraps the failure in an ExecutionException, so the ProviderException is checked as
		// its cause.
		ExecutionException failure = assertThrows(ExecutionException.class, () -> api.fetch(OVERWORLD, 0, 0, 1).get());
		assertInstanceOf(WaypointProvider.ProviderException.class, failure.getCause());
	}
}
