/*
 * Shows a week of timed records as a grid of 7 weekday columns by 24 hour rows, with a header of
 * weekday labels and day numbers, inside a swipeable ViewFlipper. onCreate stores the context, a
 * WidgetUtil and the screen size. onCreateView then builds the header for the week around today,
 * fills six parallel 168-slot arrays from NoteAppUtil.TIMEENTITYLIST and hands them to a
 * StarMapAdapter on a new GridView. A horizontal fling of more than 120 px moves the anchor day by
 * seven days, then rebuilds the week, arrays, adapter and grid and swaps the new grid in. Tapping
 * a filled cell copies that cell's slot values into the detail panel.
 */
package cn.com.pelrovio.itime.main.fragment.star;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.DBOpenHelper;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.utils.WidgetUtil;
import com.pelrovio.itime.utils.calendar.SpecialCalendar;
import com.pelrovio.itime.view.AppsPxUtil;
import com.pelrovio.itime.view.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StarMapActivity extends Fragment implements View.OnClickListener,GestureDetector.OnGestureListener {
	private Context mContext;
	/**
	 * Set from the display metrics in initCreate and read by initView to size the grid area; being
	 * static, it is shared by every instance of this class.
	 */
	public static int screenWidth;
	public static int screenHeight;
	private ViewFlipper flipper = null;
	private GestureDetector gestureDetector = null;
	/**
	 * Adapter of the grid currently shown. A fresh one is built for each week, and findTimeAllData
	 * passes the slot arrays to whichever one this field holds when it runs.
	 */
	private StarMapAdapter xtV = null;
	private GridView gridView = null;
	private Drawable draw = null;
	private String currentDate="";
	/**
	 * Day of month for each of the seven shown columns, with index 0 being Sunday.
	 * array_calendar_month and array_calendar_year hold the matching month and year, so a week
	 * that crosses a month or year end keeps the right values in each column.
	 */
	private int array_calendar_week[] = new int[7];
	private int array_calendar_month[] = new int[7];
	private int array_calendar_year[]  = new int[7];
	/**
	 * Header texts, each made of a weekday character, a line break and the two-digit day number.
	 */
	private String  main_week[]  = new String[7];
	private LinearLayout StarMap_Ly_hight;
	private TextView xingtu_view_week_0;
	private TextView xingtu_view_week_1;
	private TextView xingtu_view_week_2;
	private TextView xingtu_view_week_3;
	private TextView xingtu_view_week_4;
	private TextView xingtu_view_week_5;
	private TextView xingtu_view_week_6;
	private TextView xingtu_month_0;
	private TextView xingtu_year_0;
	private TextView xingtu_year_1;
	private LinearLayout xingtu;
	/**
	 * current_year, current_month and current_day name the anchor day whose week is shown, and
	 * swipes move it by seven days. week_x is its weekday (0 for Sunday to 6 for Saturday) and
	 * today_x its day of month. new_m and before_m are the day counts used for its month and for
	 * the month before.
	 */
	private int current_year,current_month,current_day,week_x,today_x,new_m,before_m;
	private WidgetUtil wu;
	private DBOpenHelper dbHelper;
	private SQLiteDatabase db;
	/**
	 * Six parallel slot arrays of 168 entries, one per hour row and weekday column, indexed as
	 * hour * 7 + weekday. A null task marks an empty cell, which the item click ignores.
	 */
	String task[];
	String sub_task[];
	String sub_task_info[];
	int task_color[];
	String sub_task_time[];
	String display_title[];
	private SpecialCalendar sc;
	private TextView view_task;
	private TextView view_sub_task;
	private TextView view_sub_task_info;
	private TextView view_sub_task_time;
	private TextView view_task_color;
	private LinearLayout infoview;
	private RelativeLayout starmap_linear1;


	private final int HANDLER_SEARCH_STARMAP = 0;
	private ProgressBar proBar;
	private View view = null;
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.activity_frist_starsmap,null);
		// initView relies on mContext and screenWidth, which initCreate set during onCreate; the
		// Fragment lifecycle calls onCreate before onCreateView.
		initView(view);
		change_theme(ConstUtil.theme_color);
		addListener();
		return view;
	}
	
	private void addListener()
	{
		infoview.setOnClickListener(this);
	
	}
	private void initView(View v)
	{
		// The grid height keeps a 320:380 ratio to the screen width less 5dp. For a 1080 px wide
		// screen where 5dp is 15 px, 1065 * 380 / 320 = 1264.69, which truncates to 1264. The
		// value is also published in ConstUtil.height.
		int first_height = StarMapActivity.screenWidth - AppsPxUtil.dip2px(mContext, 5);
		int final_height = (int)(first_height*380.0/320.0);
		StarMap_Ly_hight = (LinearLayout)view.findViewById(R.id.StarMap_Ly_hight);
		StarMap_Ly_hight.getLayoutParams().height = final_height;
		ConstUtil.height = final_height;

		proBar = (ProgressBar) view.findViewById(R.id.starmap_progressbar);
		xingtu_view_week_0 = (TextView)view.findViewById(R.id.xingtu_view_week_0);
		xingtu_view_week_1 = (TextView)view.findViewById(R.id.xingtu_view_week_1);
		xingtu_view_week_2 = (TextView)view.findViewById(R.id.xingtu_view_week_2);
		xingtu_view_week_3 = (TextView)view.findViewById(R.id.xingtu_view_week_3);
		xingtu_view_week_4 = (TextView)view.findViewById(R.id.xingtu_view_week_4);
		xingtu_view_week_5 = (TextView)view.findViewById(R.id.xingtu_view_week_5);
		xingtu_view_week_6 = (TextView)view.findViewById(R.id.xingtu_view_week_6);
		view_task          = (TextView)view.findViewById(R.id.xingtu_view_task);
		view_sub_task_time       = (TextView)view.findViewById(R.id.xingtu_view_tasktime);
		view_sub_task      = (TextView)view.findViewById(R.id.xingtu_view_subtask);
		view_sub_task_info = (TextView)view.findViewById(R.id.xingtu_view_subtask_info);
		view_task_color    = (TextView)view.findViewById(R.id.xingtu_view_underlined);
		xingtu_year_0 = (TextView)view.findViewById(R.id.xingtu_year_0);
		xingtu_year_1 = (TextView)view.findViewById(R.id.xingtu_year_1);
		xingtu_month_0 = (TextView)view.findViewById(R.id.xingtu_month_0);
		starmap_linear1 = (RelativeLayout)view.findViewById(R.id.starmap_linear1);
		// The week must be computed before week_view, which reads the day arrays, and before
		// findTimeAllData, whose judgeData filter compares against them.
		getarray_calendar_week();
		week_view();
		infoview = (LinearLayout)view.findViewById(R.id.infoview);
		infoview.setOnClickListener(this);
		// The detector receives this fragment's gesture callbacks, and only onFling acts on them.
		// Each grid's touch listener feeds it events.
		gestureDetector = new GestureDetector(this);
		flipper = (ViewFlipper)view.findViewById(R.id.flipper);
		// The flipper is cleared so that it holds only the grid added below, as child 0.
		flipper.removeAllViews();
		ConstUtil.height = final_height;

		xtV = new StarMapAdapter(mContext, this.getResources());
		// All slots start null, with colors at 0, so cells without a record stay empty.
		task = new String[168];
		sub_task = new String[168];
		sub_task_info = new String[168];
		task_color = new int[168];
		sub_task_time = new String[168];
		display_title = new String[168];
		// Fills the slots and hands them to xtV, so xtV must already exist at this point.
		findTimeAllData();
		addGridView();
		gridView.setAdapter(xtV);
		flipper.addView(gridView,0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initCreate();
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Returning false leaves the down event unconsumed, so the grid's own touch handling still
		// runs, including item clicks.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A swipe needs more than 120 px of horizontal travel. A finger moving left (e1.x - e2.x >
		// 120) shows the next week and one moving right shows the previous week; smaller moves
		// return false.
		boolean result = false;
		int gvFlag = 0;
		if (e1.getX() - e2.getX() > 120)
		{
			// Fresh arrays are needed because the previous adapter was given the old ones, and the
			// new week must start with empty slots.
			task = new String[168];
			sub_task = new String[168];
			sub_task_info = new String[168];
			task_color = new int[168];
			sub_task_time = new String[168];
			display_title = new String[168];
			addGridView();
			xtV = new StarMapAdapter(mContext, this.getResources());
			// Adding 7 may pass the month end, for example 28 + 7 = 35 in a 30-day month.
			// getarray_calendar_week rolls that to day 5 of the next month before building the
			// week.
			getarray_calendar_week(current_year, current_month, current_day+7, 0);
			week_view();
			// Runs after the new week and the new adapter are in place, because it filters against
			// the week arrays and passes its result to xtV.
			findTimeAllData();

			gridView.setAdapter(xtV);
			++gvFlag;
			// gvFlag is always 1 here, so the new grid goes after the current one at index 1.
			// showNext moves to it and removeViewAt(0) drops the old grid, leaving the new grid as
			// the only child.
			flipper.addView(gridView, gvFlag);
			flipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_left_out));
			flipper.showNext();
			flipper.removeViewAt(0);
			result = true;
		}
		else if (e1.getX() - e2.getX() < -120)
		{
			task = new String[168];
			sub_task = new String[168];
			sub_task_info = new String[168];
			task_color = new int[168];
			sub_task_time = new String[168];
			display_title = new String[168];
			addGridView();
			xtV = new StarMapAdapter(mContext, this.getResources());
			getarray_calendar_week(current_year, current_month, current_day-7, 1);
			week_view();
			findTimeAllData();
			gridView.setAdapter(xtV);
			++gvFlag;
			flipper.addView(gridView, gvFlag);
			flipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_right_out));
			// With two children, showPrevious from index 0 wraps around to index 1, which holds
			// the new grid, so the same removal of index 0 works in both directions.
			flipper.showPrevious();
			flipper.removeViewAt(0);
			result = true;
		
		}

		return result;
	}

	@Override
	public void onLongPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	private void addGridView()
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// A new GridView is built for every week, and its 7 columns turn the 168 adapter positions
		// into 24 rows.
		gridView = new GridView(mContext);
		gridView.setNumColumns(7);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch is offered to the gesture detector, and the detector's result
				// decides whether the grid also handles the event itself.
				return StarMapActivity.this.gestureDetector.onTouchEvent(event);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position is the slot index, hour * 7 + weekday. Tapping a cell without a task
				// leaves the detail panel as it was.
				if (task[position] != null) {
					infoview.setBackgroundColor(Color.parseColor("#FFFFFF"));
					view_task.setText(task[position]);
					view_task.setVisibility(View.VISIBLE);
					view_task.setTextColor(task_color[position]);
					view_sub_task_time.setText(sub_task_time[position]);
					view_sub_task_time.setVisibility(View.VISIBLE);
					view_sub_task.setText(sub_task[position]);
					view_sub_task.setVisibility(View.VISIBLE);
					view_sub_task_info.setText(sub_task_info[position]);
					view_sub_task_info.setVisibility(View.VISIBLE);
					view_task_color.setBackgroundColor(task_color[position]);
					view_task_color.setVisibility(View.VISIBLE);
				}
			}
		});
		gridView.setLayoutParams(params);
	}

	public String data_select_time()
	{
		// Builds a query for notes whose note_crete_date starts with the year-month-day of any of
		// the seven shown days. The numbers are unpadded and the seven patterns are joined with
		// OR.
		String find_data_String = "SELECT * FROM note WHERE "+
		"note_crete_date like '" + array_calendar_year[0]+"-"+array_calendar_month[0]+"-"+array_calendar_week[0]+"%'"+" or "+
				"note_crete_date like '" + array_calendar_year[1]+"-"+array_calendar_month[1]+"-"+array_calendar_week[1]+"%'"+" or "+
				"note_crete_date like '" + array_calendar_year[2]+"-"+array_calendar_month[2]+"-"+array_calendar_week[2]+"%'"+" or "+
				"note_crete_date like '" + array_calendar_year[3]+"-"+array_calendar_month[3]+"-"+array_calendar_week[3]+"%'"+" or "+
				"note_crete_date like '" + array_calendar_year[4]+"-"+array_calendar_month[4]+"-"+array_calendar_week[4]+"%'"+" or "+
				"note_crete_date like '" + array_calendar_year[5]+"-"+array_calendar_month[5]+"-"+array_calendar_week[5]+"%'"+" or "+
				"note_crete_date like '" + array_calendar_year[6]+"-"+array_calendar_month[6]+"-"+array_calendar_week[6]+"%'";
		return find_data_String;
	}
	
	public void time_change(String task, String sub_task,String sub_task_info, int task_color, String begin_time, String over_time,String totle_time)
	{
		// begin_time and over_time are read as year-month-day-hour:minute, split on dashes with
		// the time as the fourth part. A missing part or a non-number throws out of
		// findTimeAllData, whose catch covers only the project lookup.
		int begin_year_int   = Integer.parseInt(begin_time.split("-")[0]);
		int begin_month_int  = Integer.parseInt(begin_time.split("-")[1]);
		int begin_day_int    = Integer.parseInt(begin_time.split("-")[2]);
		int finish_year_int  = Integer.parseInt(begin_time.split("-")[0]);
		int finish_month_int = Integer.parseInt(begin_time.split("-")[1]);
		int finish_day_int   = Integer.parseInt(over_time.split("-")[2]);
		String begin_time_hours  = begin_time.split("-")[3];
		String finish_time_hours = over_time.split("-")[3];

		int task_begintime_hours         = Integer.parseInt(begin_time_hours.split(":")[0]);
		int task_finishtime_hours        = Integer.parseInt(finish_time_hours.split(":")[0]);
		int task_begintime_minute        = Integer.parseInt(begin_time_hours.split(":")[1]);
		int task_finishtime_minute        = Integer.parseInt(finish_time_hours.split(":")[1]);
		// Span in whole hours from the start hour to the end hour, with minutes ignored; 9:50 to
		// 11:10 gives 2.
		int task_time_num                = task_finishtime_hours - task_begintime_hours;
		int temp_num = task_time_num/2;
		// The record's own duration text is what the cells store.
		String sub_task_time = get__sub_task_time(begin_day_int, finish_day_int, task_begintime_hours, task_finishtime_hours,task_begintime_minute,task_finishtime_minute);
		// Gives a column from 0 to 6 for Sunday to Saturday, matching the header order.
		int week_num            = day_change_week(begin_year_int, begin_month_int, begin_day_int);
		// grid cell index: one row of 7 weekdays per hour
		if (task_time_num < 1) {
			// A span under one hour, which includes an end hour before the start hour, fills only
			// the start hour's cell and leaves that cell's display_title as it was. Hours 0 to 23
			// and weekdays 0 to 6 give indices 0 to 167.
			task_begintime_hours = task_begintime_hours *7;
			this.task[task_begintime_hours + week_num] = task;
			this.sub_task[task_begintime_hours+week_num] = sub_task;
			this.sub_task_info[task_begintime_hours+week_num] = sub_task_info;
			this.sub_task_time[task_begintime_hours+week_num] = sub_task_time;
			this.task_color[task_begintime_hours+week_num]=task_color;
		} else {
			// Otherwise every hour row from start to end inclusive gets the record, task_time_num
			// + 1 cells in all. A later record that covers the same cell overwrites the earlier
			// record's values.
			int j = 0;
			char[] buffer;
			buffer = task.toCharArray();
			for (int i=0; i<task_time_num+1; i++)
			{
				int temp = i+task_begintime_hours;
				temp = temp * 7;
				this.task[temp+week_num] = task;
				this.sub_task[temp+week_num] = sub_task;
				this.sub_task_info[temp+week_num] = sub_task_info;
				this.sub_task_time[temp+week_num] = sub_task_time;
				this.task_color[temp+week_num]=task_color;
				// display_title holds the task name spread over the middle rows of a block, one
				// character per row; "0" marks a row that shows no character, as does the second
				// middle row of a one-character name. With an odd span,
				// for example 5 (9:00 to 14:00, temp_num 2), rows i = 2 and 3 take the first two
				// characters. With an even span, for example 4 (temp_num 2), rows i = 1 and 2 take
				// them.
				if (task_time_num > 2 ) {
					if (task_time_num%2 == 1) {
						if (i == temp_num  || i == temp_num+1)
						{
							this.display_title[temp+week_num] = j < buffer.length ? buffer[j]+"" : "0";
							j++;
						}
						else
						{
							this.display_title[temp+week_num] = "0";
						}
					}
					else if (i == temp_num-1  || i == temp_num)
					{
						this.display_title[temp+week_num] = j < buffer.length ? buffer[j]+"" : "0";
						j++;
					}
					else
					{
						this.display_title[temp+week_num] = "0";
					}
				}else {
					// For spans of one or two hours, the row i == temp_num gets null and the other
					// rows get "0". With span 1 that null goes to the first of two rows, and with
					// span 2 to the middle of three.
					if (i == temp_num)
					{
						this.display_title[temp+week_num] = null;
					}
					else
					{
						this.display_title[temp+week_num] = "0";
					}
				}
			}
			
		}
	}
	
	
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Closes the database only if one was opened and is still open.
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
	
	@Override
	public void onClick(View v)
	{
	}
	
	 public String get__sub_task_time(int begin_day,int finish_day,int begin_hour, int finish_hour,int begin_minute,int finish_minute)
	  {
		  String sub_task_time;
		  // Any non-zero day difference counts as a single overnight span. For 22:30 to 1:10, (24
		  // - 22) + 1 = 3 hours and 10 - 30 = -20 minutes, which the borrow below turns into
		  // 2时40分.
		  int day = finish_day - begin_day;
		  if (day == 0) {
			  int temp_hours = finish_hour - begin_hour;
			  int temp_minute = finish_minute - begin_minute;
			  // A negative minute difference borrows an hour. 9:40 to 11:15 gives 2 hours and -25
			  // minutes, which becomes 1时35分.
			  if (temp_minute < 0) {
				temp_hours = temp_hours-1;
				temp_minute = 60+temp_minute;
				sub_task_time = temp_hours+"时"+temp_minute+"分";
			} else {
				sub_task_time = temp_hours+"时"+temp_minute+"分";
			}
			  
		  } else {
			int temp_hours = (24-begin_hour)+finish_hour;
			int temp_minute = finish_minute - begin_minute;
			if (temp_minute < 0) {
				temp_hours = temp_hours-1;
				temp_minute = 60+temp_minute;
				sub_task_time = temp_hours+"时"+temp_minute+"分";
			} else {
				sub_task_time = temp_hours+"时"+temp_minute+"分";
			}
		  }
		  return sub_task_time;
	  }
	
	public int day_change_week(int year_int,int month_int,int day_int)
	{
		Calendar cal = Calendar.getInstance();
		// Calendar months start at 0, hence month - 1. DAY_OF_WEEK runs from 1 for Sunday, so the
		// result is 0 for Sunday through 6 for Saturday.
		cal.set(year_int, month_int-1, day_int);
		int temp_week_x = cal.get(Calendar.DAY_OF_WEEK)-1;
		return temp_week_x;
		
	}
	
	public void week_view()
	{
		this.main_week[0] = "日";
		this.main_week[1] = "一";
		this.main_week[2] = "二";
		this.main_week[3] = "三";
		this.main_week[4] = "四";
		this.main_week[5] = "五";
		this.main_week[6] = "六";
		for (int i= 0; i<main_week.length; i++)
		{
			// Each label becomes the weekday character, a line break and that column's two-digit
			// day, so day 7 shows as 07.
			this.main_week[i] = this.main_week[i]+"\n";
			this.main_week[i] = this.main_week[i]+this.data0_9(this.array_calendar_week[i]);
		}
		this.xingtu_view_week_0.setText(this.main_week[0]);
		this.xingtu_view_week_1.setText(this.main_week[1]);
		this.xingtu_view_week_2.setText(this.main_week[2]);
		this.xingtu_view_week_3.setText(this.main_week[3]);
		this.xingtu_view_week_4.setText(this.main_week[4]);
		this.xingtu_view_week_5.setText(this.main_week[5]);
		this.xingtu_view_week_6.setText(this.main_week[6]);
		// Only the column of the anchor day's weekday is turned red; no column color is reset
		// here.
		switch (week_x) {
		case 0:
			xingtu_view_week_0.setTextColor(Color.RED);
			break;
		case 1:
			xingtu_view_week_1.setTextColor(Color.RED);
			break;
		case 2:
			xingtu_view_week_2.setTextColor(Color.RED);
			break;
		case 3:
			xingtu_view_week_3.setTextColor(Color.RED);
			break;
		case 4:
			xingtu_view_week_4.setTextColor(Color.RED);
			break;
		case 5:
			xingtu_view_week_5.setTextColor(Color.RED);
			break;
		case 6:
			xingtu_view_week_6.setTextColor(Color.RED);
		default:
			break;
		}
	}

	public String data0_9(int day_num)
	{
		// Pads 0 to 9 to two digits, so 7 becomes 07. Any other value, including 10 and above or a
		// negative number, is returned as plain digits.
		String str_num = day_num+"";
		if (day_num == 0 || day_num == 1 ||day_num == 2 || day_num == 3 ||day_num == 4 || 
				day_num == 5 || day_num == 6 ||day_num == 7 || day_num == 8 ||day_num == 9)
		{
			switch (day_num) {
			case 0:
				str_num = "00";
				break;

			case 1:
				str_num = "01";
				break;
			
			case 2:
				str_num = "02";
				break;

			case 3:
				str_num = "03";
				break;

			case 4:
				str_num = "04";
				break;

			case 5:
				str_num = "05";
				break;

			case 6:
				str_num = "06";
				break;

			case 7:
				str_num = "07";
				break;

			case 8:
				str_num = "08";
				break;

			case 9:
				str_num = "09";
				break;
			default:
				break;
			}
		}
		return str_num;
	}
	
	public void getarray_calendar_week()
	{
		Date date = new Date();
		// The pattern yyyy-M-d gives an unpadded month and day, so splitting on dashes yields
		// plain integers.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date);
		int year_c = Integer.parseInt(currentDate.split("-")[0]);
		int month_c = Integer.parseInt(currentDate.split("-")[1]);
		int day_c = Integer.parseInt(currentDate.split("-")[2]);
		current_year = year_c;
		current_month = month_c;
		current_day = day_c;
		String year_ccc = current_year+"";
		String month_ccc = current_month+"";
		// The year text is split across two views, the first two digits and the rest, so a
		// four-digit year shows as two pairs.
		this.xingtu_year_0.setText(year_ccc.substring(0, 2));
		this.xingtu_year_1.setText(year_ccc.substring(2,year_ccc.length()));
		this.xingtu_month_0.setText(month_ccc);
		Calendar cal = Calendar.getInstance();
		cal.set(year_c, month_c-1, day_c);
		// week_x is 0 for Sunday through 6 for Saturday. temp below is the day of month of this
		// week's Sunday, which is zero or negative when that Sunday lies in the previous month.
		week_x = cal.get(Calendar.DAY_OF_WEEK)-1;
		today_x = day_c;
		int temp   = today_x - week_x;
		int j = 0;
		int y = year_c;
		int m = month_c;
		sc = new SpecialCalendar();
		// new_m and before_m serve as the day counts of this month and the previous one; for
		// January the previous month is December of the year before.
		new_m = sc.getDaysOfMonth(sc.isLeapYear(year_c), month_c);
		if (month_c == 1) {
			before_m =sc.getDaysOfMonth(sc.isLeapYear(year_c-1), 12);
		} else {
			before_m =sc.getDaysOfMonth(sc.isLeapYear(year_c), month_c-1);
		}

		// Here Sunday is in this month, so the loop walks seven days from it. Once the day passes
		// new_m it rolls to day 1 of the next month, and to January of the next year after
		// December. From day 30 on a Tuesday in a 30-day month, temp is 28 and the week runs 28,
		// 29, 30, 1, 2, 3, 4.
		if (temp >0) {
			j = temp;
			for (int i=0; i<7; i++)
			{
				if (j > new_m)
				{	
					j = 1;
					if (m == 12) {
						m = 1;
						y = y + 1;
					} else {
						m = m + 1;
					}
				}
				this.array_calendar_year[i] = y;
				this.array_calendar_month[i] = m;
				this.array_calendar_week[i] = j;
				j = j + 1;
			}
		} else {
			// Here Sunday is in the previous month. Today being day 3 on a Friday gives temp -2,
			// so with a 30-day previous month the walk starts at day 28 and rolls into the current
			// month after day 30: 28, 29, 30, 1, 2, 3, 4.
			j = before_m + temp;
			// Stepping back from January gives 0, which becomes December of the previous year.
			m = month_c - 1;
			if (m == 0) {
				m = 12;
				y = year_c -1;
			}
			for (int i=0; i<7; i++)
			{
				if (j > before_m)
				{	
					j = 1;
					if (m == 12) {
						m = 1;
						y = y + 1;
					} else {
						m = m + 1;
					}
				}
				this.array_calendar_year[i] = y;
				this.array_calendar_month[i] = m;
				this.array_calendar_week[i] = j;
				j = j + 1;
			}
		}
				
	}
	
	public void getarray_calendar_week(int year_c,int month_c,int day_c,int i)
	{
		// Takes an anchor day that may lie up to a month outside month_c and normalizes it to a
		// real year, month and day. It stores that day as the new anchor and header, then builds
		// the seven days of its week in the same way as the no-argument version.
		Calendar cal = Calendar.getInstance();
		if (i == 0) {
			cal.set(year_c, month_c-1, day_c-7);
		} else {
			cal.set(year_c, month_c-1, day_c+7);
		}
		int j = 0;
		int y = year_c;
		int m = month_c;
		// The lengths of the passed month and of the month before it decide whether day_c
		// overflowed. sc is read here before this method assigns it, so the no-argument version
		// must have run first.
		new_m = sc.getDaysOfMonth(sc.isLeapYear(year_c), month_c);
		if (month_c == 1) {
			before_m =sc.getDaysOfMonth(sc.isLeapYear(year_c-1), 12);
		} else {
			before_m =sc.getDaysOfMonth(sc.isLeapYear(year_c), month_c-1);
		}
		
		// A day below 1 moves into the previous month, so day -4 with a 31-day previous month
		// becomes day 27 of that month. January steps back to December of the year before.
		if (day_c <1)
		{
			if (month_c == 1 ) {
				y = y-1;
				month_c = 13;
			}
			m = month_c - 1;
			j = day_c + before_m; 
		}
		else if (day_c > new_m)
		{
			// A day past the month end moves into the next month, so 35 in a 30-day month becomes
			// day 5. December steps forward to January of the next year.
			if (month_c == 12)  {
				y = y+1;
				month_c = 0;
			}
			m = month_c + 1;
			j = day_c-new_m;
		}
		else
		{
			y = year_c;
			m = month_c;
			j = day_c;
		}
		// the rest of the week is built from the adjusted date
		year_c = y;
		month_c = m;
		
		// The normalized day becomes the anchor for the next swipe and sets which weekday column
		// is highlighted.
		current_year = y;
		current_month = m;
		current_day = j;
		String year_ccc = current_year+"";
		String month_ccc = current_month+"";
		this.xingtu_year_0.setText(year_ccc.substring(0, 2));
		this.xingtu_year_1.setText(year_ccc.substring(2, year_ccc.length()));
		this.xingtu_month_0.setText(month_ccc);
		cal.set(y, m-1, j);
		week_x = cal.get(Calendar.DAY_OF_WEEK)-1;
		today_x = j;
		int temp   = today_x - week_x;
		j = 0;
		y = year_c;
		m = month_c;
		sc = new SpecialCalendar();
		// Month lengths are recomputed for the normalized month before the week is built.
		new_m = sc.getDaysOfMonth(sc.isLeapYear(year_c), month_c);
		if (month_c == 1) {
			before_m =sc.getDaysOfMonth(sc.isLeapYear(year_c-1), 12);
		} else {
			before_m =sc.getDaysOfMonth(sc.isLeapYear(year_c), month_c-1);
		}

		if (temp >0) {
			j = temp;
			for (i=0; i<7; i++)
			{
				if (j > new_m)
				{	
					j = 1;
					if (m == 12) {
						m = 1;
						y = y + 1;
					} else {
						m = m + 1;
					}
				}
				this.array_calendar_year[i] = y;
				this.array_calendar_month[i] = m;
				this.array_calendar_week[i] = j;
				j = j + 1;
			}
		} else {
			j = before_m + temp;
			m = month_c - 1;
			if (m == 0) {
				m = 12;
				y = year_c -1;
			}
			for (i=0; i<7; i++)
			{
				if (j > before_m)
				{	
					j = 1;
					if (m == 12) {
						m = 1;
						y = y + 1;
					} else {
						m = m + 1;
					}
				}
				this.array_calendar_year[i] = y;
				this.array_calendar_month[i] = m;
				this.array_calendar_week[i] = j;
				j = j + 1;
			}
		}

	}
	
	public void findTimeAllData()
	{
		// Each time entry is kept only if its begin date falls on one of the seven shown days. Its
		// project, looked up by project id in NoteAppUtil.MAINLISTADAPTER, supplies the name,
		// color and content placed in the slots.
		for (int i=0; i<NoteAppUtil.TIMEENTITYLIST.size(); i++) {
			String task=null;
			String sub_task_info = null;
			int task_color=0;
			String sub_task_time = null;
			if (judgeData(NoteAppUtil.TIMEENTITYLIST.get(i).getProject_begin_date())) {
				int project_id = NoteAppUtil.TIMEENTITYLIST.get(i).getProject_id();
				try {
					task = NoteAppUtil.MAINLISTADAPTER.get(project_id).getProject_name();
					task_color = NoteAppUtil.MAINLISTADAPTER.get(project_id).getProject_color();
					// wu is created in initCreate, so this needs onCreate to have run.
					sub_task_time = wu.change_total_time(NoteAppUtil.MAINLISTADAPTER.get(project_id).getProject_totle_time());
					sub_task_info = NoteAppUtil.MAINLISTADAPTER.get(project_id).getProject_content();
				} catch (Exception e) {
					// An entry whose project is gone has nothing to show and is left out.
					e.printStackTrace();
					continue;
				}
				String sub_task = "";
				// A project without content shows a fixed placeholder text in the detail panel
				// instead.
				if(sub_task_info == null){
					sub_task_info = "暂无内容";
				}
				String sub_task_creat_time = NoteAppUtil.TIMEENTITYLIST.get(i).getProject_begin_date();
				String sub_task_finish_time = NoteAppUtil.TIMEENTITYLIST.get(i).getProject_end_date();
				time_change(task, sub_task, sub_task_info, task_color, sub_task_creat_time, sub_task_finish_time,sub_task_time);
			}
		}
		// Runs once after every entry has been placed, so the adapter gets the slots for the whole
		// week.
		xtV.setxingtudata(this.task, this.sub_task, this.sub_task_info,this.task_color, this.sub_task_time, this.display_title);
	}
	public void wushuju(){
		// Passes the current slot arrays to the adapter without reading any entries.
		xtV.setxingtudata(this.task, this.sub_task, this.sub_task_info,this.task_color, this.sub_task_time, this.display_title);
	}
	
	
	/**
	 * Returns true when the start date matches one of the seven shown days. The comparison joins
	 * year, month and day without padding, with a dash before the day, for example 2024, 3, 5 as
	 * "20243-5", so that January 11 and November 1 differ.
	 */
	public boolean judgeData(String begin_time)
	{
		// begin_time needs at least three dash-separated integer parts, otherwise a
		// NumberFormatException or ArrayIndexOutOfBoundsException propagates. Parsing drops
		// leading zeros, so 03 and 3 compare equal against the unpadded week arrays.
		int begin_year_int   = Integer.parseInt(begin_time.split("-")[0]);
		int begin_month_int  = Integer.parseInt(begin_time.split("-")[1]);
		int begin_day_int    = Integer.parseInt(begin_time.split("-")[2]);
		String temp0 = begin_year_int+"";
		temp0 = temp0+begin_month_int;
		temp0 = temp0+"-"+begin_day_int;
		String temp1 = this.array_calendar_year[0]+"";
		temp1 = temp1+this.array_calendar_month[0];
		temp1 = temp1+"-"+this.array_calendar_week[0];
		String temp2 = this.array_calendar_year[1]+"";
		temp2 = temp2+this.array_calendar_month[1];
		temp2 = temp2+"-"+this.array_calendar_week[1];
		String temp3 = this.array_calendar_year[2]+"";
		temp3 = temp3+this.array_calendar_month[2];
		temp3 = temp3+"-"+this.array_calendar_week[2];
		String temp4 = this.array_calendar_year[3]+"";
		temp4 = temp4+this.array_calendar_month[3];
		temp4 = temp4+"-"+this.array_calendar_week[3];
		String temp5 = this.array_calendar_year[4]+"";
		temp5 = temp5+this.array_calendar_month[4];
		temp5 = temp5+"-"+this.array_calendar_week[4];
		String temp6 = this.array_calendar_year[5]+"";
		temp6 = temp6+this.array_calendar_month[5];
		temp6 = temp6+"-"+this.array_calendar_week[5];
		String temp7 = this.array_calendar_year[6]+"";
		temp7 = temp7+this.array_calendar_month[6];
		temp7 = temp7+"-"+this.array_calendar_week[6];
		if (temp0.equals(temp1) || temp0.equals(temp2) || temp0.equals(temp3) || temp0.equals(temp4) ||
				temp0.equals(temp5) || temp0.equals(temp6) || temp0.equals(temp7))
			{
			return true;
			}
		return false;
	}
	
	public void change_theme(int color_num)
	{
		// Theme numbers 1 to 5 set the header background color and the detail panel drawable; any
		// other value keeps the layout's own backgrounds.
		switch(color_num) {
		case 1:
			this.starmap_linear1.setBackgroundColor(this.getResources().getColor(R.color.theme1));
			this.infoview.setBackground(this.getResources().getDrawable(R.drawable.bg_location_infoview_red));
			break;
		case 2:
			this.starmap_linear1.setBackgroundColor(this.getResources().getColor(R.color.theme2));
			this.infoview.setBackground(this.getResources().getDrawable(R.drawable.bg_location_infoview_purple));
			break;
		case 3:
			this.starmap_linear1.setBackgroundColor(this.getResources().getColor(R.color.theme3));
			this.infoview.setBackground(this.getResources().getDrawable(R.drawable.bg_location_infoview_blue));
			break; 
		case 4:
			this.starmap_linear1.setBackgroundColor(this.getResources().getColor(R.color.theme4));
			this.infoview.setBackground(this.getResources().getDrawable(R.drawable.bg_location_infoview_green));
			break;
		case 5:
			this.starmap_linear1.setBackgroundColor(this.getResources().getColor(R.color.theme5));
			this.infoview.setBackground(this.getResources().getDrawable(R.drawable.bg_location_infoview_black));
			break;
			
		}
	}

	public void initCreate() {
		// getActivity is used as the context, so this must run once the fragment is attached,
		// which onCreate satisfies.
		mContext = getActivity();
		dbHelper = new DBOpenHelper(mContext);
		wu = new WidgetUtil();
		// 获取屏幕分辨率
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// The display's size in pixels, stored in the static fields that initView reads.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
	
}
