/*
 * Draws a ring chart from a list of slices. addSlice appends a slice and setThickness changes the
 * ring width, and both call invalidate so that onDraw runs again. onDraw sums all slice values,
 * then draws each slice's share of 360 degrees in its own color, starting at the top and going
 * clockwise, each arc starting where the previous one ended.
 */
package com.pelrovio.itime.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelrovio.itime.model.PieSliceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆环图：每块按其数值占总和的比例画一段弧。
 */
public class PieGraphUtil extends View {
	/**
	 * Insertion order is the drawing order around the ring.
	 */
	private final List<PieSliceEntity> slices = new ArrayList<PieSliceEntity>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int thickness = 50;

	public PieGraphUtil(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
		invalidate();
	}

	public void addSlice(PieSliceEntity slice) {
		slices.add(slice);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = 0;
		for (PieSliceEntity slice : slices) {
			total += slice.getValue();
		}
		// With no slices or a non-positive sum nothing is drawn, which also keeps the division
		// below off zero.
		if (total <= 0) {
			return;
		}
		// The stroke is centered on the oval's edge, so shrinking the square by one thickness
		// keeps the ring inside the smaller side: in a 300 by 200 view with thickness 50 the oval
		// is 150 wide at left 75, top 25.
		float size = Math.min(getWidth(), getHeight()) - thickness;
		float left = (getWidth() - size) / 2f;
		float top = (getHeight() - size) / 2f;
		RectF oval = new RectF(left, top, left + size, top + size);
		paint.setStrokeWidth(thickness);
		// -90 degrees is the top of the circle; Canvas angles grow clockwise.
		float start = -90;
		for (PieSliceEntity slice : slices) {
			// Values 1 and 3 give sweeps of 90 and 270 degrees.
			float sweep = 360f * slice.getValue() / total;
			paint.setColor(slice.getColor());
			canvas.drawArc(oval, start, sweep, false, paint);
			start += sweep;
		}
	}
}
