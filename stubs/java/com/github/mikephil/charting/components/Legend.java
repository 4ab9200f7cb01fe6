// Stand-in for MPAndroidChart's Legend (served only by JitPack).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
