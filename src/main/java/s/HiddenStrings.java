package s;

import java.lang.invoke.MethodHandles;

// скрытые строки: текст возвращается как есть, без расшифровки
public final class HiddenStrings {
	/**
	 * lookup, name, type and key are ignored. The caller gets back exactly the string passed as
	 * hidden.
	 */
	static String _lI1lIlIlI1lI111llll1(MethodHandles.Lookup lookup, String name, Class<?> type, String hidden, int key) {
		return hidden;
	}
}
