// Stand-in for AChartEngine (not served by any registry here): only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

/** One bar per point, heights against the renderer's Y range, text labels under the axis. */
public class BarChart extends AbstractChart {
    public enum Type {
        DEFAULT
    }

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    /**
     * The type argument is not stored, so every chart here draws plain side-by-side bars;
     * AChartEngine uses the type to choose the bar layout, such as stacked bars.
     */
    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** Left, top, right and bottom of the plot area. */
    private float[] plot(int width, int height) {
        int[] margins = renderer.getMargins();
        return new float[] {margins[1], margins[0], width - margins[3],
                height - margins[2] - renderer.getLabelsTextSize() * 1.5f};
    }

    /** Pixels per x unit. */
    private float unit(float[] plot) {
        return (float) ((plot[2] - plot[0]) / (renderer.getXAxisMax() - renderer.getXAxisMin()));
    }

    /** The bar of point i of a series. */
    private RectF bar(XYSeries series, int i, float[] plot) {
        float unit = unit(plot);
        float barWidth = (float) (unit / (1 + renderer.getBarSpacing()));
        float center = plot[0] + (float) ((series.getX(i) - renderer.getXAxisMin()) * unit);
        double value = Math.min(series.getY(i), renderer.getYAxisMax()) - renderer.getYAxisMin();
        float top = plot[3] - (float) (value / (renderer.getYAxisMax() - renderer.getYAxisMin()) * (plot[3] - plot[1]));
        return new RectF(center - barWidth / 2, top, center + barWidth / 2, plot[3]);
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(renderer.isAntialiasing());
        float[] plot = plot(width, height);
        canvas.drawColor(renderer.getMarginsColor());
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(renderer.getSeriesRendererAt(s).getColor());
            for (int i = 0; i < series.getItemCount(); i++) {
                canvas.drawRect(bar(series, i, plot), paint);
            }
        }
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(plot[0], plot[3], plot[2], plot[3], paint);
        canvas.drawLine(plot[0], plot[1], plot[0], plot[3], paint);
        paint.setColor(renderer.getLabelsColor());
        float textSize = renderer.getLabelsTextSize();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> label : renderer.getTextLabels().entrySet()) {
            float x = plot[0] + (float) ((label.getKey() - renderer.getXAxisMin()) * unit(plot));
            if (renderer.isShowLabels()) canvas.drawText(label.getValue(), x, plot[3] + textSize * 1.2f, paint);
        }
    }

    @Override
    public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y, int width, int height) {
        float[] plot = plot(width, height);
        XYSeries series = dataset.getSeriesAt(0);
        for (int i = 0; i < series.getItemCount(); i++) {
            RectF bar = bar(series, i, plot);
            if (bar.height() > 0 && bar.contains(x, y)) {
                return new SeriesSelection(0, i, series.getX(i), series.getY(i));
            }
        }
        return null;
    }
}
