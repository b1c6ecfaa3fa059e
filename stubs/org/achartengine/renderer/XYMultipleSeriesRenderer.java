// Stand-in for AChartEngine (not served by any registry here): only the members this app calls.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.LinkedHashMap;
import java.util.Map;

/** Axis ranges, colours, margins and text labels of an XY chart. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    /**
     * Unset limits stay 0 in this stub; AChartEngine fits an unset axis to the data.
     */
    private double xMin, xMax, yMin, yMax;
    private boolean showLabels = true;
    private int labelsColor = Color.LTGRAY;
    private int axesColor = Color.LTGRAY;
    private int marginsColor = Color.TRANSPARENT;
    private double barSpacing = 0;
    private int[] margins = new int[] {20, 30, 10, 20};
    private final Map<Double, String> textLabels = new LinkedHashMap<Double, String>();

    public double getXAxisMin() { return xMin; }
    public void setXAxisMin(double min) { xMin = min; }
    public double getXAxisMax() { return xMax; }
    public void setXAxisMax(double max) { xMax = max; }
    public double getYAxisMin() { return yMin; }
    public void setYAxisMin(double min) { yMin = min; }
    public double getYAxisMax() { return yMax; }
    public void setYAxisMax(double max) { yMax = max; }

    /** Turns the text labels on or off; numeric axis labels are not drawn by this stand-in. */
    public boolean isShowLabels() { return showLabels; }
    public void setShowLabels(boolean showLabels) { this.showLabels = showLabels; }

    public int getLabelsColor() { return labelsColor; }
    public void setLabelsColor(int color) { labelsColor = color; }
    public int getAxesColor() { return axesColor; }
    public void setAxesColor(int color) { axesColor = color; }
    public int getMarginsColor() { return marginsColor; }
    public void setMarginsColor(int color) { marginsColor = color; }
    public double getBarSpacing() { return barSpacing; }
    public void setBarSpacing(double spacing) { barSpacing = spacing; }

    /** Top, left, bottom, right, in pixels. */
    public int[] getMargins() { return margins; }
    public void setMargins(int[] margins) { this.margins = margins; }

    /** Panning is not supported by this stand-in: the chart never moves. */
    public void setPanEnabled(boolean enabledX, boolean enabledY) {
    }

    /** Numeric X labels are not drawn by this stand-in. */
    public void setXLabels(int count) {
    }

    public void addTextLabel(double x, String text) {
        textLabels.put(x, text);
    }

    public Map<Double, String> getTextLabels() {
        return textLabels;
    }
}
