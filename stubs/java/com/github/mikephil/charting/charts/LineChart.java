// Stand-in for MPAndroidChart's LineChart (served only by JitPack): a View that draws each data set as a line.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Unlike the library's LineChart, this stub draws only lines and circles: no axes, grid lines,
 * legend, description or value labels, and it never reads their enabled flags.
 */
public class LineChart extends View {
    private LineData data;
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleYRangeMinimum;
    private boolean hardwareAccelerationEnabled = true;
    /** How much of each line animateX has revealed so far, 0 to 1. */
    private float phaseX = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    /** The data is read when drawing, so data sets added to it afterwards show too. */
    public void setData(LineData data) {
        this.data = data;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Shows at least minXRange and at most maxXRange units of x, from the smallest x on. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMinimum = minXRange;
        visibleXRangeMaximum = maxXRange;
    }

    /** Shows at least minYRange units of y; every data set here plots against the left axis. */
    public void setVisibleYRangeMinimum(float minYRange, YAxis.AxisDependency axis) {
        // A RIGHT axis is ignored here, whereas the library applies the minimum to whichever axis
        // is given.
        if (axis == YAxis.AxisDependency.LEFT) {
            visibleYRangeMinimum = minYRange;
        }
    }

    public boolean isHardwareAccelerationEnabled() {
        return hardwareAccelerationEnabled;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        hardwareAccelerationEnabled = enabled;
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    /** Reveals the lines from left to right over durationMillis. */
    public void animateX(int durationMillis, TimeInterpolator easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null data leaves the view blank here, while the library draws its no-data text.
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        float margin = 0f;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
            margin = Math.max(margin, Math.max(set.getLineWidth() / 2f, set.getCircleRadius()));
        }
        if (xMin > xMax) {
            return;
        }
        float xRange = Math.min(Math.max(xMax - xMin, visibleXRangeMinimum), visibleXRangeMaximum);
        if (xRange <= 0f) {
            xRange = 1f;
        }
        if (yMax - yMin < visibleYRangeMinimum) {
            float middle = (yMin + yMax) / 2f;
            yMin = middle - visibleYRangeMinimum / 2f;
            yMax = middle + visibleYRangeMinimum / 2f;
        }
        if (yMax == yMin) {
            yMin -= 1f;
            yMax += 1f;
        }
        float space = (yMax - yMin) * 0.1f;
        yMin -= space;
        yMax += space;

        float density = getResources().getDisplayMetrics().density;
        float inset = margin * density;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float width = getWidth() - getPaddingRight() - inset - left;
        float height = getHeight() - getPaddingBottom() - inset - top;
        if (width <= 0f || height <= 0f) {
            return;
        }
        float xScale = width / xRange;
        float yScale = height / (yMax - yMin);

        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            int last = Math.round((entries.size() - 1) * phaseX);
            path.reset();
            for (int j = 0; j <= last; j++) {
                Entry e = entries.get(j);
                float x = left + (e.getX() - xMin) * xScale;
                float y = top + (yMax - e.getY()) * yScale;
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            float[] dash = set.getDashIntervals();
            paint.setPathEffect(dash == null ? null : new DashPathEffect(
                    new float[] {dash[0] * density, dash[1] * density}, set.getDashPhase() * density));
            canvas.drawPath(path, paint);

            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            // Each circle is filled solid here, while the library by default draws a hole in each
            // circle.
            for (int j = 0; j <= last; j++) {
                Entry e = entries.get(j);
                canvas.drawCircle(left + (e.getX() - xMin) * xScale, top + (yMax - e.getY()) * yScale,
                        set.getCircleRadius() * density, paint);
            }
        }
        canvas.restore();
    }
}
