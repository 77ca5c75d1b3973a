package s;

import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_638;

// измерения, в которых ищутся структуры
public enum Dimension {
	OVERWORLD, NETHER, END;

	// измерение мира по ключу реестра; null для прочих
	public static Dimension of(class_638 world) {
		class_5321 key = world.method_27983();
		// Keys are compared with ==. Any other dimension gives null, and StructureLocator sends no
		// request for it.
		if (key == class_1937.field_25179) return OVERWORLD;
		if (key == class_1937.field_25180) return NETHER;
		return key == class_1937.field_25181 ? END : null;
	}
}
