// Stand-in for MPAndroidChart's DefaultFillFormatter (minified name su): where a filled line's fill ends.
package unnamed;

public class su {

    /** Fill down to the lowest value when all values are positive, up to the highest when all are negative, else to zero. */
    public float getFillLinePosition(float yMin, float yMax) {
        return yMin >= 0 ? yMin : yMax <= 0 ? yMax : 0f;
    }
}
