// Stand-in for Fabric Loader: only the config directory, inside the stand-in host's game directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import standin.Game;

public interface FabricLoader {
	static FabricLoader getInstance() {
		return () -> Game.gameDir.resolve("config");
	}

	Path getConfigDir();
}
