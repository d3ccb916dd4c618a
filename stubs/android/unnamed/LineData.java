// Stand-in for MPAndroidChart's LineData: the data sets one LineChart shows, and their bounds.
package unnamed;

import android.graphics.RectF;

import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    /** Data bounds: left/right = min/max x, top/bottom = min/max y; null when there are no entries. */
    public RectF getRange() {
        RectF range = null;
        for (ILineDataSet set : dataSets) {
            for (ChartEntry e : set.getEntries()) {
                if (range == null) range = new RectF(e.getX(), e.getY(), e.getX(), e.getY());
                else range.union(e.getX(), e.getY());
            }
        }
        return range;
    }
}
