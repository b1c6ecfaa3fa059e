/*
 * Reuses WorkListAdapter's count and items from the shared NoteAppUtil.MAINLISTADAPTER list and
 * only changes the row. Each row inflates pop_projectlist_item and shows the project name, without
 * the project color.
 */
package cn.com.pelrovio.itime.main.fragment.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrovio.itime.main.fragment.analysis.WorkListAdapter;

import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.view.R;

/**
 * 新建便签时选择项目的列表：每个项目名称一行。
 */
public class ProjectListAdapter extends WorkListAdapter {

	/**
	 * A separate copy, since the parent's context field is private.
	 */
	private Context context;

	public ProjectListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the list passes no recycled row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_projectlist_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_project_item);
		name.setText(NoteAppUtil.MAINLISTADAPTER.get(position).getProject_name());
		return convertView;
	}
}
