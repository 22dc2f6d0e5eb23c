// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { VERTICAL }

    /**
     * These layout setters are ignored; the library positions the legend with them.
     */
    public void setVerticalAlignment(LegendVerticalAlignment value) {}

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {}

    public void setOrientation(LegendOrientation value) {}

    public void setDrawInside(boolean value) {}
}
