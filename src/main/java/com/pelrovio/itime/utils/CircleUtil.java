/*
 * Custom view that fills one white anti-aliased circle, centred horizontally, with a radius of a
 * quarter of the view height and its centre about 11/27 of the way down.
 */
package com.pelrovio.itime.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleUtil extends View{
	/**
	 * Recomputed on every onDraw; they hold the bounds of the last circle drawn.
	 */
	int ciry1,ciry2,radius,cirx1,cirx2;
	public CircleUtil(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		radius = getHeight() / 4;
		// Integer division runs before the multiply. Height 270 gives radius 67 and centre
		// 270/27*11 = 110, so the oval spans y 43 to 177. Height 100 gives 3*11 = 33, not 40.
		int ciry = getHeight() / 27 * 11;
		cirx1=getWidth() / 2 - radius;
		cirx2=getWidth() / 2 + radius;

		ciry1=ciry - radius;
		ciry2=ciry + radius;
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		RectF rf2 = new RectF(cirx1, ciry1, cirx2, ciry2); 
		canvas.drawOval(rf2, paint);  
	}

}
