/*
 * A vertical picker that draws five rows around currentItem, the current one in black and its
 * neighbours in gray, with an optional label after the current text. The adapter supplies item
 * text and count. setCurrentItem notifies each changing listener with the old and new index and
 * redraws, while setAdapter only clamps the index. A drag turns whole row heights of finger travel
 * into steps. With isCyclic, indexes past either end wrap around; without it, a move past the ends
 * is ignored.
 */
package com.pelrovio.itime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：当前项居中显示，旁边是标签；上下拖动换项，可循环。
 */
public class WheelView extends View {

	/** 文字大小（sp） */
	public int TEXT_SIZE = 18;
	/**
	 * The current row plus two above and two below, drawn as offsets -2 to 2 in onDraw.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private boolean isCyclic = false;
	private String label;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastTouchY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps a selection the new adapter cannot hold, without telling listeners; an empty
		// adapter leaves it at -1.
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = adapter.getItemsCount() - 1;
		}
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps in both directions: with 12 items, -1 becomes 11 and 13 becomes 1.
			index = ((index % count) + count) % count;
		}
		// An unchanged index sends no notification and causes no redraw.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private float itemHeight() {
		// One row is 1.6 times the text size in pixels: 18 sp at scaled density 2 gives 57.6 px.
		return TEXT_SIZE * getResources().getDisplayMetrics().scaledDensity * 1.6f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five rows, 288 px at that density, which resolveSize may cut to the parent's
		// limit.
		int height = (int) (itemHeight() * VISIBLE_ITEMS);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float itemHeight = itemHeight();
		float centerY = getHeight() / 2f;
		paint.setTextSize(TEXT_SIZE * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		int count = adapter.getItemsCount();
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				// Without cycling, indexes past the ends are left as they are; an adapter that
				// answers null for them, as NumericWheelAdapter does, gets those rows skipped.
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Rows sit one itemHeight apart around the vertical center, and a third of the text
			// size lowers the baseline so the glyphs sit near that line.
			canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + paint.getTextSize() / 3, paint);
		}
		if (label != null) {
			paint.setColor(Color.BLACK);
			// 标签紧跟在居中的当前项之后
			paint.setTextAlign(Paint.Align.LEFT);
			// The label starts half the current text's width right of center, just after the
			// centered text.
			canvas.drawText(label, (getWidth() + paint.measureText(adapter.getItem(currentItem))) / 2f,
					centerY + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// Keeps the parent from taking the drag for its own scrolling.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Truncates toward zero, so only whole rows count: with rows of 57.6 px, 130 px of
			// travel gives 2 steps.
			int steps = (int) ((event.getY() - lastTouchY) / itemHeight());
			if (steps != 0) {
				// Only the travel that was used is consumed; the remainder carries into the next
				// move.
				lastTouchY += steps * itemHeight();
				// Dragging down shows earlier items, so the index goes down.
				setCurrentItem(currentItem - steps);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
