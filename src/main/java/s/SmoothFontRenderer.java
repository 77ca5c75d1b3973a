/*
 * Rasterizes strings with AWT into white antialiased images, uploads each one as a game texture
 * and draws it tinted by the given colour. draw and getWidth both go through getOrCreate, which
 * caches one texture per style, quantized size and text. update must be called first with the
 * current GUI scale. Text is rasterized at size times that scale and drawn back at its inverse,
 * and the same call evicts entries unused for five seconds.
 */
package s;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix4f;

public final class SmoothFontRenderer {
    /**
     * Fraction of the text size from the given y down to the baseline; draw positions the texture
     * so that its baseline lands there.
     */
    private static final float BASELINE_FACTOR = 0.84F;
    private static final long CACHE_TTL_MS = 5000L;

    /**
     * Both maps share keys; LAST_USED is stamped on every lookup and read by update to decide
     * eviction.
     */
    private static final Map<String, CachedText> TEXT_CACHE = new HashMap<>();
    private static final Map<String, Long> LAST_USED = new HashMap<>();

    private static Font regular, semibold;
    private static boolean fontLoadFailed;
    private static float scale = 1.0F;
    private static long lastCleanup;
    private static int textureCounter;

    private SmoothFontRenderer() {
    }

    public static void update(float guiScale) {
        scale = guiScale;
        long now = System.currentTimeMillis();
        // Eviction runs at most once per second, though the scale is stored on every call.
        if (now - lastCleanup < 1000L) return;
        lastCleanup = now;
        Iterator<Map.Entry<String, CachedText>> iterator = TEXT_CACHE.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CachedText> entry = iterator.next();
            // An entry with no timestamp counts as last used at time zero and is evicted at once.
            if (now - LAST_USED.getOrDefault(entry.getKey(), 0L) > CACHE_TTL_MS) {
                class_310.method_1551().method_1531().method_4615(entry.getValue().texture());
                LAST_USED.remove(entry.getKey());
                iterator.remove();
            }
        }
    }

    public static float getScale() {
        return scale;
    }

    public static float getWidth(String text, float size, UiHelper.TextStyle style) {
        if (text.isEmpty()) return 0.0F;
        // advance is in rasterized pixels, so dividing by scale gives GUI units: size 10 at scale
        // 2 renders at 20, and an 80-pixel advance reports 40.
        return getOrCreate(text, size, style).advance() / scale;
    }

    public static void draw(class_332 ctx, String text, float x, float y, float size, int color, UiHelper.TextStyle style) {
        // Empty text, or a colour whose alpha byte is zero, draws nothing and creates no texture.
        if (text.isEmpty() || color >>> 24 == 0) return;
        CachedText cached = getOrCreate(text, size, style);
        // Glyphs start one image pixel in from the left, so the left edge moves back by that pixel
        // expressed in GUI units.
        float left = alignToPixel(ctx, x - 1.0F / scale, true);
        // In the image the baseline sits at ascent + 1 pixels, so subtracting that (in GUI units)
        // from the target baseline y + 0.84·size gives the image top.
        float top = alignToPixel(ctx, y + size * BASELINE_FACTOR - (cached.ascent() + 1.0F) / scale, false);
        UiHelper.pushTransform(ctx, left, top, 1.0F / scale);
        ctx.method_25291(class_1921::method_62277, cached.texture(), 0, 0, 0.0F, 0.0F,
                cached.width(), cached.height(), cached.width(), cached.height(), color);
        UiHelper.pop(ctx);
    }

    // Snaps a coordinate to the nearest physical pixel under the current transform.
    static float alignToPixel(class_332 ctx, float value, boolean horizontal) {
        // Maps the value to screen units through this axis's scale and translation, converts to
        // physical pixels by the window scale, rounds, and maps back: with no transform and window
        // scale 2, 3.3 becomes 6.6, rounds to 7 and returns 3.5.
        Matrix4f matrix = ctx.method_51448().method_23760().method_23761();
        float scale = horizontal ? matrix.m00() : matrix.m11();
        float offset = horizontal ? matrix.m30() : matrix.m31();
        double windowScale = class_310.method_1551().method_22683().method_4495();
        return (float) ((Math.round((scale * value + offset) * windowScale) / windowScale - offset) / scale);
    }

    private static CachedText getOrCreate(String text, float size, UiHelper.TextStyle style) {
        // Sizes are rounded to quarter pixels to limit the number of cached textures.
        float quantized = Math.round(size * scale * 4.0F) / 4.0F;
        // The key joins style ordinal, quantized size and text, so BOLD and BIG cache separately
        // even though only REGULAR uses the regular font and every other style uses semibold.
        String key = style.ordinal() + "|" + quantized + "|" + text;
        LAST_USED.put(key, System.currentTimeMillis());
        CachedText cached = TEXT_CACHE.get(key);
        if (cached == null) {
            cached = render(text, quantized, style == UiHelper.TextStyle.REGULAR ? regularFont() : semiboldFont());
            TEXT_CACHE.put(key, cached);
        }
        return cached;
    }

    private static CachedText render(String text, float size, Font baseFont) {
        Font font = baseFont.deriveFont(Math.max(1.0F, size));
        FontRenderContext fontContext = new FontRenderContext(null, true, true);
        LineMetrics lineMetrics = font.getLineMetrics(text, fontContext);
        float width = (float) font.getStringBounds(text, fontContext).getWidth();
        // Adds three pixels to the measured width, one of them taken by the left offset at which
        // drawString starts.
        int imageWidth = Math.max(1, (int) Math.ceil(width) + 3);
        int imageHeight = Math.max(1, (int) Math.ceil(lineMetrics.getAscent() + lineMetrics.getDescent()) + 3);

        BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        graphics.setFont(font);
        graphics.setColor(Color.WHITE);
        graphics.drawString(text, 1.0F, 1.0F + lineMetrics.getAscent());
        graphics.dispose();

        return new CachedText(upload(image), imageWidth, imageHeight, lineMetrics.getAscent(), width);
    }

    static class_2960 upload(BufferedImage image) {
        int width = image.getWidth(), height = image.getHeight();
        class_1011 nativeImage = new class_1011(width, height, false);
        for (int py = 0; py < height; py++)
            for (int px = 0; px < width; px++) nativeImage.method_61941(px, py, image.getRGB(px, py));
        class_2960 id = class_2960.method_60655("velteren", "ui_text/" + textureCounter++);
        class_1043 texture = new class_1043(nativeImage);
        class_310.method_1551().method_1531().method_4616(id, texture);
        return id;
    }

    private static Font regularFont() {
        if (regular == null) regular = loadFont("golos-text-regular.ttf");
        return regular;
    }

    private static Font semiboldFont() {
        if (semibold == null) semibold = loadFont("golos-text-semibold.ttf");
        return semibold;
    }

    private static Font loadFont(String fileName) {
        try {
            try (InputStream stream = SmoothFontRenderer.class.getResourceAsStream("/assets/velteren/font/" + fileName)) {
                if (stream != null) return Font.createFont(Font.TRUETYPE_FONT, stream);
            }
        } catch (IOException | FontFormatException e) {
            // Only the first failure is logged, since every failed path, including a missing
            // resource, sets the flag below.
            if (!fontLoadFailed) Velteren.LOGGER.warn("Failed to load {}", fileName, e);
        }
        fontLoadFailed = true;
        // The caller stores this fallback, so a failed font is not retried; its size does not
        // matter because render derives the real size.
        return new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    }

    record CachedText(class_2960 texture, int width, int height, float ascent, float advance) {
    }
}
