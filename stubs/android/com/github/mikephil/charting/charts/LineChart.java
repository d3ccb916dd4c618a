// Stand-in for MPAndroidChart's LineChart: draws LineData with a Canvas.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ILineDataSet;
import unnamed.LineData;

public class LineChart extends View {

    /** Legend or description, shown unless disabled (the description has no text here, so only the legend draws). */
    public static class Component {
        boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class Axis extends Component {
        boolean drawAxisLine = true;
        boolean drawGridLines = true;

        public void setDrawAxisLine(boolean draw) {
            drawAxisLine = draw;
        }

        public void setDrawGridLines(boolean draw) {
            drawGridLines = draw;
        }
    }

    private final Axis axisLeft = new Axis();
    private final Axis axisRight = new Axis();
    private final Axis xAxis = new Axis();
    private final Component legend = new Component();
    private final Component description = new Component();
    private LineData data;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private float phase = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Axis getAxisLeft() {
        return axisLeft;
    }

    public Axis getAxisRight() {
        return axisRight;
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public Component getLegend() {
        return legend;
    }

    public Component getDescription() {
        return description;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** This stand-in has no touch gestures (highlight, drag, zoom), so these settings change nothing. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setDrawBorders(boolean draw) {
        drawBorders = draw;
    }

    /** The lines are revealed from left to right over the longer duration (ms). */
    public void animateXY(int durationX, int durationY) {
        // Y gets no animation of its own here, unlike MPAndroidChart, where the values also grow
        // over durationY.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * This stub draws no axis value labels and always splits the grid into four equal bands,
     * whereas MPAndroidChart draws labelled axes whose grid lines follow the label positions.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float pad = 16 * density;
        RectF area = new RectF(pad, pad, getWidth() - pad, getHeight() - pad * (legend.enabled ? 2 : 1));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFF0F0F0);
        if (drawGridBackground) canvas.drawRect(area, paint);
        paint.setColor(0xFF888888);
        paint.setStrokeWidth(density);
        for (int i = 0; i <= 4; i++) {
            float y = area.top + area.height() * i / 4, x = area.left + area.width() * i / 4;
            if (axisLeft.enabled && axisLeft.drawGridLines || axisRight.enabled && axisRight.drawGridLines)
                canvas.drawLine(area.left, y, area.right, y, paint);
            if (xAxis.enabled && xAxis.drawGridLines) canvas.drawLine(x, area.top, x, area.bottom, paint);
        }
        if (axisLeft.enabled && axisLeft.drawAxisLine) canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
        if (axisRight.enabled && axisRight.drawAxisLine) canvas.drawLine(area.right, area.top, area.right, area.bottom, paint);
        if (xAxis.enabled && xAxis.drawAxisLine) canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        if (drawBorders) canvas.drawRect(area, paint);
        if (data == null || data.getRange() == null) return;
        canvas.save();
        canvas.clipRect(0, 0, area.left + area.width() * phase + pad, getHeight());
        for (ILineDataSet set : data.getDataSets()) set.draw(canvas, area, data.getRange(), density);
        canvas.restore();
        if (!legend.enabled) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        float x = area.left;
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, getHeight() - pad, x + 8 * density, getHeight() - pad + 8 * density, paint);
            canvas.drawText(set.getLabel(), x + 12 * density, getHeight() - pad + 8 * density, paint);
            x += 24 * density + paint.measureText(set.getLabel());
        }
    }
}
