/*
 * Static drawing helpers over the GUI draw context: matrix-stack transforms, rectangles and
 * rounded shapes built from one-pixel-tall fills, a pixel-tested progress ring, icons, items and
 * text. Text goes either through SmoothFontRenderer in GUI units or through the client font, with
 * a component path that tags text with a custom font id. Each push helper opens one matrix frame
 * that one pop must close; the shape helpers balance their own pushes.
 */
package s;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1041;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7833;

public final class UiHelper {
    public enum TextStyle {REGULAR, BOLD, BIG}

    private static final class_2960 SMOOTH_FONT = class_2960.method_60655("velteren", "smooth");
    private static final int ICON_SIZE = 64;
    private static final Map<String, class_2960> ICON_CACHE = new HashMap<>();

    private UiHelper() {
    }

    public static class_327 font() {
        return class_310.method_1551().field_1772;
    }

    public static float guiScale() {
        class_1041 window = class_310.method_1551().method_22683();
        // Divides a window size value by 540, rounds it to an integer step of at least 1, then
        // divides by the window scale factor: 1080 gives step 2, which at factor 3 yields about
        // 0.667.
        return (float) (Math.max(1, Math.round(window.method_4506() / 540.0F)) / window.method_4495());
    }


    public static void pushScale(class_332 ctx, float s) {
        ctx.method_51448().method_22903();
        ctx.method_51448().method_22905(s, s, 1.0F);
    }

    /**
     * Opens a frame through pushScale(1), then translates before scaling so x and y stay in parent
     * units; one pop undoes all three.
     */
    public static void pushTransform(class_332 ctx, float x, float y, float s) {
        pushScale(ctx, 1.0F);
        translate(ctx, x, y);
        ctx.method_51448().method_22905(s, s, 1.0F);
    }

    public static void rotate(class_332 ctx, float degrees) {
        ctx.method_51448().method_22907(class_7833.field_40718.rotationDegrees(degrees));
    }

    public static void translate(class_332 ctx, float x, float y) {
        ctx.method_51448().method_46416(x, y, 0.0F);
    }

    public static void pop(class_332 ctx) {
        ctx.method_51448().method_22909();
    }

