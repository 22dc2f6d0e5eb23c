// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition pos) {}
}
