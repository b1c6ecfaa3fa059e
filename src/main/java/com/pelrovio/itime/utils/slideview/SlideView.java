/*
 * A horizontal row that inflates slide_view_merge, made of a content area and a holder area to its
 * right; setContentView puts the caller's view in the content area. Sliding scrolls the whole row
 * sideways, between 0 and the holder's declared width. ListViewCompat drives the row through
 * onRequireTouchEvent. The OnSlideListener hears when a touch starts and whether the row ends open
 * or closed, and shrink closes an open row from code.
 */
package com.pelrovio.itime.utils.slideview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrovio.itime.view.R;

/**
 * 可左滑的列表行：内容在左，滑开后露出右侧的修改、删除区域（slide_view_merge）。
 */
public class SlideView extends LinearLayout {

	/**
	 * Status codes passed to OnSlideListener.onSlide.
	 */
	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	private LinearLayout mViewContent;
	private View mHolder;
	private OnSlideListener mOnSlideListener;
	/**
	 * Last touch point, kept between events to measure each move's step.
	 */
	private int mLastX = 0;
	private int mLastY = 0;
	/**
	 * Set once a move is more sideways than vertical and held until the next down, so a drag that
	 * later turns vertical keeps sliding.
	 */
	private boolean mSliding = false;

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	public SlideView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		View.inflate(context, R.layout.slide_view_merge, this);
		mViewContent = (LinearLayout) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.holder_main);
	}

	public void setContentView(View view) {
		mViewContent.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	public void shrink() {
		// Only a scrolled row reports the close; closing a closed row sends nothing.
		if (getScrollX() != 0) {
			scrollTo(0, 0);
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, SLIDE_STATUS_OFF);
			}
		}
	}

	/**
	 * ListViewCompat 把触摸交给手指下的行：横向拖动时跟随手指，抬起时滑开过半则完全打开，否则收回。
	 * 返回这次触摸是否是横向滑动，滑动时列表不再把它当作点击。
	 */
	public boolean onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// The slide range is the holder's width as declared in its layout params, so it relies on
		// that width being a fixed size.
		int holderWidth = mHolder.getLayoutParams().width;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mSliding = false;
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - mLastX;
			if (mSliding || Math.abs(deltaX) > Math.abs(y - mLastY)) {
				mSliding = true;
				// The scroll grows as the finger moves left and is clamped to 0 through
				// holderWidth: with a holder of 200, a scroll of 150 and a 100 px move left, it
				// stops at 200.
				int newScrollX = Math.max(0, Math.min(holderWidth, getScrollX() - deltaX));
				scrollTo(newScrollX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snap rule: with a holder of 200, a scroll of 101 opens fully and 100 closes.
			boolean open = getScrollX() > holderWidth / 2;
			scrollTo(open ? holderWidth : 0, 0);
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
			}
			break;
		default:
			break;
		}
		// Stored for every action, down included, so the first move is measured from the
		// touch-down point.
		mLastX = x;
		mLastY = y;
		return mSliding;
	}
}
