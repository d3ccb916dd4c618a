// Stand-in for MPAndroidChart's LineDataSet: one line, its style and how it draws.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.DefaultFillFormatter;

import java.util.List;
import java.util.Locale;

public class LineDataSet implements ILineDataSet {

    /**
     * Holds two of the library's four modes; STEPPED and CUBIC_BEZIER are absent here.
     */
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<ChartEntry> entries;
    private final String label;
    /**
     * The defaults of 1 dp line width, 4 dp circles and 9 dp value text are smaller than
     * MPAndroidChart's, whose LineDataSet uses 2.5, 8 and 17.
     */
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private float valueTextSize = 9f;
    private int color = 0xFF8CEAFF;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private DefaultFillFormatter fillFormatter;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<ChartEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    /** In dp. */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** The colour of the line, its circles and values. */
    public void setColor(int color) {
        this.color = color;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillFormatter(DefaultFillFormatter formatter) {
        fillFormatter = formatter;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public List<ChartEntry> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return color;
    }

    private static float scale(float v, float min, float span, float from, float size) {
        return span == 0 ? from + size / 2 : from + (v - min) / span * size;
    }

    @Override
    public void draw(Canvas canvas, RectF area, RectF range, float density) {
        if (entries.isEmpty()) return;
        int n = entries.size();
        float[] xs = new float[n];
        float[] ys = new float[n];
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            ChartEntry e = entries.get(i);
            xs[i] = scale(e.getX(), range.left, range.width(), area.left, area.width());
            ys[i] = scale(e.getY(), range.bottom, -range.height(), area.top, area.height());
            if (i == 0) line.moveTo(xs[i], ys[i]);
            else if (mode == Mode.HORIZONTAL_BEZIER) {
                float midX = (xs[i - 1] + xs[i]) / 2;
                line.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            } else line.lineTo(xs[i], ys[i]);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        if (drawFilled) {
            float fillValue = fillFormatter != null ? fillFormatter.getFillLinePosition(range.top, range.bottom) : range.top;
            Path fill = new Path(line);
            fill.lineTo(xs[n - 1], scale(fillValue, range.bottom, -range.height(), area.top, area.height()));
            fill.lineTo(xs[0], scale(fillValue, range.bottom, -range.height(), area.top, area.height()));
            fill.close();
            if (fillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                fillDrawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                fillDrawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth * density);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(valueTextSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            // Circles are drawn solid in the line colour, without the hole that MPAndroidChart's
            // LineDataSet draws by default.
            canvas.drawCircle(xs[i], ys[i], circleRadius * density, paint);
            canvas.drawText(String.format(Locale.US, "%.1f", entries.get(i).getY()), xs[i], ys[i] - (circleRadius + 3) * density, paint);
        }
    }
}
