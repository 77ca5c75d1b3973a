/*
 * Holds shared ARGB colours as packed ints, plus a helper that scales a colour's existing alpha
 * while keeping its RGB bits unchanged.
 */
package s;

public final class ColorPalette {
    public static final int COLOR_1 = -16118773, COLOR_2 = -15657965, COLOR_3 = -15262951, COLOR_4 = -16316152, TRACK = 352321535, BORDER = 620756991,
            PANEL = -351663093, COLOR_8 = -1945827578, TEXT = -920334, TEXT_MUTED = -7432559, COLOR_11 = -10919588, GREEN = -12976294,
            COLOR_13 = -8519790, COLOR_14 = -16509942, RED = -45730, COLOR_16 = -13315175, BLUE = -13980690, COLOR_18 = -15657965, COLOR_19 = -14276305;

    public static final int[] PALETTE = {GREEN, -10777345, RED, -678620, -868018, -5214977, -1117188};

    private ColorPalette() {
    }

    /**
     * Multiplies the current alpha by the factor clamped to 0..1, so alpha can only fall: 0xFF at
     * 0.5 becomes round(127.5) = 128.
     */
    public static int withAlpha(int color, float alpha) {
        int original = color >>> 24 & 0xFF;
        return Math.round(original * Math.max(0.0F, Math.min(1.0F, alpha))) << 24 | color & 0xFFFFFF;
    }
}
