// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private boolean drawHole = true, rotationEnabled = true, highlightPerTap = true;
    private float frictionCoef = 0.9f, holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterText(CharSequence text) { centerText = text; }

    public boolean isDrawHoleEnabled() { return drawHole; }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public boolean isRotationEnabled() { return rotationEnabled; }

    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    public boolean isHighlightPerTapEnabled() { return highlightPerTap; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    public float getDragDecelerationFrictionCoef() { return frictionCoef; }

    public void setDragDecelerationFrictionCoef(float coef) { frictionCoef = coef; }

    public float getHoleRadius() { return holeRadius; }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    public float getTransparentCircleRadius() { return transparentCircleRadius; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public float getRotationAngle() { return rotationAngle; }

    public void setRotationAngle(float angle) { rotationAngle = angle; }

    /**
     * Ignored, so formatters get raw slice values; the library converts each slice to its percent
     * of the total when this is on.
     */
    public void setUsePercentValues(boolean enabled) {}

    public void setHoleColor(int color) {}

    public void setTransparentCircleColor(int color) {}

    public void setTransparentCircleAlpha(int alpha) {}

    public void setDrawCenterText(boolean enabled) {}

    public void setEntryLabelColor(int color) {}

    public void setEntryLabelTextSize(float size) {}
}
