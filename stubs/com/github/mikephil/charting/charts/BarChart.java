// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;

public class BarChart extends Chart<BarData> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setPinchZoom(boolean enabled) {}

    public void setDrawBarShadow(boolean enabled) {}

    public void setDrawGridBackground(boolean enabled) {}

    public void setDrawValueAboveBar(boolean enabled) {}

    public void setFitBars(boolean enabled) {}

    /** Bounds in value units: one unit wide around x, from 0 to y. */
    public void getBarBounds(BarEntry e, RectF bounds) {
        // The library takes the data's bar width and converts to pixels; here the width is fixed
        // and nothing is transformed.
        bounds.set(e.getX() - 0.5f, Math.max(e.getY(), 0f), e.getX() + 0.5f, Math.min(e.getY(), 0f));
    }

    /**
     * Gives value coordinates, where the library gives the entry's pixel position.
     */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) { return new MPPointF(e.getX(), e.getY()); }
}
