// Stand-in for the mod's API server: answers GET /locations?dimension=&x=&z=&radius= from a JSON file.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class LocationServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/locations");
	}

	// локации файла в запрошенном измерении, чей чанк в пределах радиуса
	public static HttpServer start(int port, Path file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/locations", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getQuery().split("&")) query.put(pair.split("=")[0], pair.split("=")[1]);
			int cx = Integer.parseInt(query.get("x")), cz = Integer.parseInt(query.get("z")), radius = Integer.parseInt(query.get("radius"));
			JsonArray answer = new JsonArray();
			for (JsonElement element : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
				JsonObject location = element.getAsJsonObject();
				if (location.get("dimension").getAsString().equals(query.get("dimension"))
					&& Math.abs(Math.floorDiv(location.get("x").getAsInt(), 16) - cx) <= radius
					&& Math.abs(Math.floorDiv(location.get("z").getAsInt(), 16) - cz) <= radius) answer.add(location);
			}
			byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
