/*
 * One ring-chart slice: a color value, and a number that PieGraphUtil divides by the sum of all
 * slices to size its arc.
 */
package com.pelrovio.itime.model;

/**
 * 饼图的一块：颜色与数值
 */
public class PieSliceEntity {
	private int color;
	private float value;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
