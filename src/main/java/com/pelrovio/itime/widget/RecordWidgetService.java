/*
 * Feeds a collection widget with one row per entity in a copy of NoteAppUtil.MAP_ONLY_CONTENT. The
 * factory takes the copy when it is built and swaps in a fresh one in onDataSetChanged, and
 * getCount and getViewAt both read it. Each row shows a dot image picked by the mention flag, the
 * content text, and date and time labels that resolveData writes into two fields just before
 * getViewAt reads them.
 */
package com.pelrovio.itime.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the rows of the record widget list from a copy of NoteAppUtil.MAP_ONLY_CONTENT, taken when
 * the factory is made and again in onDataSetChanged, so the count and the rows always agree.
 */
public class RecordWidgetService extends RemoteViewsService {
	private static final String TAG = "SKYWANG";

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return (new recordRemoteViewsFactory(this, intent));
	}

	private class recordRemoteViewsFactory implements RemoteViewsFactory {

		private int mAppWidgetId;
		private Context mContext;
		/**
		 * A shallow copy: adds and removes in the source show only after onDataSetChanged, but the
		 * entity objects themselves are shared.
		 */
		private List<ProjectEntity> notes = new ArrayList<ProjectEntity>(NoteAppUtil.MAP_ONLY_CONTENT);
		private String IMAGE_ITEM = "imgage_item";
		private String TEXT_ITEM = "text_item";
		private String[] info = new String[] { "订下午三点飞往巴黎的机票两张",
				"召开紧急会议", "下周提交工作汇报", "购买办公用品" };

		/**
		 * Data and Time are scratch output of resolveData and are overwritten for each row, so
		 * getViewAt must call resolveData before reading them.
		 */
		private String Data;
		private String Time;
		private String[] jilu_data = new String[] { "11月15日", "11月15日",
				"11月15日", "11月15日", "11月15日", "11月15日", "11月15日", "11月15日",
				"11月15日", "11月15日" };
		private String[] jilu_time = new String[] { "10:30", "10:00", "14:30",
				"16:00", "10:00", "14:30", "16:00", "10:00", "14:30", "16:00" };
		/**
		 * Index 0 is for rows whose mention flag equals ConstUtil.MENTION_TRUE, and index 1 is for
		 * all other rows.
		 */
		private int[] jilu_img = new int[] { R.drawable.bg_location_record_point,
				R.drawable.bg_location_record_point2 };

		public recordRemoteViewsFactory(Context context, Intent intent) {

			mContext = context;
			mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);

		}

		@Override
		public void onCreate() {
		}

		@Override
		public void onDataSetChanged() {
			// Replaces the whole copy at once; nothing is merged into the old list.
			notes = new ArrayList<ProjectEntity>(NoteAppUtil.MAP_ONLY_CONTENT);
		}

		@Override
		public void onDestroy() {
		}

		@Override
		public int getCount() {
			// The row count follows the copy that getViewAt reads.
			return notes.size();
		}

		@Override
		public RemoteViews getViewAt(int position) {
			RemoteViews rv = new RemoteViews(mContext.getPackageName(),
					R.layout.record_view_item);

			if (notes.get(position).getProject_mention() == ConstUtil.MENTION_TRUE) {
				rv.setImageViewResource(R.id.itemText_img, jilu_img[0]);
			} else {
				rv.setImageViewResource(R.id.itemText_img, jilu_img[1]);
			}
			rv.setTextViewText(R.id.itemText_info, notes
					.get(position).getProject_content());
			resolveData(position);
			rv.setTextViewText(R.id.itemText_data, Data);
			rv.setTextViewText(R.id.itemText_time, Time);

			Intent fillInIntent = new Intent();
			// The row's index travels with the click as ITime_item_EXTRA, so whoever receives it
			// must look it up against the same order as this copy.
			fillInIntent.putExtra(ITime_WidgetProvider.ITime_item_EXTRA, position);
			rv.setOnClickFillInIntent(R.id.record_view_itemLayout, fillInIntent);
			return rv;
		}
		

		// Splits the "year-month-day-time" begin date into a date label and a time label
		public void resolveData(int position) {
			// The fixed placeholder value means no time was chosen, so both labels are blank. Any
			// other value must split on '-' into at least four parts. Parts 0 to 2 each get a
			// character suffix and are joined into Data, and part 3 becomes Time, so "a-b-c-d"
			// gives Data built from a, b and c, and Time "d". A value with fewer parts throws
			// ArrayIndexOutOfBoundsException.
			if (notes.get(position).getProject_begin_date()
					.equals("请选择提醒时间..")) {
				Data = "";
				Time = "";
			}else {
				Data = notes.get(position)
						.getProject_begin_date().split("-")[0]+"年"+notes.get(position)
						.getProject_begin_date().split("-")[1]+"月"+notes.get(position)
						.getProject_begin_date().split("-")[2]+"日";
				Time = notes.get(position)
						.getProject_begin_date().split("-")[3];
			}

		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so a row's id follows its index, not its entity.
			return position;
		}

		@Override
		public RemoteViews getLoadingView() {
			return (null);
		}

		@Override
		public int getViewTypeCount() {
			return (1);
		}

		@Override
		public boolean hasStableIds() {
			return (true);
		}

	}
}
