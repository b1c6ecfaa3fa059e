// Stand-in for AChartEngine (not served by any registry here): only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;

import org.achartengine.model.SeriesSelection;

/** A chart that draws itself into a width x height area and finds the point under a touch. */
public abstract class AbstractChart {
    public abstract void draw(Canvas canvas, int width, int height);

    /** The point at (x, y) of the last drawing, or null. */
    public abstract SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y);
}
