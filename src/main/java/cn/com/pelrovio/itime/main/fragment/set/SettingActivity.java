/*
 * Builds a settings screen as a support Fragment whose rows and buttons all report to one click
 * handler that switches on the view id. The current theme color lives in the static
 * ConstUtil.theme_color (1 to 5). setting_change_theme repaints every row in that color's plain
 * style, and setting_change_theme_point then gives one row, picked by a code from 1 to 8, the
 * filled highlight style. Picking a color dot updates ConstUtil.theme_color, repaints the screen
 * and broadcasts a "ChangeTheme" action. The bell row opens the system alarm picker, and
 * onActivityResult stores the chosen sound as the phone's alarm sound. onCreate must run before
 * onCreateView, because initView reads screen metrics through mContext.
 */
package cn.com.pelrovio.itime.main.fragment.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrovio.itime.member.LoginActivity;
import cn.com.pelrovio.itime.member.RegistrationActivity;

import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.view.R;

import java.io.File;

/**
 * The fragment is its own click listener: initView registers this one instance on every clickable
 * view, and onClick tells the views apart by their ids.
 */
public class SettingActivity extends Fragment implements View.OnClickListener {
	private View view;
	private Context mContext;
	/**
	 * Static, so one value is shared by every instance of this fragment and outlives a rebuilt
	 * view. When it is false, the sync toggle shows the theme-colored button, and the color dots
	 * repaint it. When it is true, the next press on the toggle paints it colored.
	 */
	public static boolean synch_model = true;
	private ImageButton setting_point_red, setting_point_purple,
			setting_point_blue, setting_point_green, setting_point_grey,
			setting_selected_day, setting_selected_week, setting_selected_month,
			ImgB_setting_synchmodel;
	private RelativeLayout  LY_setting_name, LY_setting_synchmodel,
			LY_setting_buy, LY_setting_esc, LY_setting_null,LY_setting_bell,LY_setting_about;
	private LinearLayout LY_setting_summary,LY_setting_theme;
	private TextView setting_change_name;
	private EditText setting_et_nameview;
	private LinearLayout setting_select_bell;
	private TextView setting_buy_views,tv_setting_register,tv_setting_login;
	private ImageView setting_buy_select;
	private LinearLayout linear1;
	private RelativeLayout rl1;
	/**
	 * Refreshed from the display metrics each time initView runs; screenHeight sizes rl1.
	 */
	public static int screenWidth, screenHeight;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.activity_first_setting, container,
				false);
		// initView must come first, because setting_change_theme dereferences the row fields it
		// fills. Calling it earlier would throw a NullPointerException.
		initView(view);
		// Paints the rows for the stored color. A value outside 1 to 5 matches no case and leaves
		// the layout's own backgrounds.
		setting_change_theme(ConstUtil.theme_color);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here, before onCreateView, so initView can read display metrics through it and
		// sendChangeTheme can broadcast through it.
		mContext=getActivity();
	}

	/**
	 * Looks up each view in the inflated layout and registers this fragment as its click listener,
	 * except where noted below.
	 */
	private void initView(View view) {

		LY_setting_name = (RelativeLayout) view
				.findViewById(R.id.LY_setting_name);
		LY_setting_name.setOnClickListener(this);
		LY_setting_synchmodel = (RelativeLayout) view
				.findViewById(R.id.LY_setting_synchmodel);
		LY_setting_synchmodel.setOnClickListener(this);
		LY_setting_bell = (RelativeLayout) view
				.findViewById(R.id.LY_setting_bell);
		LY_setting_bell.setOnClickListener(this);
		LY_setting_buy = (RelativeLayout) view
				.findViewById(R.id.LY_setting_buy);
		LY_setting_buy.setOnClickListener(this);
		LY_setting_esc = (RelativeLayout) view
				.findViewById(R.id.LY_setting_esc);
		LY_setting_esc.setOnClickListener(this);
		LY_setting_about = (RelativeLayout) view
				.findViewById(R.id.LY_setting_about);
		LY_setting_about.setOnClickListener(this);
		// Gets no listener; only setting_change_theme touches this row, to repaint it.
		LY_setting_null = (RelativeLayout) view
				.findViewById(R.id.LY_setting_null);
		LY_setting_summary = (LinearLayout) view
				.findViewById(R.id.LY_setting_summary);
		LY_setting_summary.setOnClickListener(this);
		LY_setting_theme = (LinearLayout) view
				.findViewById(R.id.LY_setting_theme);
		LY_setting_theme.setOnClickListener(this);
		setting_point_red = (ImageButton) view
				.findViewById(R.id.setting_point_red);
		setting_point_red.setOnClickListener(this);
		setting_point_purple = (ImageButton) view
				.findViewById(R.id.setting_point_purple);
		setting_point_purple.setOnClickListener(this);
		setting_point_blue = (ImageButton) view
				.findViewById(R.id.setting_point_blue);
		setting_point_blue.setOnClickListener(this);
		setting_point_green = (ImageButton) view
				.findViewById(R.id.setting_point_green);
		setting_point_green.setOnClickListener(this);
		setting_point_grey = (ImageButton) view
				.findViewById(R.id.setting_point_grey);
		setting_point_grey.setOnClickListener(this);
		ImgB_setting_synchmodel = (ImageButton) view
				.findViewById(R.id.ImgB_setting_synchmodel);
		ImgB_setting_synchmodel.setOnClickListener(this);
		setting_change_name = (TextView) view
				.findViewById(R.id.setting_change_name);
		setting_change_name.setOnClickListener(this);
		// Also gets no listener. Its focus is switched on by clickChangeName and off by
		// clearfocus_et.
		setting_et_nameview = (EditText) view
				.findViewById(R.id.setting_et_nameview);
		setting_selected_day = (ImageButton) view
				.findViewById(R.id.setting_selected_day);
		setting_selected_day.setOnClickListener(this);
		setting_selected_week = (ImageButton) view
				.findViewById(R.id.setting_selected_week);
		setting_selected_week.setOnClickListener(this);
		setting_selected_month = (ImageButton) view
				.findViewById(R.id.setting_selected_month);
		setting_selected_month.setOnClickListener(this);
		setting_select_bell = (LinearLayout) view
				.findViewById(R.id.setting_select_bell);
		setting_select_bell.setOnClickListener(this);
		setting_buy_views = (TextView) view.findViewById(R.id.setting_buy_views);
		setting_buy_views.setOnClickListener(this);
		setting_buy_select=(ImageView) view.findViewById(R.id.setting_buy_select);
		setting_buy_select.setOnClickListener(this);
		tv_setting_register =(TextView)view.findViewById(R.id.tv_setting_register);
		tv_setting_register.setOnClickListener(this);
		tv_setting_login =(TextView)view.findViewById(R.id.tv_setting_login);
		tv_setting_login.setOnClickListener(this);
		linear1=(LinearLayout)view.findViewById(R.id.linear1);

		//动态计算布局高宽
		DisplayMetrics dm2=mContext.getResources().getDisplayMetrics();
        screenWidth=dm2.widthPixels;
        screenHeight=dm2.heightPixels;
		rl1=(RelativeLayout)view.findViewById(R.id.rl1);
		// The top block takes a third of the screen height, using integer division. A 1920-pixel
		// screen gives 640; a 1280-pixel screen gives 426, because the remainder is dropped. This
		// is set before the view's first layout pass, so that pass picks up the new height.
		rl1.getLayoutParams().height=screenHeight/3;
	}

	@Override
	public void onClick(View v) {
		// Shared by the register and login cases. Each of them builds a fresh explicit Intent
		// aimed at an activity class.
		Intent intent;
		switch (v.getId()) {
			case R.id.tv_setting_register:
				intent=new Intent();
				intent.setClass(mContext, RegistrationActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_setting_login:
				intent=new Intent();
				intent.setClass(mContext, LoginActivity.class);
				startActivity(intent);
				break;
	/***************************** 名称 ****************************************/
			case R.id.LY_setting_name :
			// Row codes passed to setting_change_theme_point are: 1 name, 2 summary, 3 sync, 4
			// bell, 5 theme, 6 buy, 7 exit, 8 about. Tapping a row highlights it and takes focus
			// away from the name field.
			setting_change_theme_point(ConstUtil.theme_color,1);
			clearfocus_et();
			break;
	case R.id.setting_change_name :
		clickChangeName();
		break;
	/******************************* 摘要 ****************************************/
	case R.id.LY_setting_summary :
		setting_change_theme_point(ConstUtil.theme_color,2);
		clearfocus_et();
		break;
	// setting_change_summary first resets all three buttons to their plain images, so only the
	// tapped one ends up showing its selected image. In this class, the day, week or month choice
	// is kept only as these backgrounds.
	case R.id.setting_selected_day :
		setting_change_summary();
		setting_selected_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_day_selected_02_02));
		setting_change_theme_point(ConstUtil.theme_color,2);
		break;
	case R.id.setting_selected_week :
		setting_change_summary();
		setting_selected_week.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_week_selected_02_02));
		setting_change_theme_point(ConstUtil.theme_color,2);
		break;
	case R.id.setting_selected_month :
		setting_change_summary();
		setting_selected_month.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_month_selected_02_02));
		setting_change_theme_point(ConstUtil.theme_color,2);
		break;
	/**************************** 同步模式********************************************/
	case R.id.LY_setting_synchmodel :
		// Tapping the row only highlights it. The toggle state changes only on the button below.
		setting_change_theme_point(ConstUtil.theme_color,3);
		clearfocus_et();
		break;
	case R.id.ImgB_setting_synchmodel :
		setting_change_theme(ConstUtil.theme_color);
		setting_change_theme_point(ConstUtil.theme_color,3);
		// Trace: with synch_model true and theme 3, the toggle gets the blue button and the flag
		// becomes false. The next press makes it gray and sets the flag back to true. If the theme
		// is outside 1 to 5, the colored branch leaves the background unchanged but still flips
		// the flag.
		if (synch_model) {
			switch (ConstUtil.theme_color) {
			case 1:
				ImgB_setting_synchmodel.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bg_neck_box_select_button_red));
				break;
			case 2:
				ImgB_setting_synchmodel.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bg_neck_box_select_button_purple));
				break;
			case 3:
				ImgB_setting_synchmodel.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bg_neck_box_select_button_blue));
				break;
			case 4:
				ImgB_setting_synchmodel.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bg_neck_box_select_button_green));
				break;
			case 5:
				ImgB_setting_synchmodel.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bg_neck_box_select_button_black));
				break;
			default:
				break;
			}
			synch_model = false;

		} else {
			ImgB_setting_synchmodel.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_neck_box_select_button_gray));
			synch_model = true;
		}
		break;
	/******************************* 闹钟铃声 **********************************/
	case R.id.LY_setting_bell :
		setting_change_theme_point(ConstUtil.theme_color,4);
		clearfocus_et();
		break;
	case R.id.setting_select_bell :
		// Highlights the bell row and clears name focus before the picker opens, so the highlight
		// is already in place when the picker returns.
		setting_change_theme_point(ConstUtil.theme_color,4);
		clearfocus_et();
		clickSelectBell();
		break;
	/***************************** 主题颜色  **********************************/
	case R.id.LY_setting_theme :
		setting_change_theme_point(ConstUtil.theme_color,5);
		clearfocus_et();
		break;
	// The steps in each color case depend on their order. The dots are reset, then the chosen dot
	// is marked. ConstUtil.theme_color is stored before setting_change_theme repaints the rows, so
	// the rows take the new color. The theme row's filled background is set only after that
	// repaint, because the repaint would otherwise overwrite it with the plain line style.
	case R.id.setting_point_red :
			setting_change_color();
			setting_point_red.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_neck_selected_point_red));
			ConstUtil.theme_color = 1;
			setting_change_theme(ConstUtil.theme_color);

			LY_setting_theme.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_red));
			// Only a toggle currently in its colored state (synch_model false) is recolored; a
			// gray toggle stays gray.
			if (!synch_model) {
				ImgB_setting_synchmodel
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.bg_neck_box_select_button_red));
			}
			// Broadcast last, so any receiver that reads ConstUtil.theme_color sees the new value.
			sendChangeTheme();
			break;
		case R.id.setting_point_purple:
			setting_change_color();
			setting_point_purple.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_neck_selected_point_purple));
			ConstUtil.theme_color = 2;
			setting_change_theme(ConstUtil.theme_color);
			LY_setting_theme.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_purple));
			if (!synch_model) {
				ImgB_setting_synchmodel.setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.bg_neck_box_select_button_purple));
			}
			sendChangeTheme();
			break;
		case R.id.setting_point_blue :
			setting_change_color();
			setting_point_blue.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_neck_selected_point_blue));
			ConstUtil.theme_color = 3;
			setting_change_theme(ConstUtil.theme_color);
			LY_setting_theme.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_blue));
			if (!synch_model) {
				ImgB_setting_synchmodel.setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.bg_neck_box_select_button_blue));
			}
			sendChangeTheme();
			break;
		case R.id.setting_point_green :
			setting_change_color();
			setting_point_green.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_neck_selected_point_green));
			// Green is the one color whose plain row style in setting_change_theme is
			// background_gray rather than a colored line. The theme row still gets the green
			// filled background here.
			ConstUtil.theme_color = 4;
			setting_change_theme(ConstUtil.theme_color);
			LY_setting_theme.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_green));
			if (!synch_model) {
				ImgB_setting_synchmodel.setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.bg_neck_box_select_button_green));
			}
			sendChangeTheme();
			break;
		case R.id.setting_point_grey :
			setting_change_color();
			setting_point_grey.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_neck_selected_point_grey));
			ConstUtil.theme_color = 5;
			setting_change_theme(ConstUtil.theme_color);
			LY_setting_theme.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_black));
			if (!synch_model) {
				ImgB_setting_synchmodel.setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.bg_neck_box_select_button_black));
			}
			sendChangeTheme();
			break;
	/******************************* 购买配件  **********************************/
	case R.id.LY_setting_buy :
		// Only highlights the row; this case opens no screen.
		setting_change_theme_point(ConstUtil.theme_color,6);
		clearfocus_et();
		break;
	/********************************* 关于 *************************************/
	case R.id.LY_setting_about:
		// The about row uses code 8 and the exit row uses code 7; the codes follow the switch in
		// setting_change_theme_point, not the order of the rows on screen.
		setting_change_theme_point(ConstUtil.theme_color,8);
		clearfocus_et();
		//支持邮箱
		sendMailByIntent();
		break;
	/***************************** 退出*************************************/
	case R.id.LY_setting_esc :
		setting_change_theme_point(ConstUtil.theme_color,7);
		clearfocus_et();

		// Exiting does not finish the activity. Launching the home screen's MAIN/HOME intent
		// brings the launcher to the front and leaves this app in the background.
		Intent setIntent = new Intent(Intent.ACTION_MAIN);
		setIntent.addCategory(Intent.CATEGORY_HOME);
		setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(setIntent);
		break;
		default:
			break;
		}
	}
	// test by intent
	public int sendMailByIntent() {
	// Builds an ACTION_SEND intent with a recipient, a cc, a subject and a body, then shows a
	// chooser. The method returns 1 in every case and gets nothing back from the chooser.
	String[] receiver = {"feedback@support.example"};
	String[] mySubject = { "test" };
	String myCc = "cc";
	String mybody = "请提出您的宝贵意见！";
	Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
	// With the text/plain type, any app that accepts plain text can appear in the chooser, not
	// only mail apps.
	myIntent.setType("text/plain");
	myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, receiver);
	// Mail apps read EXTRA_EMAIL and EXTRA_CC as String arrays, and EXTRA_SUBJECT as a String.
	myIntent.putExtra(android.content.Intent.EXTRA_CC, new String[] { myCc });
	myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mySubject[0]);
	myIntent.putExtra(android.content.Intent.EXTRA_TEXT, mybody);
	// createChooser makes the system ask the user every time, even if a default app has been set
	// for this kind of intent.
	startActivity(Intent.createChooser(myIntent, "mail test"));
	return 1;
}

	/**
	 * 选中后换颜色
	 * */
	public void setting_change_color() {
		// Puts all five color dots back to their unselected images. Each color case calls this
		// before marking its own dot, so exactly one dot looks selected afterwards.
		setting_point_red.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_neck_point_red));
		setting_point_purple.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_neck_point_purple));
		setting_point_blue.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_neck_point_blue));
		setting_point_green.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_neck_point_green));
		setting_point_grey.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_neck_point_grey));

	}

	/**
	 * 摘要切换
	 * */
	public void setting_change_summary() {
		// Resets the three summary buttons to their unselected images; the caller then marks the
		// tapped one.
		setting_selected_day.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_day_02_02));
		setting_selected_week.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_week_02_02));
		setting_selected_month.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_month_02_02));
	}
	/**
	 * 改变主题
     */
	public void setting_change_theme(int theme_color) {

		// Repaints the nine rows in the plain style for the given color and fills linear1 with the
		// matching color resource. The highlight drawn by setting_change_theme_point is
		// overwritten as well, which is how a row loses its highlight. Any color outside 1 to 5
		// changes nothing.
		switch (theme_color) {
		case 1:
			LY_setting_name.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_red_line));
			LY_setting_summary.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_red_line));
			LY_setting_buy.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_red_line));
			LY_setting_bell.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_red_line));
			LY_setting_synchmodel.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_red_line));
			LY_setting_theme.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_red_line));
			LY_setting_about.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_red_line));
			LY_setting_null.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_red_line));
			LY_setting_esc.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_red_line));
			linear1.setBackgroundColor(getResources().getColor(R.color.theme1));
			break;
		case 2:

			LY_setting_name.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_purple_line));
			LY_setting_summary.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_purple_line));
			LY_setting_buy.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_purple_line));
			LY_setting_bell.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_purple_line));
			LY_setting_synchmodel.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_purple_line));
			LY_setting_theme.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_purple_line));
			LY_setting_about.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_purple_line));
			LY_setting_null.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_purple_line));
			LY_setting_esc.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_purple_line));
			linear1.setBackgroundColor(getResources()
					.getColor(R.color.theme2));
			break;
		case 3:
			LY_setting_name.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_blue_line));
			LY_setting_summary.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_blue_line));
			LY_setting_buy.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_blue_line));
			LY_setting_bell.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_blue_line));
			LY_setting_synchmodel.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_blue_line));
			LY_setting_theme.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_blue_line));
			LY_setting_about.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_blue_line));
			LY_setting_null.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_blue_line));
			LY_setting_esc.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_blue_line));
			linear1.setBackgroundColor(getResources()
					.getColor(R.color.theme3));
			break;
		case 4:
			// For color 4 the plain style is background_gray, while the highlighted style in
			// setting_change_theme_point is background_pitchon_green.
			LY_setting_name.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_gray));
			LY_setting_summary.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_gray));
			LY_setting_buy.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_gray));
			LY_setting_bell.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_gray));
			LY_setting_synchmodel.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_gray));
			LY_setting_theme.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_gray));
			LY_setting_about.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_gray));
			LY_setting_null.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_gray));
			LY_setting_esc.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_gray));
			linear1.setBackgroundColor(getResources()
					.getColor(R.color.theme4));
			break;
		case 5:
			LY_setting_name.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_black_line));
			LY_setting_summary.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_black_line));
			LY_setting_buy.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_black_line));
			LY_setting_bell.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_black_line));
			LY_setting_synchmodel.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_black_line));
			LY_setting_theme.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_black_line));
			LY_setting_about.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.background_pitchon_black_line));
			LY_setting_null.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_black_line));
			linear1.setBackgroundColor(getResources()
					.getColor(R.color.theme5));
			LY_setting_esc.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_pitchon_black_line));
			linear1.setBackgroundColor(getResources()
					.getColor(R.color.theme5));
			break;

		default:
			break;
		}
	}

	/**
	 * Highlights one row in the current theme color. The color is always taken from
	 * ConstUtil.theme_color.
	 */
	public void setting_change_theme_point(int theme_color,int LY) {
		// Repainting every row first clears the previous highlight, so at most one row is
		// highlighted. Example with theme 2: after code 1 and then code 4, the name row is back to
		// the purple line and the bell row gets the purple fill.
		setting_change_theme(ConstUtil.theme_color);
		// Each LY code picks one row, and the inner switch picks the filled drawable for colors 1
		// to 5. An unknown code, or a color outside 1 to 5, leaves every row plain after the
		// repaint.
		switch (LY) {
			case 1:
				switch (ConstUtil.theme_color) {
					case 1:
						LY_setting_name.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_red));
						break;
					case 2:
						LY_setting_name.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_purple));
						break;
					case 3:
						LY_setting_name.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_blue));
						break;
					case 4:
						LY_setting_name.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_green));
						break;
					case 5:
						LY_setting_name.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_black));
						break;
					default:
						break;
				}
				break;
			case 2:
				switch (ConstUtil.theme_color) {
					case 1:
						LY_setting_summary.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_red));
						break;
					case 2:
						LY_setting_summary.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_purple));
						break;
					case 3:
						LY_setting_summary.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_blue));
						break;
					case 4:
						LY_setting_summary.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_green));
						break;
					case 5:
						LY_setting_summary.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_black));
						break;
					default:
						break;
				}
				break;
			case 3:
				switch (ConstUtil.theme_color) {
					case 1:
						LY_setting_synchmodel.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.background_pitchon_red));
						break;
					case 2:
						LY_setting_synchmodel.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.background_pitchon_purple));
						break;
					case 3:
						LY_setting_synchmodel.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.background_pitchon_blue));
						break;
					case 4:
						LY_setting_synchmodel.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.background_pitchon_green));
						break;
					case 5:
						LY_setting_synchmodel.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.background_pitchon_black));
						break;
					default:
						break;
				}
				break;
			case 4:
				switch (ConstUtil.theme_color) {
					case 1:
						LY_setting_bell.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_red));
						break;
					case 2:
						LY_setting_bell.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_purple));
						break;
					case 3:
						LY_setting_bell.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_blue));
						break;
					case 4:
						LY_setting_bell.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_green));
						break;
					case 5:
						LY_setting_bell.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_black));
						break;
					default:
						break;
				}
				break;
			case 5:
				switch (ConstUtil.theme_color) {
					case 1:
						LY_setting_theme.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_red));
						break;
					case 2:
						LY_setting_theme.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_purple));
						break;
					case 3:
						LY_setting_theme.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_blue));
						break;
					case 4:
						LY_setting_theme.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_green));
						break;
					case 5:
						LY_setting_theme.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_black));
						break;
					default:
						break;
				}
				break;
			case 6:
				switch (ConstUtil.theme_color) {
					case 1:
						LY_setting_buy.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_red));
						break;
					case 2:
						LY_setting_buy.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_purple));
						break;
					case 3:
						LY_setting_buy.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_blue));
						break;
					case 4:
						LY_setting_buy.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_green));
						break;
					case 5:
						LY_setting_buy.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_black));
						break;
					default:
						break;
				}
				break;
			case 7:
				switch (ConstUtil.theme_color) {
					case 1:
						LY_setting_esc.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_red));
						break;
					case 2:
						LY_setting_esc.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_purple));
						break;
					case 3:
						LY_setting_esc.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_blue));
						break;
					case 4:
						LY_setting_esc.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_green));
						break;
					case 5:
						LY_setting_esc.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_black));
						break;
					default:
						break;
				}
				break;
			case 8:
				switch (ConstUtil.theme_color) {
					case 1:
						LY_setting_about.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_red));
						break;
					case 2:
						LY_setting_about.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_purple));
						break;
					case 3:
						LY_setting_about.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_blue));
						break;
					case 4:
						LY_setting_about.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_green));
						break;
					case 5:
						LY_setting_about.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.background_pitchon_black));
						break;
					default:
						break;
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 清除用户获得焦点状态
     */
	public void clearfocus_et() {
		// Switching off focus in touch mode before clearFocus keeps a later touch from giving the
		// field focus again. Only clickChangeName switches it back on.
		setting_et_nameview.setFocusableInTouchMode(false);
		setting_et_nameview.clearFocus();
	}

	/** ************** 铃声选择******************************************** */
	private final static String FileAlarm = "/system/media/audio/alarms";
	/**
	 * Request code for the ringtone picker; onActivityResult compares against it to recognise the
	 * picker's answer.
	 */
	private static final int Alarm = 1;

	// 判断是否存在该位置ring文件
	private boolean isFile(String path) {
		// Returns true if the path exists as a file or a directory. Otherwise it tries mkdirs and
		// returns whether that succeeded. A false result makes clickSelectBell do nothing.
		File f = new File(path);
		if (!f.exists()) {
			// 如果目录不存在则创建目录
			if (f.mkdirs()) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	// 闹铃选择点击事件
	public void clickSelectBell() {
		// Opens the system ringtone picker, limited to alarm sounds and titled with the prompt
		// text, only when isFile reports the alarms path is present. Otherwise the tap has no
		// visible effect.
		if (isFile(FileAlarm)) {
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_ALARM);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "设置闹钟铃声");
			// The request code Alarm (1) lets onActivityResult recognise this picker's answer.
			startActivityForResult(intent, Alarm);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picked sound becomes the phone's alarm sound.
		if (requestCode == Alarm && resultCode == Activity.RESULT_OK) {
			// The picker returns its choice in EXTRA_RINGTONE_PICKED_URI. Writing the default
			// alarm changes system settings, so the app needs permission to change system
			// settings.
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_ALARM, uri);
		}
	}

	/** *********************点击变换名称************************************ */
	public void clickChangeName() {
		// The order matters. The field is made focusable first, because requestFocus fails on a
		// view that cannot take focus in touch mode. The cursor goes to the end of the text, so a
		// 4-character name puts it at index 4. The soft keyboard is asked for only after the field
		// holds focus.
		setting_et_nameview.setFocusableInTouchMode(true);
		setting_et_nameview
				.setSelection(setting_et_nameview.getText().length());
		setting_et_nameview.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) setting_et_nameview
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(setting_et_nameview, 0);
	}

	/**
	 * 发送主题颜色变更广播
	 */

	public void sendChangeTheme() {
		// The broadcast carries only the action "ChangeTheme" and no extras, so the new color is
		// not in the intent. It is in ConstUtil.theme_color, which each color case sets before
		// calling this.
		Intent intent = new Intent();
		intent.setAction("ChangeTheme");
		mContext.sendBroadcast(intent);
	}

}
