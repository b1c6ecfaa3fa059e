/*
 * Wraps an AChartEngine doughnut chart, built from the given category series and renderer, in a
 * GraphicalView that can be added to a layout like any other view.
 */
package com.pelrovio.itime.utils.chart;

import android.content.Context;

import org.achartengine.GraphicalView;
import org.achartengine.chart.DoughnutChart;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * 图表工厂：环形图
 */
public class MyChartFactory {
	public static GraphicalView getMyDoughnutChartView(Context context,
			MultipleCategorySeries dataset, DefaultRenderer renderer) {
		return new GraphicalView(context, new DoughnutChart(dataset, renderer));
	}
}