    public static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        if (w > 0 && h > 0) ctx.method_25294(x, y, x + w, y + h, color);
    }

    public static void fillRoundedRect(class_332 ctx, int x, int y, int w, int h, int radius, int color) {
        // The radius is capped at half the shorter side. Each of the first r rows is inset to
        // where a circle of radius r meets the row centre: with r 4, row 0 has dy 3.5 and inset
        // round(4 − 1.94) = 2, and row 3 has inset 0. Each row is mirrored at the bottom.
        int r = Math.min(radius, Math.min(w, h) / 2);
        for (int row = 0; row < r; row++) {
            double dy = r - row - 0.5;
            int inset = (int) Math.round(r - Math.sqrt(r * r - dy * dy));
            ctx.method_25294(x + inset, y + row, x + w - inset, y + row + 1, color);
            ctx.method_25294(x + inset, y + h - row - 1, x + w - inset, y + h - row, color);
        }
        ctx.method_25294(x, y + r, x + w, y + h - r, color);
    }

    public static void drawRoundedOutline(class_332 ctx, int x, int y, int w, int h, int radius, int color) {
        int r = Math.min(radius, Math.min(w, h) / 2);
        for (int row = 0; row < r; row++) {
            double dy = r - row - 0.5;
            int inset = (int) Math.round(r - Math.sqrt(r * r - dy * dy));
            // edge is where the inner circle of radius r − 1 meets the row; when dy is not below r
            // − 1, that circle misses the row and the run reaches r. With r 4, row 1 gets inset 1
            // and edge 2.
            int edge = dy < r - 1 ? (int) Math.round(r - Math.sqrt((r - 1) * (r - 1) - dy * dy)) : r;
            // Keeps at least one pixel in each corner row so the outline has no gaps.
            edge = Math.max(edge, inset + 1);
            if (row == 0) edge = Math.max(edge, r);
            ctx.method_25294(x + inset, y + row, x + edge, y + row + 1, color);
            ctx.method_25294(x + w - edge, y + row, x + w - inset, y + row + 1, color);
            ctx.method_25294(x + inset, y + h - row - 1, x + edge, y + h - row, color);
            ctx.method_25294(x + w - edge, y + h - row - 1, x + w - inset, y + h - row, color);
        }
        ctx.method_25294(x + r, y, x + w - r, y + 1, color);
        ctx.method_25294(x + r, y + h - 1, x + w - r, y + h, color);
        ctx.method_25294(x, y + r, x + 1, y + h - r, color);
        ctx.method_25294(x + w - 1, y + r, x + w, y + h - r, color);
    }

    public static void drawBorderedRoundedRect(class_332 ctx, int x, int y, int w, int h, int radius, int fillColor, int borderColor) {
        // Paints the whole shape in the border colour, then the fill one pixel inside with a
        // radius one smaller, leaving a one-pixel border.
        fillRoundedRect(ctx, x, y, w, h, radius, borderColor);
        fillRoundedRect(ctx, x + 1, y + 1, w - 2, h - 2, Math.max(0, radius - 1), fillColor);
    }

    public static void drawProgressRing(class_332 ctx, float cx, float cy, float outerRadius, float innerRadius, float progress, int color) {
        // Drawn at half scale with doubled radii for finer edges.
        pushTransform(ctx, cx, cy, 0.5F);
        int r2 = Math.round(outerRadius * 2.0F), r1 = Math.round(innerRadius * 2.0F);
        // Progress is clamped to 0..1; 0.25 gives a limit of π/2.
        double limit = Math.max(0.0F, Math.min(1.0F, progress)) * Math.PI * 2.0;
        for (int py = -r2; py < r2; py++) {
            double dy = py + 0.5;
            int runStart = Integer.MIN_VALUE;
            for (int px = -r2; px <= r2; px++) {
                boolean filled = false;
                // The extra column at px == r2 is always unfilled, so it closes any run still open
                // at the row's end; each run of filled pixels becomes one fill.
                if (px < r2) {
                    double dx = px + 0.5, dist = dx * dx + dy * dy;
                    if (dist <= r2 * r2 && dist >= r1 * r1) {
                        // atan2(dx, −dy) measures from straight up and grows clockwise on a y-down
                        // screen, so a quarter progress fills the top-right quadrant.
                        double a = Math.atan2(dx, -dy);
                        if (a < 0.0) a += Math.PI * 2.0;
                        filled = a <= limit;
                    }
                }
                if (filled && runStart == Integer.MIN_VALUE) runStart = px;
                else if (!filled && runStart != Integer.MIN_VALUE) {
                    ctx.method_25294(runStart, py, px, py + 1, color);
                    runStart = Integer.MIN_VALUE;
                }
            }
        }
        pop(ctx);
    }

    public static void drawRotatedSquare(class_332 ctx, float centerX, float centerY, int size, int color) {
        pushTransform(ctx, centerX, centerY, 1.0F);
        rotate(ctx, 45.0F);
        // Rotating by 45 degrees about the centre turns the rounded square into a diamond; the
        // corner radius is a quarter of size, at least 1.
        fillRoundedRect(ctx, -size / 2, -size / 2, size, size, Math.max(1, size / 4), color);
        pop(ctx);
    }

    public static void drawIcon(class_332 ctx, String name, float x, float y, float size, int color, float angle) {
        class_2960 id = ICON_CACHE.computeIfAbsent(name, key -> class_2960.method_60655("velteren", "textures/gui/icon/" + key + ".png"));
        // The texture is treated as 64 units square and drawn centred at −32, so translating to
        // the centre and scaling by size/64 makes any angle rotate about the middle; size 16 gives
        // scale 0.25.
        pushTransform(ctx, x + size / 2.0F, y + size / 2.0F, size / ICON_SIZE);
        if (angle != 0.0F) rotate(ctx, angle);
        ctx.method_25291(class_1921::method_62277, id, -32, -32, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE, color);
        pop(ctx);
    }

    public static void drawItem(class_332 ctx, class_1799 stack, float x, float y, float size) {
        pushTransform(ctx, x, y, size / 16.0F);
        ctx.method_51427(stack, 0, 0);
        pop(ctx);
    }

    public static void drawIcon(class_332 ctx, String name, float x, float y, float size, int color) {
        drawIcon(ctx, name, x, y, size, color, 0.0F);
    }

    public static void drawSmoothText(class_332 ctx, String text, float x, float y, float size, int color, TextStyle style) {
        SmoothFontRenderer.draw(ctx, text, x, y, size, color, style);
    }

    public static float textWidth(String text, float size, TextStyle style) {
        return SmoothFontRenderer.getWidth(text, size, style);
    }

    public static String ellipsize(String text, float maxWidth, float textSize, TextStyle style) {
        if (textWidth(text, textSize, style) <= maxWidth) return text;
        while (!text.isEmpty() && textWidth(text + "…", textSize, style) > maxWidth) text = text.substring(0, text.length() - 1);
        return text + "…";
    }

    public static void drawText(class_332 ctx, String text, int x, int y, int color) {
        ctx.method_51433(font(), text, x, y, color, false);
    }

    public static class_2561 toComponent(String text) {
        // Sets the style's font to the velteren:smooth id so the client font draws and measures
        // with it.
        return class_2561.method_43470(text).method_27694(style -> style.method_27704(SMOOTH_FONT));
    }

    public static void drawComponent(class_332 ctx, String text, int x, int y, int color) {
        ctx.method_51439(font(), toComponent(text), x, y, color, false);
    }

    public static int componentWidth(String text) {
        return font().method_27525(toComponent(text));
    }

    public static void drawCenteredText(class_332 ctx, String text, int cx, int y, int color) {
        drawText(ctx, text, cx - width(text) / 2, y, color);
    }

    public static int width(String text) {
        return font().method_1727(text);
    }

    public static String ellipsize(String text, int maxWidth) {
        if (width(text) <= maxWidth) return text;
        return font().method_27523(text, maxWidth - width("…")) + "…";
    }

    public static void enableScissor(class_332 ctx, int x, int y, int w, int h) {
        ctx.method_44379(x, y, x + w, y + h);
    }

    public static void disableScissor(class_332 ctx) {
        ctx.method_44380();
    }
}
