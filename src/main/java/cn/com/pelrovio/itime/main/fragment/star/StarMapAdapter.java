/*
 * Backs a grid of 168 cells from parallel arrays that setxingtudata hands in, all indexed by cell
 * position. getView reads each position's entries to fill a text view and a colour strip. The
 * arrays are kept by reference, and notifyDataSetChanged asks the grid to redraw after each
 * hand-off. So getView may only run once setxingtudata has supplied arrays of at least 168
 * entries.
 */
package cn.com.pelrovio.itime.main.fragment.star;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.view.R;

public class StarMapAdapter extends BaseAdapter {
	String[] task;
	String[] sub_task;
	String[] sub_task_info;
	int[] task_color;
	String[] sub_task_time;
	private Resources res = null;
	int Width;
	int Height;
	String[] display_title;
	int gezi_h;
	int gezi_w;
	private Context context;

	public StarMapAdapter() {
	}

	/**
	 * Only this constructor sets context, which getView needs to inflate cells; the screen size
	 * kept here is not used for the cell height.
	 */
	public StarMapAdapter(Context c, Resources r) {
		context = c;
		res = r;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Width = dm.widthPixels;
		Height = dm.heightPixels;
	}

	/**
	 * Stores the arrays themselves, not copies, so later changes to them show up on the next
	 * redraw.
	 */
	public void setxingtudata(String[] task0, String[] sub_task0, String[] sub_task_info0, int[] task_color0,
                              String[] sub_task_time0, String[] display_title0) {
		task = task0;
		sub_task = sub_task0;
		sub_task_info = sub_task_info0;
		task_color = task_color0;
		sub_task_time = sub_task_time0;
		display_title = display_title0;
		notifyDataSetChanged();

	}

    public void get_xingtuModel() {

    }
	@Override
	public int getCount() {
		// The count is fixed, whatever the array lengths.
		return 168;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.starsmap_gridview_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.tvtext1);
		// Each view is a twenty-fourth of ConstUtil.height less one pixel; for a height of 1920
		// that is 1920 / 24 - 1 = 79.
		textView.setHeight(ConstUtil.height / 24 - 1);
		TextView textViewcolor = (TextView) convertView.findViewById(R.id.tvtextcolor);
		textViewcolor.setHeight(ConstUtil.height / 24 - 1);
		
		// A recycled view is cleared first, so a cell with a null task stays empty.
		textView.setText("");
		textView.setTextSize(10);
		textViewcolor.setBackgroundColor(Color.TRANSPARENT);
		// Only cells with a task get text and the task colour; without a display title the task
		// name shows at size 10, while a title shows at size 13.
		if (task[position] != null) {
			if (display_title[position] == null) {
				textView.setText(task[position]);
			} else {
				// A title of "0" means no text is set and the cell stays empty.
				if (!"0".equals(display_title[position])) {
					textView.setTextSize(13);
					textView.setText(display_title[position]);

				}

			}

			textViewcolor.setBackgroundColor(task_color[position]);

		}

		return convertView;
	}
}
