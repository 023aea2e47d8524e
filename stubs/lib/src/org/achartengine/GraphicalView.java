// Stand-in for AChartEngine's GraphicalView: a plain View that keeps the dataset (XY series for a
// bar chart, a category series for a pie) and the renderer it was made with, and draws stacked
// bars with their X text labels, or pie slices with their category labels.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.HashMap;
import java.util.Map;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset xyDataset;
    private final CategorySeries categorySeries;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset xyDataset, DefaultRenderer renderer,
                  CategorySeries categorySeries) {
        super(context);
        this.xyDataset = xyDataset;
        this.renderer = renderer;
        this.categorySeries = categorySeries;
    }

    /** 柱状图的数据，饼图时为 null */
    public XYMultipleSeriesDataset getXYDataset() {
        return xyDataset;
    }

    /** 饼图的数据，柱状图时为 null */
    public CategorySeries getCategorySeries() {
        return categorySeries;
    }

    public DefaultRenderer getRenderer() {
        return renderer;
    }

    /**
     * AChartEngine's view hands drawing to its chart classes, which draw a legend and Y-axis
     * labels by default. This stub draws no legend and no Y labels, only the title and then either
     * the bars with their X text labels and X title or the pie slices.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = 0;
        if (renderer.getChartTitle() != null && renderer.getChartTitle().length() > 0) {
            paint.setColor(renderer.getLabelsColor());
            paint.setTextSize(renderer.getChartTitleTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            top = renderer.getChartTitleTextSize() * 1.5f;
            canvas.drawText(renderer.getChartTitle(), getWidth() / 2f, renderer.getChartTitleTextSize(), paint);
        }
        if (xyDataset != null) {
            drawBars(canvas, (XYMultipleSeriesRenderer) renderer, top);
        } else {
            drawPie(canvas, top);
        }
    }

    private void drawBars(Canvas canvas, XYMultipleSeriesRenderer r, float top) {
        canvas.drawColor(r.getMarginsColor());
        float text = r.getLabelsTextSize();
        float left = text * 3;
        float right = getWidth() - text;
        float bottom = getHeight() - text * 3;
        top += text * 2;
        double xSpan = r.getXAxisMax() - r.getXAxisMin();
        double ySpan = r.getYAxisMax() - r.getYAxisMin();
        if (xSpan <= 0 || right <= left || bottom <= top) {
            return;
        }
        float xScale = (float) ((right - left) / xSpan);
        float yScale = ySpan > 0 ? (float) ((bottom - top) / ySpan) : 0;
        float half = (r.getBarWidth() > 0 ? r.getBarWidth() : xScale / 2) / 2;
        // 堆叠：同一 x 上后面序列的柱子接在前面的上面
        Map<Double, Float> stackTops = new HashMap<>();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < xyDataset.getSeriesCount(); s++) {
            XYSeries series = xyDataset.getSeriesAt(s);
            int color = r.getSeriesRendererAt(s % r.getSeriesRendererCount()).getColor();
            for (int i = 0; i < series.getItemCount(); i++) {
                double x = series.getX(i);
                float cx = left + (float) (x - r.getXAxisMin()) * xScale;
                Float base = stackTops.get(x);
                float barBottom = base != null ? base : bottom;
                float barTop = barBottom - (float) series.getY(i) * yScale;
                stackTops.put(x, barTop);
                paint.setColor(color);
                canvas.drawRect(cx - half, barTop, cx + half, barBottom, paint);
                if (r.isDisplayChartValues()) {
                    paint.setTextSize(r.getChartValuesTextSize());
                    paint.setColor(r.getLabelsColor());
                    canvas.drawText(formatValue(series.getY(i)), cx, barTop - 4, paint);
                }
            }
        }
        paint.setColor(r.getAxesColor());
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setTextSize(text);
        paint.setColor(r.getXLabelsColor());
        for (Double x : r.getXTextLabelLocations()) {
            canvas.drawText(r.getXTextLabel(x), left + (float) (x - r.getXAxisMin()) * xScale, bottom + text * 1.2f, paint);
        }
        paint.setColor(r.getLabelsColor());
        canvas.drawText(r.getXTitle(), (left + right) / 2, bottom + text * 2.6f, paint);
    }

    private void drawPie(Canvas canvas, float top) {
        int[] m = renderer.getMargins();
        float l = m[1], t = top + m[0], rgt = getWidth() - m[3], b = getHeight() - m[2];
        float size = Math.min(rgt - l, b - t);
        if (size <= 0) {
            return;
        }
        RectF oval = new RectF(l + (rgt - l - size) / 2, t + (b - t - size) / 2, 0, 0);
        oval.right = oval.left + size;
        oval.bottom = oval.top + size;
        double total = 0;
        for (int i = 0; i < categorySeries.getItemCount(); i++) {
            total += categorySeries.getValue(i);
        }
        if (total <= 0) {
            return;
        }
        float start = 0;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(renderer.getLabelsTextSize());
        for (int i = 0; i < categorySeries.getItemCount(); i++) {
            float sweep = (float) (categorySeries.getValue(i) / total * 360);
            // Colours wrap around with the modulo when there are fewer renderers than slices,
            // whereas AChartEngine takes one renderer per slice by index.
            paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            if (renderer.isShowLabels()) {
                double mid = Math.toRadians(start + sweep / 2);
                float radius = size / 3;
                paint.setColor(renderer.getLabelsColor());
                // Labels are drawn inside their slices at two thirds of the pie's radius, whereas
                // AChartEngine draws pie labels outside the pie and joins each to its slice with a
                // line.
                canvas.drawText(categorySeries.getCategory(i), oval.centerX() + (float) Math.cos(mid) * radius,
                        oval.centerY() + (float) Math.sin(mid) * radius, paint);
            }
            start += sweep;
        }
    }

    private static String formatValue(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
