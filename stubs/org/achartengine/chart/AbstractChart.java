// Stand-in for AChartEngine (not served by any registry here): only the members this app calls.
package org.achartengine.chart;

import android.graphics.Canvas;

import org.achartengine.model.SeriesSelection;

/** A chart that draws itself into a width x height area and finds the point under a touch. */
public abstract class AbstractChart {
    public abstract void draw(Canvas canvas, int width, int height);

    /** The point drawn at (x, y) in a width x height area, or null. */
    public abstract SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y, int width, int height);
}
