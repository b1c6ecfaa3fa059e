package com.pelrovio.itime.view;

/**
 * Supplies a wheel's items by index; valid indices run from 0 to getItemsCount() minus 1.
 */
public interface WheelAdapter {
    /**
     * 获得列表控制的数目
     * @return 控制器内容大小
     */
    int getItemsCount();
    
    /**
     * 返回位置中的元素
     * @param index 期望的标记
     * @return 返回期望的元素
     */
    String getItem(int index);
    
    /**
     * 返回元素长度，可以决定控件的布局
     * @return 
     *          元素长度最大或者有限
     */
    int getMaximumLength();
}
