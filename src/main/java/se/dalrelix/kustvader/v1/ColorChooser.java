package se.dalrelix.kustvader.v1;

/**
 * Picks the colour of a wind speed, one colour per band from calm to storm.
 */
public class ColorChooser {

    /**
     * Lower bound in m/s of each band; a speed belongs to the last band whose bound it reaches.
     */
    private static final int[] BANDS = new int[]{0, 4, 8, 14, 20, 25};

    private static final int[] COLORS = new int[]{
            0xFFB3E5FC, // calm
            0xFFA5D6A7, // moderate
            0xFFFFF176, // fresh
            0xFFFFB74D, // strong
            0xFFFF8A65, // gale
            0xFFE040FB // storm
    };

    /**
     * 1 knot is 0.5144445 m/s.
     */
    private static final float KNOTS_TO_MS = 0.5144445f;

    /**
     * The value is in m/s, e.g. "6.4".
     */
    public static int getColor(String value) {
        // Throws NumberFormatException for text that is not a number, such as a value marked with
        // '!'.
        return getColor(Float.parseFloat(value));
    }

    public static int getColorForKnots(String value) {
        // Converted to m/s before the band is picked, so 12.4 kn (about 6.38 m/s) gets the same
        // colour as 6.4 m/s.
        return getColor(Float.parseFloat(value) * KNOTS_TO_MS);
    }

    public static int getColor(int value) {
        return getColor((float) value);
    }

    /**
     * COLORS must hold exactly one entry per entry of BANDS, in the same order.
     */
    private static int getColor(float value) {
        int band = 0;
        // Negative speeds and NaN stay in band 0. For 6.4 the loop passes 4 but stops before 8,
        // giving band 1. 25 and above give the last band.
        while (band + 1 < BANDS.length && value >= BANDS[band + 1]) {
            band++;
        }
        return COLORS[band];
    }
}
