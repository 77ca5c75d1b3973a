package s;

// метка; хранится в конфиге вместе с ключом мира
public class _lll111IIIIll11l1IllI {
	public String name, label, source, world;
	public int x, y, z, color;

	public static _lll111IIIIll11l1IllI _lI1lIlIlI1lI111llll1(String name, int x, int y, int z, int color, String source) {
		_lll111IIIIll11l1IllI waypoint = new _lll111IIIIll11l1IllI();
		waypoint.name = name;
		waypoint.label = name;
		waypoint.source = source;
		waypoint.world = _1IIIllI1I1lI11Il1Ill.current;
		waypoint.x = x;
		waypoint.y = y;
		waypoint.z = z;
		waypoint.color = color;
		return waypoint;
	}

	// метка текущего мира
	public boolean _11llIIlI11II11ll1III() {
		return world != null && world.equals(_1IIIllI1I1lI11Il1Ill.current);
	}
}
