// Stand-in for Minecraft's World: dimension, seed, time and the blocks set by the stand-in host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
	public static final class_5321 field_25179 = new class_5321(class_2960.method_60655("minecraft", "overworld"));
	public static final class_5321 field_25180 = new class_5321(class_2960.method_60655("minecraft", "the_nether"));
	public static final class_5321 field_25181 = new class_5321(class_2960.method_60655("minecraft", "the_end"));
	private static final class_2680 AIR = new class_2680(new class_2248(class_2960.method_60655("minecraft", "air")));

	private final class_5321 key;
	private final class_4543 biomeAccess;
	public long time;
	public final Map<class_2338, class_2680> blocks = new HashMap<>();

	protected class_1937(class_5321 key, long seed) {
		this.key = key;
		biomeAccess = new class_4543(seed);
	}

	public class_5321 method_27983() {
		return key;
	}

	public class_4543 method_22385() {
		return biomeAccess;
	}

	public long method_8510() {
		return time;
	}

	public class_2680 method_8320(class_2338 pos) {
		// Any position never set reads as air, unlike Minecraft, which reads loaded chunks and
		// gives void air outside the height limit.
		return blocks.getOrDefault(pos, AIR);
	}
}
