// Stand-in for MPAndroidChart's Description (served only by JitPack).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
