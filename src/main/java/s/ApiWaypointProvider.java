/*
 * Fetches structure locations around a chunk from the HTTP endpoint in the config and returns them
 * as a future of a list parsed with Gson. The request carries the dimension, the centre chunk and
 * the radius as query parameters. A URL without an http(s) scheme, a transport error, a non-200
 * status or unparsable JSON each end the future with a ProviderException instead of a list.
 */
package s;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CompletableFuture;

// провайдер локаций с сервера API (apiUrl из конфига)
public class ApiWaypointProvider implements WaypointProvider {
	private static final Gson GSON = new Gson();
	private static final HttpClient HTTP = HttpClient.newHttpClient();

	@Override
	public CompletableFuture<List<Location>> fetch(Dimension world, int cx, int cz, int chunkRadius) {
		// apiUrl читается при каждом запросе, чтобы правка конфига действовала сразу
		String url = Velteren.config.apiUrl;
		// The scheme check returns an already failed future, so this case reaches the caller the
		// same way as the network failures below.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return CompletableFuture.failedFuture(new ProviderException("apiUrl is not an http(s) URL"));
		}
		// The dimension is written by its enum constant name, e.g.
		// dimension=OVERWORLD&x=0&z=0&radius=18.
		HttpRequest request = HttpRequest.newBuilder(URI.create(url + "?dimension=" + world + "&x=" + cx + "&z=" + cz + "&radius=" + chunkRadius))
			.GET().build();
		// handle runs for both success and failure; an exception thrown inside it completes the
		// returned future exceptionally, so get() reports the ProviderException as the cause.
		return HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString()).handle((response, error) -> {
			if (error != null) throw new ProviderException("Request failed: " + error.getMessage());
			if (response.statusCode() != 200) throw new ProviderException("HTTP " + response.statusCode());
			try {
				return GSON.fromJson(response.body(), new TypeToken<List<Location>>() { }.getType());
			} catch (JsonParseException e) {
				throw new ProviderException("Bad JSON: " + e.getMessage());
			}
		});
	}
}
