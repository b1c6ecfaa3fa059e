// Stand-in for AChartEngine (not served by any registry here): only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

/** One ring per category; each value a segment sized by its share, labelled with its title. */
public class DoughnutChart extends AbstractChart {
    private final MultipleCategorySeries dataset;
    private final DefaultRenderer renderer;

    public DoughnutChart(MultipleCategorySeries dataset, DefaultRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(renderer.isAntialiasing());
        float radius = Math.min(width, height) * 0.35f * renderer.getScale();
        int rings = dataset.getCategoriesCount();
        float ringWidth = radius / (2 * rings);
        float cx = width / 2f, cy = height / 2f;
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int c = 0; c < rings; c++) {
            double[] values = dataset.getValues(c);
            String[] titles = dataset.getTitles(c);
            double total = 0;
            for (double value : values) {
                total += value;
            }
            float r = radius - c * ringWidth - ringWidth / 2;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            float start = renderer.getStartAngle();
            for (int i = 0; i < values.length; i++) {
                float sweep = (float) (values[i] / total * 360);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ringWidth);
                paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
                canvas.drawArc(oval, start, sweep, false, paint);
                if (sweep > 0) {
                    double middle = Math.toRadians(start + sweep / 2);
                    float labelRadius = radius + renderer.getLabelsTextSize();
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawText(titles[i], cx + (float) (Math.cos(middle) * labelRadius),
                            cy + (float) (Math.sin(middle) * labelRadius), paint);
                }
                start += sweep;
            }
        }
    }

    @Override
    public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y, int width, int height) {
        return null;
    }
}
