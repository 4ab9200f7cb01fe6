// Stand-in for MPAndroidChart's Easing (served only by JitPack): the easing curve the app animates with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
    private Easing() {
    }

    /** Quadratic ease in for the first half, ease out for the second. */
    public static final TimeInterpolator EaseInOutQuad = t -> t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
}
