// Stand-in for MPAndroidChart's ILineDataSet: what the LineChart stand-in needs to draw one line.
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.List;

/**
 * MPAndroidChart's ILineDataSet has no draw method; its chart renderers do the drawing.
 */
public interface ILineDataSet {

    List<ChartEntry> getEntries();

    String getLabel();

    int getColor();

    /**
     * Draws the line into area (pixels). range holds the data bounds: left/right = min/max x,
     * top/bottom = min/max y.
     */
    void draw(Canvas canvas, RectF area, RectF range, float density);
}
