/*
 * Runs a home-screen widget with two tabs, a task list and a record list, drawn from one shared
 * static RemoteViews. onUpdate wires the tab buttons and the per-row click template, then binds
 * the list to TaskWidgetService or RecordWidgetService according to ConstUtil.view_i. onReceive
 * opens the database DAOs and then sends each broadcast action to a handler that switches tabs,
 * recolors the tab icons through changeTheme, or starts and stops the per-row chronometers held in
 * TaskWidgetService.remoteview. Timing state lives in static ConstUtil fields, so clickItems,
 * synchronousWidget and sendClick depend on each other's values and on the order of broadcasts.
 */
package com.pelrovio.itime.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import cn.tormerio.base.database.DataHelper;

import com.pelrovio.itime.model.NewTimeEntity;
import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.utils.WidgetUtil;
import com.pelrovio.itime.view.R;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ITime_WidgetProvider extends AppWidgetProvider {

	private static final String TAG = "SKYWANG";
	/**
	 * Both DAOs are set at the start of every onReceive, so addTimeEntity and clickItem can use
	 * them only after that step; if the DataHelper lookup throws, they keep their earlier value.
	 */
	private Dao<NewTimeEntity, Integer> ntEntityDao = null;
	private Dao<ProjectEntity, Integer>  mEntityDao  = null;
	/**
	 * Action of the per-row click template built in onUpdate; ITime_item_EXTRA below carries the
	 * clicked row index in each row's fill-in intent.
	 */
	public static final String ITime_item_ACTION = "ITime_item_action";
	public static final String ITime_item_EXTRA = "ITime_item_EXTRA";
	/**
	 * Actions sent by the two tab buttons; onReceive sends them to clickTask and clickRecord.
	 */
	public static final String task = "task";
	public static final String record = "record";
	public static final String task_EXTRA = "task_EXTRA";
	public static final String record_EXTRA = "record_EXTRA";
	/**
	 * Handled only while ConstUtil.chuangjian is true, as are ChangeTheme and sendClick.
	 */
	public static final String task_Accept = "task_Accept";
	public static final String record_Accept = "record_Accept";
	public static final String ChangeTheme = "ChangeTheme";
	public static final String SynchronousWidget = "SynchronousWidget";
	private static RemoteViews rv = null;

	@Override
	public void onEnabled(Context context) {
		// Sets the ConstUtil.chuangjian flag that gates the ChangeTheme, task_Accept and
		// record_Accept branches and sendClick.
		ConstUtil.chuangjian = true;
		// 初始化
    	super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		// rv is static and shared by every widget instance and every broadcast, so view changes
		// made in onReceive persist into the next onUpdate. It stays null until onUpdate runs;
		// onReceive runs onUpdate first when a broadcast finds it null.
		if (rv == null)
			rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

		// 点击事件
		Intent btIntent1 = new Intent().setAction(task);
		// Both tab intents use request code 0 but carry different actions, so they stay two
		// separate PendingIntents; FLAG_UPDATE_CURRENT reuses an existing one instead of creating
		// another.
		PendingIntent btPendingIntent1 = PendingIntent
				.getBroadcast(context, 0, btIntent1,
						PendingIntent.FLAG_UPDATE_CURRENT);
		Intent btIntent2 = new Intent().setAction(record);
		PendingIntent btPendingIntent2 = PendingIntent
				.getBroadcast(context, 0, btIntent2,
						PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.task, btPendingIntent1);
		rv.setOnClickPendingIntent(R.id.record, btPendingIntent2);
		

		
		// Recolors the icons before the first push so the highlighted tab matches the list bound
		// in the loop below.
		changeTheme(ConstUtil.view_i, ConstUtil.theme_color);
		
		// Pushes the whole shared view to every id at once; the loop then updates each widget
		// again with its own adapter and template.
		appWidgetManager.updateAppWidget(appWidgetIds, rv);
		

		for (int appWidgetId : appWidgetIds) {
			Intent intent = null;
			// view_i 0 binds the task list; any other value binds the record list.
			if (ConstUtil.view_i == 0) {
				appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId,
						R.id.listView1);
				intent = new Intent(context, TaskWidgetService.class);
				rv.setRemoteAdapter(R.id.listView1, intent);
			} else {
				// The data-changed notice comes before setRemoteAdapter, and the new adapter
				// reaches the host only through the per-widget updateAppWidget at the end of this
				// loop.
				appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId,
						R.id.listView1);
				intent = new Intent(context, RecordWidgetService.class);
				rv.setRemoteAdapter(R.id.listView1, intent);
			}
			// 创建单击Intent
			Intent clientIntent = new Intent();
			clientIntent.setAction(ITime_item_ACTION);
			clientIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					appWidgetId);
			// One template is shared by all rows. Each row's fill-in intent supplies
			// ITime_item_EXTRA, which clickItems reads as the row index. The widget id is the
			// request code, so each widget keeps its own template and id.
			PendingIntent pendingIntent = PendingIntent
					.getBroadcast(context, appWidgetId, clientIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setPendingIntentTemplate(R.id.listView1, pendingIntent);
			appWidgetManager.updateAppWidget(appWidgetId, rv);
		}
		// The base onUpdate adds nothing here; all view work is already done above.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// A fresh DataHelper is built for every broadcast, so the DAOs are looked up again each
		// time.
		DataHelper dataHelper = new DataHelper(context);
		try {
			mEntityDao = dataHelper.getProjectDao();
			ntEntityDao = dataHelper.getTimeDao();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// After a process restart rv is null until the widgets are built again.
		if (rv == null)
			onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context, ITime_WidgetProvider.class)));
		// Each action matches at most one branch; actions not listed here fall through to
		// super.onReceive only.
		if (action.equals(ITime_item_ACTION)) {
			
			clickItems( context,  appWidgetManager,intent);
			
			
			// Runs after clickItems so the broadcast reports the Click_Num that this click just
			// set.
			sendClick(context);

		} else if (action.equals(task)) {
			clickTask( context,  appWidgetManager);

		} else if (action.equals(record)) {
			clickRecord(context,  appWidgetManager);

		}else if (action.equals(task_Accept)) {
			task_Accept(context,  appWidgetManager);
			
		}else if (action.equals(ChangeTheme)) {
			
			//切换色系
			if(ConstUtil.chuangjian){
				// Whatever tab was showing, a theme change returns the widget to the task tab with
				// the current color, and updates every instance through the ComponentName.
				changeTheme(0, ConstUtil.theme_color);
				ConstUtil.view_i=0;
                Intent intent2 = new Intent(context, TaskWidgetService.class);
				rv.setRemoteAdapter(R.id.listView1, intent2);
				appWidgetManager.updateAppWidget(new ComponentName(context,
						ITime_WidgetProvider.class), rv);
			}
			

		}else if (action.equals(record_Accept)) {
			record_Accept(context,  appWidgetManager);
			
		}else if (action.equals(SynchronousWidget)) {
			
		
			synchronousWidget(context,appWidgetManager,intent);

		}


		// The base class routes the standard widget actions, such as the update broadcast, to
		// onUpdate and the other callbacks, so an update that arrives while rv is null runs
		// onUpdate twice.
		super.onReceive(context, intent);
	}

	// 时间清零
	public void clear_time(Context mContext,AppWidgetManager appManager) {

		// Resets one row view for each entry in NoteAppUtil.MAINLISTADAPTER, so
		// TaskWidgetService.remoteview must hold at least that many entries. No updateAppWidget is
		// sent; callers push the change later.
		for (int i = 0; i < (NoteAppUtil.MAINLISTADAPTER.size()); i++) {
			
			RemoteViews remoteView = TaskWidgetService.remoteview.get(i);
			remoteView.setViewVisibility(R.id.itemText5, View.INVISIBLE);
			// The base is set to now and the timer is stopped, so the next start shows zero again.
			remoteView.setChronometer(R.id.itemText5, SystemClock.elapsedRealtime(),
					"%s", false);
			
		}

	}
	
	
	// 任务
		public void clickTask(Context mContext,AppWidgetManager appManager) {

			// Highlights the task icon, records tab 0 in view_i so later onUpdate calls rebind the
			// same list, then updates every instance of this provider.
			if(rv!=null)
				changeTheme(0, ConstUtil.theme_color);
			
			ConstUtil.view_i=0;
            Intent intent2 = new Intent(mContext, TaskWidgetService.class);
			rv.setRemoteAdapter(R.id.listView1, intent2);
			
			// 更新
			appManager.updateAppWidget(new ComponentName(mContext,
					ITime_WidgetProvider.class), rv);


		
		}
		
		// 记录
		public void clickRecord(Context mContext,AppWidgetManager appManager) {
			
			
			// Same steps as clickTask for the record tab: view_i becomes 1 and the list is bound
			// to RecordWidgetService.
			if(rv!=null)
				changeTheme(1, ConstUtil.theme_color);
		

			ConstUtil.view_i=1;
			Intent recordIntent = new Intent(mContext, RecordWidgetService.class);
			rv.setRemoteAdapter(R.id.listView1, recordIntent);

			// 更新
			appManager.updateAppWidget(new ComponentName(mContext,
					ITime_WidgetProvider.class), rv);


		}

		// 事件
		public void task_Accept(Context mContext,AppWidgetManager appManager) {

			// Nothing happens unless chuangjian is set; apart from that it matches clickTask and
			// also sets ConstUtil.New_ADD to 1.
			if(ConstUtil.chuangjian){
			
			
			if(rv!=null)
				changeTheme(0, ConstUtil.theme_color);
			
			ConstUtil.view_i=0;
			ConstUtil.New_ADD =1;
			Log.d("接收New_ADD成功","任务");
            Intent intent2 = new Intent(mContext, TaskWidgetService.class);
			rv.setRemoteAdapter(R.id.listView1, intent2);
			
			// 更新
			appManager.updateAppWidget(new ComponentName(mContext,
					ITime_WidgetProvider.class), rv);

		 	}

		
		}
		
		// 事件
		public void record_Accept(Context mContext,AppWidgetManager appManager) {

			// Gated like task_Accept; switches to the record tab without touching New_ADD.
			if(ConstUtil.chuangjian){

			if(rv!=null)
				changeTheme(1, ConstUtil.theme_color);
			
			ConstUtil.view_i=1;
			
            Intent intent2 = new Intent(mContext, RecordWidgetService.class);
			rv.setRemoteAdapter(R.id.listView1, intent2);
			
			// 更新
			appManager.updateAppWidget(new ComponentName(mContext,
					ITime_WidgetProvider.class), rv);
			
            
		}
		
		}

		/**
		 * Timing state machine that also saves data. widget_last_num is the last row clicked, with
		 * -1 meaning none yet, and widget_begin is 1 while that row is timing and 0 when stopped.
		 * Unlike clickItems, stopping a row writes a NewTimeEntity and adds the elapsed time to
		 * the project total.
		 */
		public void clickItem(Context mContext,AppWidgetManager appManager, Intent intent) {

			// Missing extras fall back to INVALID_APPWIDGET_ID and row 0.
			int appWidgetId = intent.getIntExtra(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			
			// getItem索引
			int viewIndex = intent.getIntExtra(ITime_item_EXTRA, 0);
			
			
			

			// 记时模式
			if (ConstUtil.view_i == 0) {
				
				//清零
				clear_time(mContext,appManager);
				

				// First click since the state was reset: record the start time and row, and start
				// that row's chronometer.
				if ( ConstUtil.widget_last_num == -1) {
					
					// 程序运行第一次
					// 记录数据
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd-HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
					String str = formatter.format(curDate);
					ConstUtil.widget_begin_date=str;
					ConstUtil.widget_last_num=viewIndex;
					ConstUtil.widget_begin =1;
					ConstUtil.widget_time =System.currentTimeMillis();
					
					RemoteViews remoteView = TaskWidgetService.remoteview.get(viewIndex);
					remoteView.setViewVisibility(R.id.itemText5, View.VISIBLE);
					remoteView.setChronometer(R.id.itemText5,
							SystemClock.elapsedRealtime(), "%s", true);
					appManager.updateAppWidget(appWidgetId, rv);
					
				} else if (ConstUtil.widget_last_num == viewIndex) {
					// The running row was clicked again. If it was stopped, timing restarts from
					// now; otherwise the session is saved and stopped.
					if (ConstUtil.widget_begin == 0) {
						
						// 记录数据
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd-HH:mm:ss");
						Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
						String str = formatter.format(curDate);
						ConstUtil.widget_begin_date=str;
						ConstUtil.widget_time =System.currentTimeMillis();

						RemoteViews remoteView = TaskWidgetService.remoteview.get(viewIndex);
						remoteView.setViewVisibility(R.id.itemText5, View.VISIBLE);
						remoteView.setChronometer(R.id.itemText5,
								SystemClock.elapsedRealtime(), "%s", true);
						appManager.updateAppWidget(appWidgetId, rv);
						
						ConstUtil.widget_begin=1;
						
					} else {

						// 记录数据
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd-HH:mm:ss");
						Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
						String str = formatter.format(curDate);
						ConstUtil.widget_finish_date=str;
						addTimeEntity(viewIndex);
						// widget_time is reused: it holds the start in epoch millis while running,
						// and here becomes the elapsed span. For example, started at 1000000 and
						// stopped at 1090000 gives 90000 ms passed to update_project_total_time.
						ConstUtil.widget_time =System.currentTimeMillis()- ConstUtil.widget_time;
						// widget_last_num equals viewIndex in this branch, so the clicked row's
						// project receives the elapsed milliseconds.
						WidgetUtil.update_project_total_time(ConstUtil.widget_last_num,ConstUtil.widget_time,mEntityDao);

						RemoteViews remoteView = TaskWidgetService.remoteview.get(viewIndex);
						remoteView.setViewVisibility(R.id.itemText5, View.INVISIBLE);
						remoteView.setChronometer(R.id.itemText5,
								SystemClock.elapsedRealtime(), "%s", false);
						appManager.updateAppWidget(appWidgetId, rv);
						
						ConstUtil.widget_begin=0;
					}
					

				} else{
					
					// A different row was clicked while one was timing. The running row's session
					// is saved and credited, its chronometer is stopped, and then the new row
					// starts.
					if (ConstUtil.widget_begin == 1) {

						// 该任务计时器在进行
						ConstUtil.widget_new_num=ConstUtil.widget_last_num; 

						// 记录数据
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd-HH:mm:ss");
						Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
						String str = formatter.format(curDate);
						ConstUtil.widget_finish_date=str;
						addTimeEntity(ConstUtil.widget_last_num);
						
						// The new row's begin date is the same instant as the old row's finish
						// date, so consecutive sessions leave no gap.
						ConstUtil.widget_begin_date=str;
						ConstUtil.widget_time =System.currentTimeMillis()- ConstUtil.widget_time;
						WidgetUtil.update_project_total_time(ConstUtil.widget_last_num,ConstUtil.widget_time,mEntityDao);
						
						
						
						// 之前的任务状态变为关闭
						RemoteViews remoteView = TaskWidgetService.remoteview.get(ConstUtil.widget_last_num);
						remoteView.setViewVisibility(R.id.itemText5, View.INVISIBLE);
						remoteView.setChronometer(R.id.itemText5,
								SystemClock.elapsedRealtime(), "%s", false);
						
					
						// 开启新的
						ConstUtil.widget_last_num=viewIndex;
						// The clock restarts for the new row after the old span was used above.
						ConstUtil.widget_time =System.currentTimeMillis();    
						
						RemoteViews remoteView2 = TaskWidgetService.remoteview.get(viewIndex);
						remoteView2.setViewVisibility(R.id.itemText5, View.VISIBLE);
						remoteView2.setChronometer(R.id.itemText5,
								SystemClock.elapsedRealtime(), "%s", true);

						ConstUtil.widget_begin=1;
						
					} else{

						// 记录数据
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd-HH:mm:ss");
						Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
						String str = formatter.format(curDate);
						ConstUtil.widget_begin_date=str;
						ConstUtil.widget_last_num=viewIndex;
						ConstUtil.widget_time =System.currentTimeMillis();

						RemoteViews remoteView = TaskWidgetService.remoteview.get(viewIndex);
						remoteView.setViewVisibility(R.id.itemText5, View.VISIBLE);
						remoteView.setChronometer(R.id.itemText5,
								SystemClock.elapsedRealtime(), "%s", true);


						ConstUtil.widget_begin=1;


					}
					
					// One update covers both branches above, including the two row changes made
					// when switching rows.
					appManager.updateAppWidget(appWidgetId, rv);
	
				}

			}

		}
		
		
		/**
		 * Timing state machine used by onReceive for row clicks. FIRSTPOSITION is the last row
		 * clicked, with -1 meaning none, and begin is 1 while it runs. Each branch leaves a
		 * Click_Num code from 1 to 5 that synchronousWidget replays. No database record is written
		 * here.
		 */
		public void clickItems(Context mContext,AppWidgetManager appManager, Intent intent) {

			int appWidgetId = intent.getIntExtra(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			
			// getItem索引
			int viewIndex = intent.getIntExtra(ITime_item_EXTRA, 0);
			
			
			// The tab icons keep showing the list that is shown. Timing below runs only when
			// view_i is 0.
			if(rv!=null)
				changeTheme(ConstUtil.view_i, ConstUtil.theme_color);

			// 记时模式
			if (ConstUtil.view_i == 0) {
				
				//清零
				clear_time(mContext,appManager);
				

				if ( ConstUtil.FIRSTPOSITION== -1) {
					
					// Code 1 marks the first start; codes 2 and 3 below mark a stop and a restart
					// of the same row.
					ConstUtil.Click_Num=1;
					
					//记录索引
					ConstUtil.FIRSTPOSITION=viewIndex;
					
					ConstUtil.begin=1;
					
					RemoteViews remoteView = TaskWidgetService.remoteview.get(viewIndex);
					remoteView.setViewVisibility(R.id.itemText5, View.VISIBLE);
					remoteView.setChronometer(R.id.itemText5,
							SystemClock.elapsedRealtime(), "%s", true);
					appManager.updateAppWidget(appWidgetId, rv);
					
				} else if (ConstUtil.FIRSTPOSITION == viewIndex) {
					
					
					// Same row clicked while stopped: restart it and set begin back to 1.
					if (ConstUtil.begin == 0) {
								
								//记录
								ConstUtil.Click_Num=3;

						RemoteViews remoteView = TaskWidgetService.remoteview.get(viewIndex);
						remoteView.setViewVisibility(R.id.itemText5, View.VISIBLE);
						remoteView.setChronometer(R.id.itemText5,
								SystemClock.elapsedRealtime(), "%s", true);
						appManager.updateAppWidget(appWidgetId, rv);
						
						ConstUtil.begin=1;
						
					} else {
								
								// Same row clicked while running: hide and stop its chronometer.
								ConstUtil.Click_Num=2;
								
								RemoteViews remoteView = TaskWidgetService.remoteview.get(viewIndex);
								remoteView.setViewVisibility(R.id.itemText5, View.INVISIBLE);
								remoteView.setChronometer(R.id.itemText5,
										SystemClock.elapsedRealtime(), "%s", false);
								appManager.updateAppWidget(appWidgetId, rv);
						
						ConstUtil.begin=0;
					}
					

				} else{
					

					// Different row while one runs: code 4, with widget_new_num keeping the row
					// being stopped so synchronousWidget can hide it.
					if (ConstUtil.begin == 1) {

						// 之前任务计时器在进行
						ConstUtil.widget_new_num=ConstUtil.FIRSTPOSITION; 
						
						// 之前的任务状态变为关闭
						ConstUtil.Click_Num=4;
						
						RemoteViews remoteView = TaskWidgetService.remoteview.get(ConstUtil.FIRSTPOSITION);
						remoteView.setViewVisibility(R.id.itemText5, View.INVISIBLE);
						remoteView.setChronometer(R.id.itemText5,
								SystemClock.elapsedRealtime(), "%s", false);
						
					
						// 开启新的
						ConstUtil.FIRSTPOSITION=viewIndex;
						// Only the start time is reset here; nothing in this method reads it back.
						ConstUtil.widget_time =System.currentTimeMillis();    
						
						RemoteViews remoteView2 = TaskWidgetService.remoteview.get(viewIndex);
						remoteView2.setViewVisibility(R.id.itemText5, View.VISIBLE);
						remoteView2.setChronometer(R.id.itemText5,
								SystemClock.elapsedRealtime(), "%s", true);

						ConstUtil.begin=1;
						
					} else{
						
						// Different row with nothing running: code 5, and the clicked row becomes
						// FIRSTPOSITION.
						ConstUtil.Click_Num=5;
						ConstUtil.FIRSTPOSITION=viewIndex;

						RemoteViews remoteView = TaskWidgetService.remoteview.get(viewIndex);
						remoteView.setViewVisibility(R.id.itemText5, View.VISIBLE);
						remoteView.setChronometer(R.id.itemText5,
								SystemClock.elapsedRealtime(), "%s", true);


						ConstUtil.begin=1;


					}
					
					// One update covers both branches, including the two row changes of code 4.
					appManager.updateAppWidget(appWidgetId, rv);
	
				}

			}

		}
		
		
		
		
		

	// 同步计时状态
	public void synchronousWidget(Context mContext, AppWidgetManager appManager,
			Intent intent) {

		// Replays the last row click on this widget. The extras come from whoever sent
		// SynchronousWidget; a missing id falls back to INVALID_APPWIDGET_ID.
		int appWidgetId = intent.getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
        Log.d("接收成功",ConstUtil.Click_Num+"");
		Log.d("ConstUtil.FIRSTPOSITION",ConstUtil.FIRSTPOSITION+"");
        // Codes 1, 3 and 5 start FIRSTPOSITION's chronometer, 2 stops it, and 4 stops
        // widget_new_num and starts FIRSTPOSITION. For example, row 2 is running and row 5 is
        // clicked: Click_Num is 4, widget_new_num is 2 and FIRSTPOSITION is 5, so row 2 is hidden
        // and row 5 starts. Any other code changes no row.
        switch (ConstUtil.Click_Num) {
        
		
		case 1:
			//任务开始
			RemoteViews remoteView10 = TaskWidgetService.remoteview.get(ConstUtil.FIRSTPOSITION);
			remoteView10.setViewVisibility(R.id.itemText5, View.VISIBLE);
			remoteView10.setChronometer(R.id.itemText5,
					SystemClock.elapsedRealtime(), "%s", true);
			appManager.updateAppWidget(appWidgetId, rv);
			break;
		case 2:
			//任务关闭
			RemoteViews remoteView11 = TaskWidgetService.remoteview.get(ConstUtil.FIRSTPOSITION);
			remoteView11.setViewVisibility(R.id.itemText5, View.INVISIBLE);
			remoteView11.setChronometer(R.id.itemText5,
					SystemClock.elapsedRealtime(), "%s", false);
			appManager.updateAppWidget(appWidgetId, rv);
			break;
		case 3:
			//任务开始
			RemoteViews remoteView12 = TaskWidgetService.remoteview.get(ConstUtil.FIRSTPOSITION);
			remoteView12.setViewVisibility(R.id.itemText5, View.VISIBLE);
			remoteView12.setChronometer(R.id.itemText5,
					SystemClock.elapsedRealtime(), "%s", true);
			appManager.updateAppWidget(appWidgetId, rv);
			break;
		case 4:
			//关闭前一个
			RemoteViews remoteView13 = TaskWidgetService.remoteview.get(ConstUtil.widget_new_num);
			remoteView13.setViewVisibility(R.id.itemText5, View.INVISIBLE);
			remoteView13.setChronometer(R.id.itemText5,
					SystemClock.elapsedRealtime(), "%s", false);
			
			//开启新的
			
			
			RemoteViews remoteView14 = TaskWidgetService.remoteview.get(ConstUtil.FIRSTPOSITION);
			remoteView14.setViewVisibility(R.id.itemText5, View.VISIBLE);
			remoteView14.setChronometer(R.id.itemText5,
					SystemClock.elapsedRealtime(), "%s", true);
			appManager.updateAppWidget(appWidgetId, rv);
			break;
			
		case 5:
			//开启新的
			RemoteViews remoteView15 = TaskWidgetService.remoteview.get(ConstUtil.FIRSTPOSITION);
			remoteView15.setViewVisibility(R.id.itemText5, View.VISIBLE);
			remoteView15.setChronometer(R.id.itemText5,
					SystemClock.elapsedRealtime(), "%s", true);
			appManager.updateAppWidget(appWidgetId, rv);
			break;

		default:
			break;
		}

		
		
		
		// Runs for every code, including the default, so the task list is rebound and every
		// instance is refreshed after each sync.
		Intent intent2 = new Intent(mContext, TaskWidgetService.class);
		rv.setRemoteAdapter(R.id.listView1, intent2);

		// 更新
		appManager.updateAppWidget(new ComponentName(mContext,
				ITime_WidgetProvider.class), rv);



	}

	// 添加记录
	public void addTimeEntity(int position) {

		NewTimeEntity te = new NewTimeEntity();
		// The saved duration is ConstUtil.time in seconds, not widget_time. The division runs
		// before the cast, so a value such as 5400000 ms becomes 5400 s.
		int s = (int) (ConstUtil.time / 1000);
		// The row index is stored as the project id.
		te.setProject_id(position);
		te.setProject_begin_date(ConstUtil.widget_begin_date);
		te.setProject_end_date(ConstUtil.widget_finish_date);
		te.setProject_today_time(s+"");
		try {
			// After a successful insert, TIMEENTITYLIST is cleared and refilled from a full query
			// so it mirrors the table. If the insert throws, the list is left as it was; if the
			// query throws, the list stays empty.
			ntEntityDao.create(te);
			NoteAppUtil.TIMEENTITYLIST.clear();
			List<NewTimeEntity> ntProEntity = ntEntityDao
					.queryForAll();
			// An empty or null result leaves the list cleared.
			if (ntProEntity != null && ntProEntity.size() > 0) {
				NoteAppUtil.TIMEENTITYLIST.addAll(ntProEntity);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	
	// 改变色系
	public void changeTheme(int view_i, int theme_color) {
		// view_i 0 highlights the task icon in the theme color and shows the record icon plain;
		// any other view_i does the reverse. theme_color 1 to 5 selects the red, purple, blue,
		// green or black drawable; any other value leaves both icons as they were. Only rv changes
		// here, so callers must push it with updateAppWidget, and rv must already exist.
		if (view_i == 0) {

			switch (theme_color) {
			case 1:
				rv.setImageViewResource(R.id.task,
						R.drawable.tab_sel_task_red);
				rv.setImageViewResource(R.id.record,
						R.drawable.tab_nov_note);
				break;

			case 2:
				rv.setImageViewResource(R.id.task,
						R.drawable.tab_sel_task_purple);
				rv.setImageViewResource(R.id.record,
						R.drawable.tab_nov_note);
				break;
			case 3:
				rv.setImageViewResource(R.id.task,
						R.drawable.tab_sel_task_blue);
				rv.setImageViewResource(R.id.record,
						R.drawable.tab_nov_note);
				break;
			case 4:
				rv.setImageViewResource(R.id.task,
						R.drawable.tab_sel_task_green);
				rv.setImageViewResource(R.id.record,
						R.drawable.tab_nov_note);
				break;
			case 5:
				rv.setImageViewResource(R.id.task,
						R.drawable.tab_sel_task_black);
				rv.setImageViewResource(R.id.record,
						R.drawable.tab_nov_note);
				break;
			}

		} else {

			switch (theme_color) {
			case 1:
				rv.setImageViewResource(R.id.task,
						R.drawable.tab_nov_task);
				rv.setImageViewResource(R.id.record,
						R.drawable.tab_sel_note_red);
				break;

			case 2:
				rv.setImageViewResource(R.id.task,
						R.drawable.tab_nov_task);
				rv.setImageViewResource(R.id.record,
						R.drawable.tab_sel_note_purple);
				break;
			case 3:
				rv.setImageViewResource(R.id.task,
						R.drawable.tab_nov_task);
				rv.setImageViewResource(R.id.record,
						R.drawable.tab_sel_note_blue);
				break;
			case 4:
				rv.setImageViewResource(R.id.task,
						R.drawable.tab_nov_task);
				rv.setImageViewResource(R.id.record,
						R.drawable.tab_sel_note_green);

				break;
			case 5:
				rv.setImageViewResource(R.id.task,
						R.drawable.tab_nov_task);
				rv.setImageViewResource(R.id.record,
						R.drawable.tab_sel_note_black);
				break;
			}

		}

	}
	
	// 发送广播
	public void sendClick(Context mContext) {

		// Sends a broadcast with only the "SynchronousMain" action, no extras and no target
		// component. It is skipped unless chuangjian is set.
		if (ConstUtil.chuangjian) {
			
			Intent intent = new Intent();
			intent.setAction("SynchronousMain");
			mContext.sendBroadcast(intent);
			Log.d("发送成功",ConstUtil.Click_Num+"");
			
		}
		

	}

}
