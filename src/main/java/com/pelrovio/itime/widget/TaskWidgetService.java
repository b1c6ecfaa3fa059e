/*
 * Serves the rows of a task grid widget straight from NoteAppUtil.MAINLISTADAPTER, building each
 * RemoteViews once and caching it by position in the static remoteview map. getCount reads the
 * live list size and onDataSetChanged does nothing, so a cached row keeps the name, colours and
 * timer base it got when it was first built. getViewAt first handles a pending new task flagged by
 * ConstUtil.New_ADD. It then returns the cached view for the position, building and caching one on
 * a miss.
 */
package com.pelrovio.itime.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.view.R;

import java.util.HashMap;
import java.util.Map;

public class TaskWidgetService extends RemoteViewsService {
	private static final String TAG = "SKYWANG";
	/**
	 * Holds the view that getViewAt returns; because it is a service field, every factory this
	 * service makes shares it.
	 */
	RemoteViews rv;
	/**
	 * Public and static, so the cache outlives each factory and service instance, and other code
	 * can read or change it.
	 */
	public static Map<Integer, RemoteViews> remoteview = new HashMap<Integer, RemoteViews>();

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return (new GridRemoteViewsFactory(this, intent));
	}

	private class GridRemoteViewsFactory implements RemoteViewsFactory {

		private Context mContext;
		private int mAppWidgetId;
		private String IMAGE_ITEM = "imgage_item";
		private String TEXT_ITEM = "text_item";
		/**
		 * Holds 35 colour ids, so getProject_color_num must lie in 0 to 34 or the lookup throws
		 * ArrayIndexOutOfBoundsException.
		 */
		private int[] color_aa = new int[] { R.color.c11, R.color.c12, R.color.c13,
				R.color.c14, R.color.c15, R.color.c21, R.color.c22, R.color.c23,
				R.color.c24, R.color.c25, R.color.c31, R.color.c32, R.color.c33,
				R.color.c34, R.color.c35, R.color.c41, R.color.c42, R.color.c43,
				R.color.c44, R.color.c45, R.color.c51, R.color.c52, R.color.c53,
				R.color.c54, R.color.c55, R.color.c61, R.color.c62, R.color.c63,
				R.color.c64, R.color.c65, R.color.c71, R.color.c72, R.color.c73,
				R.color.c74, R.color.c75 };

		public GridRemoteViewsFactory(Context context, Intent intent) {
			mContext = context;
			mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		@Override
		public void onCreate() {
		}

		@Override
		public int getCount() {
			return NoteAppUtil.MAINLISTADAPTER.size();
		}

		@Override
		public void onDataSetChanged() {
		}

		@Override
		public void onDestroy() {
		}

		@Override
		public RemoteViews getViewAt(int position) {

			Log.d(TAG, "GridRemoteViewsFactory getViewAt:" + position);

			rv = remoteview.get(position);

			// A newly added task gets its view built and cached at the next free index
			if (ConstUtil.New_ADD == 1) {

				// The cache size is used as the new task's index, which is correct only while the
				// cached keys run from 0 with no gaps. For example, with 4 tasks and keys 0 to 2
				// cached, 4 > 3, so task 3 is built and stored at key 3.
				if (NoteAppUtil.MAINLISTADAPTER.size() > remoteview.size()) {
					Log.d("创建成功", "GridRemoteViewsFactory getViewAt:"
							+ remoteview.size());

					rv = new RemoteViews(mContext.getPackageName(),
							R.layout.task_view_item);

					rv.setImageViewResource(
							R.id.itemImage,
							color_aa[NoteAppUtil.MAINLISTADAPTER.get(remoteview.size())
									.getProject_color_num()]);
					rv.setTextViewText(R.id.itemText1, NoteAppUtil.MAINLISTADAPTER
							.get(remoteview.size()).getProject_name());
					rv.setTextColor(R.id.itemText1, NoteAppUtil.MAINLISTADAPTER
							.get(remoteview.size()).getProject_color());
					// The timer's base is the build time and the timer is not running; because the
					// view is cached, later calls reuse that same base.
					rv.setChronometer(R.id.itemText5, SystemClock.elapsedRealtime(),
							"%s", false);
					Intent fillInIntent = new Intent();
					fillInIntent.putExtra(ITime_WidgetProvider.ITime_item_EXTRA, remoteview.size());
					rv.setOnClickFillInIntent(R.id.task_view_itemLayout, fillInIntent);
					remoteview.put(remoteview.size(), rv);
				}
				// The flag is cleared even when no view was built, so one flagged add is handled
				// by a single getViewAt call.
				ConstUtil.New_ADD = 0;
			}
			// The requested position's view, which the branch above may just have cached.
			rv = remoteview.get(position);
			// Covers a cache miss.
			if (rv == null) {
				Log.d("哈哈", "GridRemoteViewsFactory getViewAt:" + position);

				rv = new RemoteViews(mContext.getPackageName(),
						R.layout.task_view_item);

				rv.setImageViewResource(
						R.id.itemImage,
						color_aa[NoteAppUtil.MAINLISTADAPTER.get(position)
								.getProject_color_num()]);
				rv.setTextViewText(R.id.itemText1, NoteAppUtil.MAINLISTADAPTER.get(
						position).getProject_name());
				rv.setTextColor(R.id.itemText1, NoteAppUtil.MAINLISTADAPTER.get(
						position).getProject_color());
				rv.setChronometer(R.id.itemText5, SystemClock.elapsedRealtime(), "%s",
						false);
				Intent fillInIntent = new Intent();
				fillInIntent.putExtra(ITime_WidgetProvider.ITime_item_EXTRA, position);
				rv.setOnClickFillInIntent(R.id.task_view_itemLayout, fillInIntent);
				remoteview.put(position, rv);

			}
			return rv;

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
		public long getItemId(int position) {
			return (position);

		}

		@Override
		public boolean hasStableIds() {
			return (true);
		}
	}

}
