// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting); colours chosen here.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /**
     * These values differ from the library's templates.
     */
    public static final int[] LIBERTY_COLORS = {0xFF5C6BC0, 0xFF42A5F5, 0xFF26C6DA, 0xFF26A69A, 0xFF9CCC65};
    public static final int[] JOYFUL_COLORS = {0xFFEF5350, 0xFFFFA726, 0xFFFFEE58, 0xFF66BB6A, 0xFF29B6F6};
    public static final int[] PASTEL_COLORS = {0xFFB39DDB, 0xFF90CAF9, 0xFFA5D6A7, 0xFFFFCC80, 0xFFEF9A9A};
    public static final int[] COLORFUL_COLORS = {0xFFD32F2F, 0xFFF57C00, 0xFFFBC02D, 0xFF388E3C, 0xFF1976D2};
    public static final int[] VORDIPLOM_COLORS = {0xFFE1BEE7, 0xFFB2EBF2, 0xFFDCEDC8, 0xFFFFF9C4, 0xFFFFCCBC};

    public static int getHoloBlue() { return 0xFF33B5E5; }
}
