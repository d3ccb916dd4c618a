// Stand-in for MPAndroidChart's DefaultFillFormatter: where a filled line's fill ends.
package com.github.mikephil.charting.formatter;

public class DefaultFillFormatter {

    /** Fill down to the lowest value when all values are positive, up to the highest when all are negative, else to zero. */
    public float getFillLinePosition(float yMin, float yMax) {
        return yMin >= 0 ? yMin : yMax <= 0 ? yMax : 0f;
    }
}
