// Stand-in for MPAndroidChart's YAxis (served only by JitPack).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** The side of the chart an axis stands on; data sets plot against the LEFT one. */
    public enum AxisDependency { LEFT, RIGHT }
}
