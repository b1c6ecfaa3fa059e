/*
 * Maps wheel indexes to consecutive integers from minValue: index i shows minValue + i, passed
 * through String.format when a format is given. With 0 to 59 and "%02d" there are 60 items, and
 * index 5 reads "05".
 */
package com.pelrovio.itime.view;

/**
 * 数字滚轮适配器：依次给出 min 到 max 的整数，有格式时按格式输出。
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		// Out-of-range indexes give null, and WheelView skips a null row when drawing.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// Measured from the first and last items only.
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
