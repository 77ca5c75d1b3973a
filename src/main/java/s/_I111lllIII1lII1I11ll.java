package s;

import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_638;

// измерения, в которых ищутся структуры
public enum _I111lllIII1lII1I11ll {
	OVERWORLD, NETHER, END;

	// измерение мира по ключу реестра; null для прочих
	public static _I111lllIII1lII1I11ll of(class_638 world) {
		class_5321 key = world.method_27983();
		if (key == class_1937.field_25179) return OVERWORLD;
		if (key == class_1937.field_25180) return NETHER;
		return key == class_1937.field_25181 ? END : null;
	}
}
