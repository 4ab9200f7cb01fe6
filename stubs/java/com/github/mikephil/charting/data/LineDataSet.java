// Stand-in for MPAndroidChart's LineDataSet (served only by JitPack): one line's entries and style; sizes are in dp.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawValues = true;
    private int fillAlpha = 85;
    private float[] dashIntervals;
    private float dashPhase;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    /** Draws the line in dashes of lineLength with gaps of spaceLength, starting phase into the pattern. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashIntervals = new float[] {lineLength, spaceLength};
        dashPhase = phase;
    }

    /** The dash and gap lengths given to enableDashedLine, or null for a solid line. */
    public float[] getDashIntervals() {
        return dashIntervals;
    }

    public float getDashPhase() {
        return dashPhase;
    }
}
