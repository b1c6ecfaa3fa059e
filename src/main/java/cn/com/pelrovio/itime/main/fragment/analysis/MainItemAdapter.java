/*
 * List adapter that shows each project as a swipeable row holding its name, color dot and
 * formatted total time. For a new row, getView wraps a freshly inflated item layout in a SlideView
 * and caches the child views in a ViewHolder tag; on reuse it takes the holder back from the
 * recycled view. Row data is read by position from the static NoteAppUtil.MAINLISTADAPTER list,
 * and each bound SlideView is stored back on its entity. onSlide is registered on every new row
 * and tracks the open row, so opening another one closes it.
 */
package cn.com.pelrovio.itime.main.fragment.analysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.apadter.AppsMyBaseAdapter;

import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.utils.WidgetUtil;
import com.pelrovio.itime.utils.slideview.SlideView;
import com.pelrovio.itime.view.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainItemAdapter extends AppsMyBaseAdapter<ProjectEntity>
		implements SlideView.OnSlideListener {

	private Context context;
	private View view;
	int tag = 1;
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, View> rowview = new HashMap<Integer, View>();
	private WidgetUtil wu;
	LayoutInflater inflater;
	List<String> list;
	public SlideView slideView;

	public MainItemAdapter(List<ProjectEntity> listObject, Context mContext) {
		super(listObject, mContext);
		this.context = mContext;
		this.wu = new WidgetUtil();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		if (inflater == null) {
			inflater = (LayoutInflater) ConstUtil.queryActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		ViewHolder viewHolder = null;

		// A recycled view is always a SlideView, because getView returns only SlideViews.
		slideView = (SlideView) convertview;

		if (slideView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.main_listview_item, null);
			rowview.put(position, view);

			slideView = new SlideView(ConstUtil.queryActivity);
			slideView.setContentView(view);

			viewHolder = new ViewHolder();
			viewHolder.timer = (Chronometer) slideView
					.findViewById(R.id.chronometer);
			viewHolder.task = (TextView) slideView.findViewById(R.id.task);
			viewHolder.point = (ImageView) slideView.findViewById(R.id.point);
			viewHolder.total_time = (TextView) slideView
					.findViewById(R.id.total_time);
			viewHolder.deleteHolder = (ViewGroup) slideView
					.findViewById(R.id.holder_delete);
			viewHolder.updateHolder = (ViewGroup) slideView
					.findViewById(R.id.holder_update);
			slideView.setOnSlideListener(this);
			slideView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertview.getTag();

		}
		// Rebinding hands the SlideView to the entity at this position and shrinks it, so a
		// recycled row that was slid open for another project shows closed.
		NoteAppUtil.MAINLISTADAPTER.get(position).setSlideView(slideView);
		NoteAppUtil.MAINLISTADAPTER.get(position).getSlideView().shrink();

		viewHolder.task.setText(NoteAppUtil.MAINLISTADAPTER.get(position)
				.getProject_name());
		viewHolder.point.setBackgroundColor(NoteAppUtil.MAINLISTADAPTER.get(
				position).getProject_color());
		viewHolder.total_time.setText(wu
				.change_total_time(NoteAppUtil.MAINLISTADAPTER.get(position)
						.getProject_totle_time()));

		// Delete and update taps from every row go to the one shared listener held in ConstUtil.
		viewHolder.deleteHolder.setOnClickListener(ConstUtil.coclick);
		viewHolder.updateHolder.setOnClickListener(ConstUtil.coclick);

		return slideView;
	}

	private class ViewHolder {
		Chronometer timer;
		TextView task;
		ImageView point;
		TextView total_time;
		ViewGroup deleteHolder;
		ViewGroup updateHolder;
	}

	private SlideView mLastSlideViewWithStatusOn;

	@Override
	public void onSlide(View view, int status) {

		// At most one row stays open: a slide event from any other row shrinks the recorded one,
		// and a row is recorded only when it reports SLIDE_STATUS_ON.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2: 已滑开状态
		if (status == SlideView.SLIDE_STATUS_ON) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

}
