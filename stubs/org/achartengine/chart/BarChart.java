// Stand-in for AChartEngine (not served by any registry here): only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One bar per point, heights against the renderer's Y range, text labels under the axis. */
public class BarChart extends AbstractChart {
    public enum Type {
        DEFAULT
    }

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final List<RectF> bars = new ArrayList<RectF>();

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(renderer.isAntialiasing());
        int[] margins = renderer.getMargins();
        float textSize = renderer.getLabelsTextSize();
        float left = margins[1], top = margins[0];
        float right = width - margins[3], bottom = height - margins[2] - textSize * 1.5f;
        canvas.drawColor(renderer.getMarginsColor());
        double xRange = renderer.getXAxisMax() - renderer.getXAxisMin();
        double yRange = renderer.getYAxisMax() - renderer.getYAxisMin();
        float unit = (float) ((right - left) / xRange);
        float barWidth = (float) (unit / (1 + renderer.getBarSpacing()));
        bars.clear();
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(renderer.getSeriesRendererAt(s).getColor());
            for (int i = 0; i < series.getItemCount(); i++) {
                float center = left + (float) ((series.getX(i) - renderer.getXAxisMin()) * unit);
                double value = Math.min(series.getY(i), renderer.getYAxisMax());
                float barTop = bottom - (float) ((value - renderer.getYAxisMin()) / yRange * (bottom - top));
                RectF bar = new RectF(center - barWidth / 2, barTop, center + barWidth / 2, bottom);
                canvas.drawRect(bar, paint);
                bars.add(bar);
            }
        }
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setColor(renderer.getLabelsColor());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> label : renderer.getTextLabels().entrySet()) {
            float x = left + (float) ((label.getKey() - renderer.getXAxisMin()) * unit);
            canvas.drawText(label.getValue(), x, bottom + textSize * 1.2f, paint);
        }
    }

    @Override
    public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y) {
        XYSeries series = dataset.getSeriesAt(0);
        for (int i = 0; i < bars.size() && i < series.getItemCount(); i++) {
            RectF bar = bars.get(i);
            if (bar.height() > 0 && bar.contains(x, y)) {
                return new SeriesSelection(0, i, series.getX(i), series.getY(i));
            }
        }
        return null;
    }
}
