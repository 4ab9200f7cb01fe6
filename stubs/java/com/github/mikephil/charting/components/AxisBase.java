// Stand-in for MPAndroidChart's AxisBase (served only by JitPack): what the app sets on both kinds of axis.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }
}
