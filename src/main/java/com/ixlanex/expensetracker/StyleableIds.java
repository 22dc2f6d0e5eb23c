/*
 * Declares three public constant int arrays, of four, two and three values, that other code reads
 * by field name.
 */
package com.ixlanex.expensetracker;

public final class StyleableIds {
    public static final int[] styleablePrimary = new int[] {
        2130969049, 2130969050, 2130969530, 2130969531
    };
    public static final int[] styleableSecondary = new int[] {
        2130968688, 2130969057
    };
    public static final int[] styleableTertiary = new int[] {
        2130968685, 2130968686, 2130968687
    };
}
