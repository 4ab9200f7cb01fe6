// Stand-in for MPAndroidChart's XAxis (served only by JitPack).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
