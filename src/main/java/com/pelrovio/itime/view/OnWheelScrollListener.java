package com.pelrovio.itime.view;

/**
 * Start and finish are paired notifications around one scroll of a WheelView.
 */
public interface OnWheelScrollListener {
	
	/**
     * 当滚轮开始滚动
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 当滚轮停止滚动
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
