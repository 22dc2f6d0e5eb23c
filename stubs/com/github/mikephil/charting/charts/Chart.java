// Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting): keeps what it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Highlight[] highlighted;

    public Chart(Context context) { super(context); }

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; invalidate(); }

    public void clear() { data = null; highlighted = null; invalidate(); }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public MarkerView getMarker() { return marker; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    /**
     * Ignored here; the library applies these offsets when laying out the chart.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {}

    /**
     * Both animateY overloads do nothing here, while the library animates the drawing.
     */
    public void animateY(int durationMillis) {}

    public void animateY(int durationMillis, Easing.EasingFunction easing) {}

    public Highlight[] getHighlighted() { return highlighted; }

    public void highlightValues(Highlight[] highs) { highlighted = highs; invalidate(); }

    /** Selects the entry at x (a pie's entry index) of the data set, as a tap would, and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry e = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSetCount()) {
            List<? extends Entry> values = data.getDataSetByIndex(dataSetIndex).getValues();
            for (int i = 0; i < values.size() && e == null; i++)
                if (this instanceof PieChart ? i == (int) x : values.get(i).getX() == x) e = values.get(i);
        }
        Highlight h = e == null ? null : new Highlight(x, e.getY(), dataSetIndex);
        highlightValues(h == null ? null : new Highlight[]{h});
        // Refreshes the marker at once, where the library does it while drawing the highlight.
        if (h != null && marker != null) marker.refreshContent(e, h);
        if (listener == null) return;
        if (h == null) listener.onNothingSelected();
        else listener.onValueSelected(e, h);
    }
}
