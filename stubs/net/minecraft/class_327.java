// Stand-in for Minecraft's TextRenderer: a plain 8-pixel Java font, 5 pixels a character.
package net.minecraft;

import java.awt.Font;

public class class_327 {
	public final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 8);

	/**
	 * Each character counts as 5 pixels, while Minecraft measures each glyph.
	 */
	public int method_1727(String text) {
		return text.length() * 5;
	}

	public int method_27525(class_5348 text) {
		return method_1727(text.getString());
	}

	public String method_27523(String text, int width) {
		return text.substring(0, Math.min(text.length(), width / 5));
	}
}
