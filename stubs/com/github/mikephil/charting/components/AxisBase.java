// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;

    /**
     * Null until set, where the library gives a default formatter.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    public void setDrawGridLines(boolean enabled) {}

    public void setGranularity(float granularity) {}

    public void setLabelCount(int count) {}
}
