/*
 * Edits a note stored as a project row. The screen is prefilled from a ProjectEntity passed in the
 * "update" extra. The user picks a project and a subproject from popup lists, a start time from
 * five wheels, and turns the reminder on or off. On confirm, an ORMLite DAO writes the row, the
 * shared NoteAppUtil.MAINLISTADAPTER list is reloaded, the alarm is set or cancelled, and two
 * broadcasts go out. The static ConstUtil.PROJECT_POSITION ties these steps together: initView or
 * the project picker sets it, and clickConfirm uses it to choose both the row id and the fields it
 * copies.
 */
package cn.com.pelrovio.itime.main.fragment.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.database.DataHelper;
import cn.com.pelrovio.itime.main.fragment.analysis.AddTask;

import com.pelrovio.itime.dao.impl.NotePadDaoImpl;
import com.pelrovio.itime.desktop.AlarmActivity;
import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.utils.PopupWindowUtil;
import com.pelrovio.itime.view.NumericWheelAdapter;
import com.pelrovio.itime.view.OnWheelChangedListener;
import com.pelrovio.itime.view.R;
import com.pelrovio.itime.view.WheelView;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The activity itself listens for clicks on the form and for changes of the reminder checkbox.
 * Buttons inside the popups go to the separate OnClick field.
 */
