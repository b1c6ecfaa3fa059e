/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel: 3 dp at density
 * 1.5 is 4.5, and adding 0.5 truncates to 5.
 */
package com.pelrovio.itime.view;

import android.content.Context;

/**
 * 尺寸换算
 */
public class AppsPxUtil {
	/** dp 转为像素，四舍五入 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
