/*
 * Holds the mod's settings as public fields that Gson reads from and writes to velteren.json in
 * the Fabric config directory. load returns the parsed file, or a default instance if the file is
 * missing, parses to null or fails to read. save writes every field back and only logs a failure.
 * The default apiUrl comes from a static decoder on HiddenStrings, found by name through a
 * MethodHandle lookup. Both the handle and the decoded string are cached in the two-slot Linkage
 * array, so later calls reuse the first stored value or error.
 */
package s;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.fabricmc.loader.api.FabricLoader;

/** Локальный конфиг мода (config/velteren.json). */
public class VelterenConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("velteren.json");

	// URL по умолчанию; хранится зашифрованным
	public String apiUrl = defaultApiUrl();
	public List<Waypoint> waypoints = new ArrayList<>();
	// включённые типы локаторов; по умолчанию пусто
	public Set<String> locatorTypes = new LinkedHashSet<>();
	public boolean showWaypoints = true;
	public boolean showDistance = true;
	// масштаб интерфейса меню
	public float menuScale = 1.0f;
	// анимации меню; включены по умолчанию
	public boolean animations = true;
	// радиус радара
	public int radarRange = 300;

	public static VelterenConfig load() {
		try {
			if (Files.exists(PATH)) {
				VelterenConfig cfg = GSON.fromJson(Files.readString(PATH), VelterenConfig.class);
				if (cfg != null) {
					// Waypoints whose world is null are dropped at load time.
					cfg.waypoints.removeIf(w -> w.world == null);
					// старый (OLD_API_HASH) или отсутствующий URL заменяем на текущий по умолчанию
					if (cfg.apiUrl == null || cfg.apiUrl.hashCode() == OLD_API_HASH) {
						// A fresh instance runs the field initializer, which returns the cached
						// default URL.
						cfg.apiUrl = new VelterenConfig().apiUrl;
					}
					return cfg;
				}
			}
		} catch (IOException | RuntimeException e) {
			// Any read or parse failure, including Gson's runtime exceptions, is logged and falls
			// through to defaults instead of propagating.
			Velteren.LOGGER.warn("Failed to read {}, using defaults", PATH, e);
		}
		return new VelterenConfig();
	}

	public void save() {
		try {
			// Overwrites the whole file with all fields; on failure the in-memory config is
			// unchanged and the error is only logged.
			Files.writeString(PATH, GSON.toJson(this));
		} catch (IOException e) {
			Velteren.LOGGER.warn("Failed to write {}", PATH, e);
		}
	}

	// расшифровывает URL по умолчанию при первом вызове; результат или ошибка кэшируются
	private static String defaultApiUrl() {
		// Cell 0 holds the decoded URL; once set, later calls return it or rethrow the stored
		// error.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				// constant calls the decoder with the lookup, the name s8, String.class, the
				// encoded text and the int, then casts the result to arguments[2], String.class.
				linked = Linkage.keep(0,
					Linkage.constant(decoderHandle(), MethodHandles.lookup(), "s8", String.class,
						"csfgpO9PhCYwRLJdxgRU9hsH", 535303665), null);
			} catch (LinkageError error) {
				// The cached error is rethrown by get on every later call, so constructing a
				// VelterenConfig would throw as well.
				linked = Linkage.keep(0, null, error);
			}
		}
		return (String) linked.get();
	}
	private static final int OLD_API_HASH = -275293741; // хеш старого URL, заменяемого при загрузке

	/**
	 * Looks up the static _lI1lIlIlI1lI111llll1 on HiddenStrings. Reflective failures
	 * become a LinkageError so they can be cached like the handle.
	 */
	private static MethodHandle decoderHandle() {
		// Cell 1 caches the decoder handle separately from the decoded string.
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1,
					MethodHandles.lookup()
						.findStatic(HiddenStrings.class, "_lI1lIlIlI1lI111llll1", decoderType()), null);
			} catch (ReflectiveOperationException error) {
				// failure turns the reflective exception into the matching LinkageError subtype so
				// it can be cached and rethrown.
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType decoderType() {
		// Matches the arguments constant passes: Lookup, String, Class, String, int, returning
		// String.
		Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class, int.class};
		return MethodType.methodType(String.class, parameters);
	}

	// кэш связанных значений: первое сохранённое значение или ошибка остаётся навсегда
	private static final class Linkage {
		/**
		 * Index 0 is the default URL, index 1 the decoder handle.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(int cell, Object value, LinkageError error) {
			// Only the first keep for a cell is stored; a racing caller gets the entry already
			// there back, value or error.
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				// arguments[2] is the expected MethodType; a CallSite target of another type is
				// rejected.
				if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return made;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				// The bootstrap must take at least two parameters with a Lookup first, otherwise
				// it fails before being invoked.
				if (bootstrap.type().parameterCount() < 2
					|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				// identity typed to arguments[2] casts the bootstrap result, so a result of the
				// wrong type fails here.
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static LinkageError failure(ReflectiveOperationException thrown) {
			// A cause that is already a LinkageError is returned unchanged.
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			}
			// Starts as IncompatibleClassChangeError and is narrowed by exception class, for
			// example NoSuchMethodException to NoSuchMethodError.
			LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
			if (thrown instanceof IllegalAccessException) {
				error = new IllegalAccessError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(thrown.getMessage());
			}
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		/**
		 * Rethrows any Throwable without a checked declaration through an unchecked generic cast;
		 * the return type only lets callers write throw pass(x).
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
