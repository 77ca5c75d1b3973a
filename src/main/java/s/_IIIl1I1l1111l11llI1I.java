package s;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// общее состояние мода: логгер и загруженный конфиг
public final class _IIIl1I1l1111l11llI1I {
	public static final Logger _11llIIlI11II11ll1III = LoggerFactory.getLogger("velteren");
	public static VelterenConfig _1IlIl1lIl1l111llI1ll;
}