public class NewNoteActivity extends Activity implements OnClickListener,
		OnCheckedChangeListener {

	private Button btnConfirm, btnCencel;
	private TextView tvProject, tvSubproject, tvBegindate, tvNoteTitle, tvId;
	private EditText etContent;
	private WheelView wv_hours, wv_mins, wv_day, wv_month, wv_year;
	PopupWindowUtil popChooseProject;
	PopupWindowUtil popChoosedate;
	/**
	 * The year wheel's item index is an offset from START_YEAR. For example, index 35 is 2025, and
	 * 2025 goes back to index 35. OnClick and setDate both use this mapping.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;
	private DataHelper dataHelper;
	/**
	 * Stays null until initCreate obtains the DAO, and stays null if that call throws.
	 */
	private Dao<ProjectEntity, Integer> projectDao = null;
	private CheckBox cbMention;
	private LinearLayout l1;
	private TextView tv_netnote_project;
	private TextView textView3;
	private TextView newnote_textView4;
	private TextView newnote_textView11;
	private TextView textView5;
	private TextView tv_begin_date;
	/**
	 * Set only by clickRemind, to MENTION_TRUE or MENTION_FALSE. Until the checkbox changes, it
	 * keeps the int default, and clickConfirm saves that value as it is.
	 */
	private int mention;

	/**
	 * The entity from the "update" extra, or null when the extra is missing. In that case initView
	 * prefills nothing.
	 */
	private ProjectEntity note;
	RelativeLayout rlBegindate, rlMentionTime, rlContent;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_note);
		initCreate();

	}

	/**
	 * Given to PopupWindowUtil for the date popup and the project popup, so it receives their
	 * inner button clicks.
	 */
	private OnClickListener OnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_date_confirm:

				// Builds the text in "yyyy-MM-dd-HH:mm" form, which clickConfirm parses. The "00"
				// pattern pads month, day, hour and minute, but not the year. For example, wheel
				// indexes 35, 2, 4, 9 and 5 give "2025-03-05-09:05".
				String pattern = "00";
				DecimalFormat decimal = new DecimalFormat(pattern);
				String str = (wv_year.getCurrentItem() + START_YEAR) + "-"
						+ decimal.format((wv_month.getCurrentItem() + 1)) + "-"
						+ decimal.format((wv_day.getCurrentItem() + 1)) + "-"
						+ decimal.format(wv_hours.getCurrentItem()) + ":"
						+ decimal.format(wv_mins.getCurrentItem());
				tvBegindate.setText(str);
				popChoosedate.dismiss();
				// Cleared so that the next clickBeginTime builds a new popup and fills its wheels
				// again.
				popChoosedate = null;
				break;

			// The add-project button opens AddTask and closes the project list.
			case R.id.btn_project_item:
				Intent intent = new Intent(NewNoteActivity.this, AddTask.class);
				startActivity(intent);
				popChooseProject.dismiss();
				popChooseProject = null;
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The view ids handled here are the ones initView registers with this listener.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_newnote_confirm:

			clickConfirm();

			break;
		case R.id.btn_newnote_cencel:
			finish();
			break;
		case R.id.tv_newnote_chooseproject:
			clickChooseProject();
			break;
		case R.id.tv_newnote_subproject:
			clickChooseSubProject();

			break;
		case R.id.rl_newnote_begintime:

			clickBeginTime();
			break;
		default:
			break;
		}

	}

	/**
	 * Also fires when initView calls setChecked(true) for a note with a reminder, so prefilling
	 * runs clickRemind: it sets mention, shows the toast and unfolds the time row.
	 * setChecked(false) on an unchecked box does not fire.
	 */
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean value) {

		clickRemind(value);

	}

	/**
	 * Must run after setContentView, and after initCreate has read note, because it looks up views
	 * and prefills them from that entity.
	 */
	private void initView() {

		btnConfirm = (Button) findViewById(R.id.btn_newnote_confirm);
		btnConfirm.setOnClickListener(this);
		btnCencel = (Button) findViewById(R.id.btn_newnote_cencel);
		btnCencel.setOnClickListener(this);

		tvProject = (TextView) findViewById(R.id.tv_newnote_chooseproject);
		tvProject.setOnClickListener(this);

		tvSubproject = (TextView) findViewById(R.id.tv_newnote_subproject);
		tvSubproject.setOnClickListener(this);

		etContent = (EditText) findViewById(R.id.et_newnote_content);
		rlBegindate = (RelativeLayout) findViewById(R.id.rl_newnote_begintime);
		rlBegindate.setOnClickListener(this);
		rlMentionTime = (RelativeLayout) findViewById(R.id.r3);
		rlContent = (RelativeLayout) findViewById(R.id.r4);

		tvBegindate = (TextView) findViewById(R.id.tv_begin_date);
		tvNoteTitle = (TextView) findViewById(R.id.tv_newnote_title);

		tvId = (TextView) findViewById(R.id.tv_updatenote_id);

		cbMention = (CheckBox) findViewById(R.id.cb_mention);
		cbMention.setOnCheckedChangeListener(this);

		l1 = (LinearLayout) findViewById(R.id.l1);
		tv_netnote_project = (TextView) findViewById(R.id.tv_netnote_project);
		textView3 = (TextView) findViewById(R.id.textView3);
		newnote_textView4 = (TextView) findViewById(R.id.newnote_textView4);
		newnote_textView11 = (TextView) findViewById(R.id.textView11);
		textView5 = (TextView) findViewById(R.id.textView5);

		tv_begin_date = (TextView) findViewById(R.id.tv_begin_date);
		if (note != null) {
			tvNoteTitle.setText(R.string.ModifyRecord);
			tvProject.setText(note.getProject_name());
			etContent.setText(note.getProject_content());
			tvBegindate.setText(note.getProject_begin_date());
			// A note with a reminder opens with 提醒 ticked and its time row shown.
			cbMention.setChecked(note.getProject_mention() == ConstUtil.MENTION_TRUE);
			// The hidden id view and PROJECT_POSITION hold the list position of the project with
			// this note's id.
			for (int i = 0; i < NoteAppUtil.MAINLISTADAPTER.size(); i++) {
				// There is no break, so with duplicate ids the last match wins. With no match,
				// PROJECT_POSITION keeps the value it already had.
				if (NoteAppUtil.MAINLISTADAPTER.get(i).getId() == note.getId()) {
					ConstUtil.PROJECT_POSITION = i;
				}
			}
			// The position is written to the view as decimal text.
			tvId.setText(ConstUtil.PROJECT_POSITION + "");

		}

	}

	private boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.pelrovio.itime.utils.AlarmService".equals(service.service
					.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The content row's Y, recorded by mentionIn and later used as the baseline in mentionOut.
	 */
	Float yF;

	protected void mentionIn() {

		rlMentionTime.setVisibility(View.VISIBLE);
		// X stays at full scale while Y grows from 0 to 1. With the default top-left pivot, the
		// reminder row unfolds downward over 300 ms.
		Animation s = new ScaleAnimation(1, 1, 0, 1);
		s.setDuration(300);
		rlMentionTime.startAnimation(s);

		Animation t;
		// The content row starts 90 px above its place and slides down to it, keeping pace with
		// the growing row above.
		t = new TranslateAnimation(1, 1, -90, 1);
		t.setDuration(300);
		rlContent.startAnimation(t);
		// Records the Y at the moment of this call, after the row was made visible.
		yF = rlContent.getY();
	}

	Float yS;

	/**
	 * Collapses the reminder row and slides the content row up by its distance from the Y saved in
	 * mentionIn. yF is only set by mentionIn, so calling this first would unbox a null.
	 */
	protected void mentionOut() {

		// The mirror of mentionIn: Y shrinks from 1 to 0, so the row folds up.
		Animation s = new ScaleAnimation(1, 1, 1, 0);
		s.setDuration(300);
		rlMentionTime.startAnimation(s);

		yS = rlContent.getY();
		// The distance the content must move up. For example, yF 400 and yS 520 give x 120, so the
		// content slides from 0 to -120.
		Float x = yS - yF;
		Animation t;
		t = new TranslateAnimation(1, 1, 0, -x);
		t.setDuration(300);

		rlContent.startAnimation(t);

		// Only when the fold ends does the row become GONE. Clearing both animations then lets the
		// content row sit in its new layout position.
		s.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rlMentionTime.setVisibility(View.GONE);
				rlContent.clearAnimation();
				rlMentionTime.clearAnimation();
			}
		});
	}

	/**
	 * Must run after popChoosedate is created, because every wheel is found in its content view.
	 * It sets each wheel to the current date and time.
	 */
	protected void setDate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int mins = calendar.get(Calendar.MINUTE);
		// Months are held as 1-based strings, while Calendar.MONTH is 0-based, so every lookup
		// uses String.valueOf(month + 1).
		String[] months_big = new String[] { "1", "3", "5", "7", "8", "10",
				"12" };
		String[] months_little = new String[] { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		wv_year = (WheelView) popChoosedate.getContentView().findViewById(
				R.id.year);
		// The year wheel spans START_YEAR to END_YEAR inclusive.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				START_YEAR, END_YEAR);
		wv_year.setAdapter(numericWheelAdapter1);
		wv_year.setCyclic(true);// 是否可循环滑动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(year - START_YEAR);// 初始时显示的数据

		wv_month = (WheelView) popChoosedate.getContentView().findViewById(
				R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12);

		wv_month.setAdapter(numericWheelAdapter2);
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		wv_day = (WheelView) popChoosedate.getContentView().findViewById(
				R.id.day);
		wv_day.setLabel("日");
		wv_day.setCyclic(true);
		// Chooses the day range for the current month. In February the leap rule applies. For
		// example, Calendar month 1 gives "2", which is in neither list, and 2024 % 4 == 0 with
		// 2024 % 100 != 0, so the range is 1 to 29.
		if (list_big.contains(String.valueOf(month + 1))) {
			NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
					1, 31);
			wv_day.setAdapter(numericWheelAdapter3);
		} else if (list_little.contains(String.valueOf(month + 1))) {
			NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(
					1, 30);
			wv_day.setAdapter(numericWheelAdapter4);
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(
						1, 29);
				wv_day.setAdapter(numericWheelAdapter5);
			} else {
				NumericWheelAdapter numericWheelAdapter6 = new NumericWheelAdapter(
						1, 28);
				wv_day.setAdapter(numericWheelAdapter6);
			}
		}
		// The day adapter starts at 1, so day 15 is item 14.
		wv_day.setCurrentItem(day - 1);

		wv_hours = (WheelView) popChoosedate.getContentView().findViewById(
				R.id.hour);
		NumericWheelAdapter numericWheelAdapter7 = new NumericWheelAdapter(0,
				23);
		wv_hours.setAdapter(numericWheelAdapter7);
		wv_hours.setCyclic(true);
		wv_hours.setCurrentItem(hour);

		wv_mins = (WheelView) popChoosedate.getContentView().findViewById(
				R.id.mins);
		// Minutes are shown with two digits, for example "05".
		NumericWheelAdapter numericWheelAdapter8 = new NumericWheelAdapter(0,
				59, "%02d");
		wv_mins.setAdapter(numericWheelAdapter8);
		wv_mins.setCyclic(true);
		wv_mins.setCurrentItem(mins);

		// Only February depends on the year, but the day adapter is reinstalled on every year
		// change. For example, 2000 is divisible by 400 and gets 29 days, while 2100 is divisible
		// by 100 and not by 400, so it gets 28.
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				if (list_big.contains(String
						.valueOf(wv_month.getCurrentItem() + 1))) {
					NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
							1, 31);
					wv_day.setAdapter(numericWheelAdapter1);
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
							1, 30);
					wv_day.setAdapter(numericWheelAdapter2);
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0) {
						NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
								1, 29);
						wv_day.setAdapter(numericWheelAdapter3);
					} else {
						NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(
								1, 28);
						wv_day.setAdapter(numericWheelAdapter4);
					}
				}
			}
		};

		// Uses the same rule as the year listener, reading the year from the year wheel's current
		// item.
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
							1, 31);
					wv_day.setAdapter(numericWheelAdapter1);
				} else if (list_little.contains(String.valueOf(month_num))) {
					NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
							1, 30);
					wv_day.setAdapter(numericWheelAdapter2);
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
						NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
								1, 29);
						wv_day.setAdapter(numericWheelAdapter3);
					} else {
						NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(
								1, 28);
						wv_day.setAdapter(numericWheelAdapter4);
					}
				}
			}
		};

		// 添加"年"监听
		wv_year.addChangingListener(wheelListener_year);
		// 添加"月"监听
		wv_month.addChangingListener(wheelListener_month);

		// TEXT_SIZE is a public field on each wheel and is set directly, after the adapters.
		int textSize = 22;
		wv_day.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_mins.TEXT_SIZE = textSize;

	}

	/**
	 * Inflates the new_note menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.new_note, menu);
		return true;
	}

	/**
	 * Values 1 to 5 select a theme color for the header and labels, and a matching checkbox
	 * drawable. Any other value leaves the layout's own colors. setBackground needs API 16, and
	 * the annotation silences lint about it.
	 */
	@SuppressLint("NewApi")
	public void change_theme(int theme_color) {
		switch (theme_color) {

		case 1:
			l1.setBackgroundColor(getResources().getColor(R.color.theme1));
			tv_netnote_project.setTextColor(getResources().getColor(
					R.color.theme1));
			textView3.setTextColor(getResources().getColor(R.color.theme1));
			newnote_textView4.setTextColor(getResources()
					.getColor(R.color.theme1));
			newnote_textView11.setTextColor(getResources().getColor(
					R.color.theme1));
			textView5.setTextColor(getResources().getColor(R.color.theme1));
			tv_begin_date.setTextColor(getResources().getColor(R.color.theme1));
			cbMention.setBackground(getResources().getDrawable(
					R.drawable.bg_location_button_red));

			break;
		case 2:

			l1.setBackgroundColor(getResources().getColor(R.color.theme2));
			tv_netnote_project.setTextColor(getResources().getColor(
					R.color.theme2));
			textView3.setTextColor(getResources().getColor(R.color.theme2));
			newnote_textView4.setTextColor(getResources()
					.getColor(R.color.theme2));
			newnote_textView11.setTextColor(getResources().getColor(
					R.color.theme2));
			textView5.setTextColor(getResources().getColor(R.color.theme2));
			tv_begin_date.setTextColor(getResources().getColor(R.color.theme2));
			cbMention.setBackground(getResources().getDrawable(
					R.drawable.bg_location_button_purple));

			break;
		case 3:

			l1.setBackgroundColor(getResources().getColor(R.color.theme3));
			tv_netnote_project.setTextColor(getResources().getColor(
					R.color.theme3));
			textView3.setTextColor(getResources().getColor(R.color.theme3));
			newnote_textView4.setTextColor(getResources()
					.getColor(R.color.theme3));
			newnote_textView11.setTextColor(getResources().getColor(
					R.color.theme3));
			textView5.setTextColor(getResources().getColor(R.color.theme3));
			tv_begin_date.setTextColor(getResources().getColor(R.color.theme3));
			cbMention.setBackground(getResources().getDrawable(
					R.drawable.bg_location_button_blue));

			break;
		case 4:

			l1.setBackgroundColor(getResources().getColor(R.color.theme4));
			tv_netnote_project.setTextColor(getResources().getColor(
					R.color.theme4));
			textView3.setTextColor(getResources().getColor(R.color.theme4));
			newnote_textView4.setTextColor(getResources()
					.getColor(R.color.theme4));
			newnote_textView11.setTextColor(getResources().getColor(
					R.color.theme4));
			textView5.setTextColor(getResources().getColor(R.color.theme4));
			tv_begin_date.setTextColor(getResources().getColor(R.color.theme4));
			cbMention.setBackground(getResources().getDrawable(
					R.drawable.bg_location_button_green));

			break;
		case 5:

			l1.setBackgroundColor(getResources().getColor(R.color.theme5));
			tv_netnote_project.setTextColor(getResources().getColor(
					R.color.theme5));
			textView3.setTextColor(getResources().getColor(R.color.theme5));
			newnote_textView4.setTextColor(getResources()
					.getColor(R.color.theme5));
			newnote_textView11.setTextColor(getResources().getColor(
					R.color.theme5));
			textView5.setTextColor(getResources().getColor(R.color.theme5));
			tv_begin_date.setTextColor(getResources().getColor(R.color.theme5));
			cbMention.setBackground(getResources().getDrawable(
					R.drawable.bg_location_button_black));
			break;

		default:
			break;
		}
	}

	/**
	 * The popup gets OnClick so that its add-project button works. The list is shown 60 px right
	 * of the r1 row.
	 */
	public void clickChooseProject() {

		popChooseProject = new PopupWindowUtil(this, ConstUtil.NEWNOTE_PROJECTLIST_POPUPWINDOW, OnClick, null);
		final ListView list = (ListView) popChooseProject.getContentView()
				.findViewById(R.id.grid_project);
		ProjectListAdapter project = new ProjectListAdapter(this);
		list.setAdapter(project);
		popChooseProject.showAsDropDown(findViewById(R.id.r1), 60, 0);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView ima = (TextView) view
						.findViewById(R.id.tv_project_item);
				String textproject = (String) ima.getText();
				tvProject.setText(textproject);
				popChooseProject.dismiss();
				popChooseProject = null;
				// The list position becomes the index that clickConfirm reads from
				// MAINLISTADAPTER.
				ConstUtil.PROJECT_POSITION = position;
				// A new project invalidates the earlier subproject choice, so the field goes back
				// to its prompt.
				tvSubproject.setText(R.string.PleaseChoose);
			}
		});

	}

	/**
	 * Checks the inputs, saves the row, reloads the shared list, handles the alarm, broadcasts and
	 * closes. A failed check only shows a toast, and the screen stays open.
	 */
	public void clickConfirm() {
		ProjectEntity pe = new ProjectEntity();

		String begindate = tvBegindate.getText().toString().trim();

		final String project = tvProject.getText().toString().trim();

		String content = etContent.getText().toString().trim();

		// The literal prompt text means no project has been chosen yet. It is compared after trim.
		if (project.equals("请选择....")) {
			Toast.makeText(NewNoteActivity.this, R.string.PleaseChooseProject,
					Toast.LENGTH_LONG).show();
		} else if (content.equals("")) {
			Toast.makeText(NewNoteActivity.this, R.string.PleaseWriteRecord,
					Toast.LENGTH_LONG).show();
		} else {

			// PROJECT_POSITION indexes MAINLISTADAPTER, and the entry's id decides which row
			// update() overwrites. It is set either in initView from the position of the note's
			// project or when a project is picked from the list.
			int id = NoteAppUtil.MAINLISTADAPTER
					.get(ConstUtil.PROJECT_POSITION).getId();

			pe.setId(id);

			pe.setProject_name(project);

			pe.setProject_begin_date(begindate);

			pe.setProject_content(content);

			pe.setProject_mention(mention);

			// Color, color number, creation date and total time come from the list entry, so the
			// update keeps them instead of writing defaults.
			pe.setProject_color(NoteAppUtil.MAINLISTADAPTER
					.get(ConstUtil.PROJECT_POSITION).getProject_color());

			pe.setProject_color_num(NoteAppUtil.MAINLISTADAPTER
					.get(ConstUtil.PROJECT_POSITION).getProject_color_num());
			pe.setProject_create_date(NoteAppUtil.MAINLISTADAPTER.get(
					ConstUtil.PROJECT_POSITION).getProject_create_date());
			pe.setProject_totle_time(NoteAppUtil.MAINLISTADAPTER.get(
					ConstUtil.PROJECT_POSITION).getProject_totle_time());

			try {
				projectDao.update(pe);
				// The shared list is emptied before the re-query. If the update or the re-query
				// throws, the screen stays open with the edit and tells that it was not saved.
				NoteAppUtil.MAINLISTADAPTER.clear();
				List<ProjectEntity> mProEntity = projectDao
						.queryForAll();

				// A null or empty result leaves the shared list empty.
				if (mProEntity != null && mProEntity.size() > 0) {
					NoteAppUtil.MAINLISTADAPTER.addAll(mProEntity);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(NewNoteActivity.this, "保存失败", Toast.LENGTH_LONG).show();
				return;
			}
			// With the reminder on, the alarm screen opens at the chosen time; with it off, the
			// note's alarm is cancelled.
			AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			if (mention == ConstUtil.MENTION_TRUE) {
				try {
					// The pattern matches the text built in OnClick. Text in any other form throws
					// ParseException, which is printed, and no alarm is set, but the row is
					// already saved.
					long at = new SimpleDateFormat("yyyy-MM-dd-HH:mm").parse(begindate).getTime();
					// RTC_WAKEUP uses wall-clock time and wakes the device. A time already past
					// makes AlarmManager fire at once.
					alarms.set(AlarmManager.RTC_WAKEUP, at, alarm(this, id));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				// Cancelling matches the pending intent by request code and intent, so only the
				// alarm set for this id is removed.
				alarms.cancel(alarm(this, id));
			}
			// Two broadcasts go out after every saved confirm: "ANF" with extra
			// broadcast=newnote, and "record_Accept". Receivers elsewhere in the app depend
			// on these action strings.
			Intent intent = new Intent(ConstUtil.ACTION_NOTE_FRAGMENT);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("broadcast", "newnote");
			sendBroadcast(intent);
			Intent intent1 = new Intent();
			intent1.setAction("record_Accept");
			sendBroadcast(intent1);
			// Runs only after a successful save.
			finish();

		}

	}

	/** The alarm that opens AlarmActivity for the note of the project with this id. */
	static PendingIntent alarm(Context context, int id) {
		// The project id is the request code, so each project has its own pending intent, and set
		// and cancel for the same id refer to the same alarm. Flags 0 reuse an existing matching
		// pending intent.
		Intent alarm = new Intent(context, AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(context, id, alarm, 0);
	}

	/**
	 * The order matters: the popup is built first, setDate fills its wheels, and then it is shown
	 * 90 px right of the r3 row.
	 */
	public void clickBeginTime() {
		popChoosedate = new PopupWindowUtil(this, ConstUtil.NEWNOTEPAD_DATE_POPUPWINDOW, OnClick, null);
		setDate();

		popChoosedate.showAsDropDown(findViewById(R.id.r3), 90, 0);

	}

	/**
	 * Requires a project to be chosen first, using the same prompt check as clickConfirm.
	 */
	public void clickChooseSubProject() {

		String project = tvProject.getText().toString().trim();
		if (project.equals("请选择....")) {
			Toast.makeText(NewNoteActivity.this, R.string.PleaseChooseProjects,
					Toast.LENGTH_LONG).show();
		} else {
			// No click listener is passed, and the add button is hidden, so this popup offers
			// selection only.
			popChooseProject = new PopupWindowUtil(this, ConstUtil.NEWNOTE_PROJECTLIST_POPUPWINDOW, null, null);
			final ImageButton btnAddProject = (ImageButton) popChooseProject
					.getContentView().findViewById(R.id.btn_project_item);
			btnAddProject.setVisibility(View.GONE);
			final ListView list = (ListView) popChooseProject.getContentView()
					.findViewById(R.id.grid_project);
			new NotePadDaoImpl(this).queryAllSub();
			SubProjectAdapter subproject = new SubProjectAdapter(this);
			list.setAdapter(subproject);
			// Shown further right (300 px) than the project list, below the same r1 row.
			popChooseProject.showAsDropDown(findViewById(R.id.r1), 300, 0);
			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView ima = (TextView) view
							.findViewById(R.id.tv_project_item);
					String textproject = (String) ima.getText();
					tvSubproject.setText(textproject);
					popChooseProject.dismiss();
					popChooseProject = null;
					// Stored statically for use outside this screen. This file never reads it.
					ConstUtil.SUBPROJECT_POSITION = position;
				}
			});

		}

	}

	/**
	 * The order matters: the note is read before initView prefills from it, and change_theme runs
	 * last because it colors the views that initView found.
	 */
	public void initCreate() {

		intent = getIntent();
		note = (ProjectEntity) intent.getSerializableExtra("update");

		intent = new Intent();
		intent.setAction("com.cnzjcx.cn");
		dataHelper = new DataHelper(NewNoteActivity.this);
		try {
			// If the DAO cannot be obtained, projectDao stays null, and clickConfirm tells that the
			// note was not saved.
			projectDao = dataHelper.getProjectDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		initView();
		change_theme(ConstUtil.theme_color);

	}

	/**
	 * Each change shows a toast and runs the matching animation. Turning it off relies on
	 * mentionIn having run earlier on this screen.
	 */
	public void clickRemind(boolean value) {

		if (value) {
			mention = ConstUtil.MENTION_TRUE;
			Toast.makeText(NewNoteActivity.this, R.string.Choose,
					Toast.LENGTH_LONG).show();

			mentionIn();

		} else {

			mention = ConstUtil.MENTION_FALSE;
			Toast.makeText(NewNoteActivity.this, R.string.NoChoose,
					Toast.LENGTH_LONG).show();

			mentionOut();

		}

	}

}
