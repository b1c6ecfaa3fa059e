/*
 * On each finger-down the list stores the touched row position in ConstUtil.LISTVIEW_POSITION and
 * remembers that row if it is a SlideView. Later touch events go first to that row's
 * onRequireTouchEvent. While the row reports a sideways slide, the list receives a cancel in place
 * of the event, so it drops its own press and scroll handling.
 */
package com.pelrovio.itime.utils.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelrovio.itime.utils.ConstUtil;

/**
 * 记录手指下的行（ConstUtil.LISTVIEW_POSITION），并把横向滑动交给该行的 SlideView。
 */
public class ListViewCompat extends ListView {

	private SlideView mFocusedItemView;

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Cleared on each down, so a row from an earlier gesture does not receive this gesture's
		// events.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			mFocusedItemView = null;
			if (position != INVALID_POSITION) {
				ConstUtil.LISTVIEW_POSITION = position;
				// getChildAt counts visible children only: position 12 with 10 as the first
				// visible row is child 2.
				View child = getChildAt(position - getFirstVisiblePosition());
				if (child instanceof SlideView) {
					mFocusedItemView = (SlideView) child;
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mFocusedItemView != null && mFocusedItemView.onRequireTouchEvent(event)) {
			// A copy is turned into the cancel and recycled after use, so the event the row
			// received is not altered.
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
