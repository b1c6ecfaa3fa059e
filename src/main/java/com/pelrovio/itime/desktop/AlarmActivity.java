/*
 * Alarm screen whose confirm and delete buttons close it and whose delay button opens a panel of
 * day, hour and minute counters. onCreate inflates the layout, then initView binds the views and
 * routes the counter buttons to this activity, then addListener attaches anonymous listeners to
 * the three main buttons. The counters keep their state only as text in tvDay, tvHour and tvMin.
 * The panel's confirm button toasts the chosen span and hides the panel.
 */
package com.pelrovio.itime.desktop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovio.itime.view.R;

public class AlarmActivity extends Activity implements OnClickListener {
	private TextView tvAlarmTime, tvContent,tvDay,tvHour,tvMin;

	private ImageButton btnConfirm, btnDelay, btnVoice, btnDelete,btnDayUp,btnDayDown,btnHourUp,btnHourDown,btnMinUp,btnMinDown,btnDateConfirm;

	private RelativeLayout rlChooseDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature requests must come before setContentView, or Android rejects them.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_first_alarm);
		// initView must run first, since addListener uses the buttons it assigns.
		initView();
		addListener();
	}

	private void addListener() {
		btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//退出alarm界面
				finish();
			}
		});
		btnDelay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rlChooseDate.setVisibility(View.VISIBLE);
			}
		});
		btnDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Counter and date-confirm buttons use this activity as their listener, so their handling
	 * lives in onClick, keyed by view id.
	 */
	private void initView() {
		btnDelay = (ImageButton) findViewById(R.id.btn_alarm_delay);
		btnConfirm = (ImageButton) findViewById(R.id.btn_alarm_confirm);
		btnDelete = (ImageButton) findViewById(R.id.btn_alarm_delete);
		
		btnDayUp = (ImageButton) findViewById(R.id.btn_alarmday_up);
		btnDayUp.setOnClickListener(this);
		btnDayDown = (ImageButton) findViewById(R.id.btn_alarmday_down);
		btnDayDown.setOnClickListener(this);
		btnHourUp = (ImageButton) findViewById(R.id.btn_alarmhour_up);
		btnHourUp.setOnClickListener(this);
		btnHourDown = (ImageButton) findViewById(R.id.btn_alarmhour_down);
		btnHourDown.setOnClickListener(this);
		btnMinUp = (ImageButton) findViewById(R.id.btn_alarmmin_up);
		btnMinUp.setOnClickListener(this);
		btnMinDown = (ImageButton) findViewById(R.id.btn_alarmmin_down);
		btnMinDown.setOnClickListener(this);
		
		btnDateConfirm = (ImageButton) findViewById(R.id.btn_alarmdate_confirm);
		btnDateConfirm.setOnClickListener(this);
		
		rlChooseDate = (RelativeLayout) findViewById(R.id.rl_alarm_02);
		
		tvDay = (TextView) findViewById(R.id.tv_alarm_day);
		tvHour = (TextView) findViewById(R.id.tv_alarm_hour);
		tvMin = (TextView) findViewById(R.id.tv_alarm_mins);
		
	}

	@Override
	public void onClick(View v) {
		// All three counters are parsed on every click, even for date confirm, so each view must
		// hold integer text or parseInt throws NumberFormatException.
		int dayNum = Integer.parseInt(tvDay.getText().toString().trim());
		int hourNum = Integer.parseInt(tvHour.getText().toString().trim());
		int minNum = Integer.parseInt(tvMin.getText().toString().trim());
		String sdayNowNum;
		String date;
		switch (v.getId()) {
		case R.id.btn_alarmday_up:
			// Day counter wraps 30 up to 0 and 0 down to 30, so both directions cover 0 to 30.
			if (dayNum == 30) {
				tvDay.setText("0");
			}else {
				 sdayNowNum = plusDate(dayNum);
				tvDay.setText(sdayNowNum);
			}
			
			break;

		case R.id.btn_alarmday_down:
			if (dayNum == 0) {
				tvDay.setText("30");
			}else {
				 sdayNowNum = minus(dayNum);
				tvDay.setText(sdayNowNum);
			}
			break;
		// Hours and minutes wrap like days but with 60 as the top: up from 60 shows 0, and down
		// from 0 shows 60.
		case R.id.btn_alarmhour_up:
			if (hourNum == 60) {
				tvHour.setText("0");
			}else {
				 sdayNowNum = plusDate(hourNum);
				tvHour.setText(sdayNowNum);
			}
			break;
		case R.id.btn_alarmhour_down:
			if (hourNum == 0) {
				tvHour.setText("60");
			}else {
				 sdayNowNum = minus(hourNum);
				tvHour.setText(sdayNowNum);
			}
			break;
		case R.id.btn_alarmmin_up:
			if (minNum == 60) {
				tvMin.setText("0");
			}else {
				 sdayNowNum = plusDate(minNum);
				tvMin.setText(sdayNowNum);
			}
			break;
		case R.id.btn_alarmmin_down:
			if (minNum == 0) {
				tvMin.setText("60");
			}else {
				 sdayNowNum = minus(minNum);
				tvMin.setText(sdayNowNum);
			}
			break;
		case R.id.btn_alarmdate_confirm:
			// Joins the trimmed counter texts with unit characters; for example, day 2, hour 5 and
			// minute 30 give 2天5时30分.
			date =tvDay.getText().toString().trim() + "天"+tvHour.getText().toString().trim()+"时"+tvMin.getText().toString().trim()+"分";
			Toast.makeText(this, date, Toast.LENGTH_SHORT).show();
			// The counter texts stay as set, so reopening the panel via delay resumes from these
			// values.
			rlChooseDate.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Steps up by one without bounds; onClick handles the wrap before calling.
	 */
	private String plusDate(int nowNum) {
		return String.valueOf(nowNum + 1);
	}
	
	/**
	 * Steps down by one; onClick catches 0 first, so results here stay at or above 0.
	 */
	private String minus(int nowNum) {
		return String.valueOf(nowNum - 1);
	}
}
