/*
 * Mutable waypoint stored in the config. create stamps it with the current world key, and
 * inCurrentWorld compares that stored key with the current one.
 */
package s;

// метка; хранится в конфиге вместе с ключом мира
public class Waypoint {
	public String name, label, source, world;
	public int x, y, z, color;

	public static Waypoint create(String name, int x, int y, int z, int color, String source) {
		Waypoint waypoint = new Waypoint();
		waypoint.name = name;
		waypoint.label = name;
		waypoint.source = source;
		waypoint.world = WorldKey.current;
		waypoint.x = x;
		waypoint.y = y;
		waypoint.z = z;
		waypoint.color = color;
		return waypoint;
	}

	// метка текущего мира
	public boolean inCurrentWorld() {
		// A waypoint without a world, or one created while no world was loaded, never matches.
		return world != null && world.equals(WorldKey.current);
	}
}
