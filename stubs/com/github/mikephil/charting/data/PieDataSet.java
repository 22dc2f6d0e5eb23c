// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public PieDataSet(List<PieEntry> values, String label) { super(values, label); }

    /**
     * Slice space, icon offset and selection shift are all ignored here.
     */
    public void setSliceSpace(float spaceDp) {}

    public void setIconsOffset(MPPointF offset) {}

    public void setSelectionShift(float shiftDp) {}
}
