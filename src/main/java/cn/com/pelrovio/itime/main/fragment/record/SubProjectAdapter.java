/*
 * Backs a list of sub-project names for one project. The constructor filters once and writes the
 * matches into the static NoteAppUtil.SUBCONTECTPRO, and getCount, getItem and getView read that
 * list. Constructing another adapter therefore clears and refills what every existing instance
 * shows. ConstUtil.PROJECT_POSITION and NoteAppUtil.SUBPROJECTLIST must be set before
 * construction.
 */
package cn.com.pelrovio.itime.main.fragment.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.model.SubProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.view.R;

import java.util.List;

/**
 * Lists the sub-projects whose project_id matches the id of the project at
 * ConstUtil.PROJECT_POSITION in MAINLISTADAPTER.
 */
public class SubProjectAdapter extends BaseAdapter {

	private Context context;
	ProjectEntity note = null;
	List<SubProjectEntity> sub = null;
	public SubProjectAdapter(Context context) {
		this.context = context;
		try {
			note = NoteAppUtil.MAINLISTADAPTER.get(ConstUtil.PROJECT_POSITION);
			sub = NoteAppUtil.SUBPROJECTLIST;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The list is cleared before filtering, so a null or empty SUBPROJECTLIST gives a count of
		// 0 rather than stale entries.
		NoteAppUtil.SUBCONTECTPRO.clear();// 清空子项目的内容
		if (sub != null && sub.size() > 0) {
			for (int i = 0; i < sub.size(); i++) {
				if (note.getId() == sub.get(i).getProject_id()) {
					NoteAppUtil.SUBCONTECTPRO.add(sub.get(i));
				}
			}
		}
	}

	@Override
	public int getCount() {
		return NoteAppUtil.SUBCONTECTPRO.size();
	}

	@Override
	public Object getItem(int position) {
		return NoteAppUtil.SUBCONTECTPRO.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as item ids; they are not the entities' database ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pop_projectlist_item, null);
			holder.tvProjectItem = (TextView) convertView
					.findViewById(R.id.tv_project_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row shows only the sub-project name.
		holder.tvProjectItem.setText(NoteAppUtil.SUBCONTECTPRO.get(position)
				.getSub_name());
		return convertView;
	}

	private class ViewHolder {
		TextView tvProjectItem = null;
	}
}
