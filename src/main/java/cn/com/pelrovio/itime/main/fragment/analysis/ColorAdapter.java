/*
 * Feeds a grid of 35 color swatches whose positions are the color numbers. getCount is the length
 * of COLORS, getItem returns the color resource id at a position, and getItemId returns the
 * position itself. getView inflates the imagecolor layout only when no recycled view is passed,
 * then paints its image view's background with the color resolved from that resource id.
 */
package cn.com.pelrovio.itime.main.fragment.analysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrovio.itime.view.R;

/**
 * 颜色选择网格：35 种颜色，次序即保存的颜色编号。
 */
public class ColorAdapter extends BaseAdapter {

	/**
	 * Kept from the constructor for inflating rows and resolving color resources in getView.
	 */
	private Context context;
	/** 颜色资源，次序即颜色编号；桌面部件按同一次序取色 */
	public static final int[] COLORS = new int[] { R.color.c11, R.color.c12, R.color.c13,
			R.color.c14, R.color.c15, R.color.c21, R.color.c22, R.color.c23,
			R.color.c24, R.color.c25, R.color.c31, R.color.c32, R.color.c33,
			R.color.c34, R.color.c35, R.color.c41, R.color.c42, R.color.c43,
			R.color.c44, R.color.c45, R.color.c51, R.color.c52, R.color.c53,
			R.color.c54, R.color.c55, R.color.c61, R.color.c62, R.color.c63,
			R.color.c64, R.color.c65, R.color.c71, R.color.c72, R.color.c73,
			R.color.c74, R.color.c75 };

	public ColorAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return COLORS.length;
	}

	@Override
	public Object getItem(int position) {
		// This is the resource id, not the resolved color value; getView resolves it through the
		// context's resources.
		return COLORS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.imagecolor, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.imageView1);
		// 背景是 ColorDrawable，AddTask.clickColorItem 从它读回颜色
		image.setBackgroundColor(context.getResources().getColor(COLORS[position]));
		return convertView;
	}
}
