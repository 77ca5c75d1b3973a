package s;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// общее состояние мода: логгер и загруженный конфиг
public final class Velteren {
	public static final Logger LOGGER = LoggerFactory.getLogger("velteren");
	/**
	 * Classes read this at each use instead of keeping a copy, so assigning a new config takes
	 * effect everywhere.
	 */
	public static VelterenConfig config;
}
