// Stand-in for Minecraft's DrawContext: paints fills, textures and text into a Java image.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.function.Function;

import org.joml.Matrix4f;

public class class_332 {
	private final Graphics2D graphics;
	private final class_4587 matrices = new class_4587();

	public class_332(BufferedImage image) {
		graphics = image.createGraphics();
	}

	public class_4587 method_51448() {
		return matrices;
	}

	public int method_51421() {
		return class_310.method_1551().method_22683().method_4486();
	}

	public int method_51443() {
		return class_310.method_1551().method_22683().method_4502();
	}

	// текущая матрица в пикселях окна
	private Graphics2D at(int color) {
		Matrix4f m = matrices.method_23760().method_23761();
		double scale = class_310.method_1551().method_22683().method_4495();
		AffineTransform transform = AffineTransform.getScaleInstance(scale, scale);
		transform.concatenate(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
		graphics.setTransform(transform);
		graphics.setColor(new Color(color, true));
		return graphics;
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		at(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public void method_25291(Function<class_2960, class_1921> layer, class_2960 id, int x, int y, float u, float v, int width, int height,
		int textureWidth, int textureHeight, int color) {
		BufferedImage texture = ((class_1043) class_310.method_1551().method_1531().textures.get(id)).image.image;
		BufferedImage tinted = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int py = 0; py < height; py++)
			for (int px = 0; px < width; px++) {
				// Copies texels one to one from (u, v), ignoring layer, textureWidth and
				// textureHeight, which Minecraft uses to map the region.
				int texel = texture.getRGB((int) u + px, (int) v + py), out = 0;
				for (int shift = 0; shift < 32; shift += 8) out |= (texel >>> shift & 255) * (color >>> shift & 255) / 255 << shift;
				tinted.setRGB(px, py, out);
			}
		at(color).drawImage(tinted, x, y, null);
	}

	public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
		Graphics2D g = at(color);
		g.setFont(font.font);
		// The shadow flag is ignored, unlike Minecraft, which draws a drop shadow when it is true.
		g.drawString(text, x, y + 7);
		return x + font.method_1727(text);
	}

	public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
		return method_51433(font, text.getString(), x, y, color, shadow);
	}

	/**
	 * Draws nothing, unlike Minecraft, which renders the item here.
	 */
	public void method_51427(class_1799 stack, int x, int y) {
	}

	public void method_44379(int x1, int y1, int x2, int y2) {
		at(0).setClip(x1, y1, x2 - x1, y2 - y1);
	}

	public void method_44380() {
		graphics.setClip(null);
	}
}
