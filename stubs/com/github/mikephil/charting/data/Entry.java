// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting).
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * Final here; the library's Entry also has setX.
     */
    private final float x;
    private float y;

    public Entry(float x, float y) { this.x = x; this.y = y; }

    public float getX() { return x; }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }
}
