/*
 * Lists the projects in the shared NoteAppUtil.MAINLISTADAPTER list, one row per entry, with each
 * project's name drawn in its stored color. Every call reads that list afresh, so the rows follow
 * whatever the list holds when the list view next asks for them.
 */
package cn.com.pelrovio.itime.main.fragment.analysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.view.R;

/**
 * 筛选工作的列表：每个项目一行，名称用项目颜色。
 */
public class WorkListAdapter extends BaseAdapter {

	private Context context;

	public WorkListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count follows the shared list, so a change to that list appears only after the
		// adapter is notified.
		return NoteAppUtil.MAINLISTADAPTER.size();
	}

	@Override
	public Object getItem(int position) {
		return NoteAppUtil.MAINLISTADAPTER.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_worklist_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_work_item);
		name.setText(NoteAppUtil.MAINLISTADAPTER.get(position).getProject_name());
		// setTextColor takes the stored value as an ARGB color, not as a resource id.
		name.setTextColor(NoteAppUtil.MAINLISTADAPTER.get(position).getProject_color());
		return convertView;
	}
}
