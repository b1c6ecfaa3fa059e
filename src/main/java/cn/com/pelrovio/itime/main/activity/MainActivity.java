/*
 * Runs the app's main screen: a bottom bar of four text tabs, each of which swaps one fragment
 * into the fragment_content container. On creation it loads every ProjectEntity row into the
 * shared NoteAppUtil.MAINLISTADAPTER list, wires up the tabs, shows the time-analysis fragment and
 * starts listening for a "ChangeTheme" broadcast. Each tab tap builds a new fragment, puts it into
 * the container with a single transaction and recolours the tabs through selectTheme. selectTheme
 * pairs a tab position with the theme number held in ConstUtil.theme_color. Pressing back does not
 * close the screen; it sends the user to the home launcher.
 */
package cn.com.pelrovio.itime.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.database.DataHelper;
import cn.com.pelrovio.itime.main.fragment.analysis.ItimeMainFragment;
import cn.com.pelrovio.itime.main.fragment.record.NoteActivity;
import cn.com.pelrovio.itime.main.fragment.set.SettingActivity;
import cn.com.pelrovio.itime.main.fragment.star.StarMapActivity;

import com.pelrovio.itime.model.NoteEntity;
import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.service.UserService;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.view.R;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * The activity is the click listener for all four tabs, so onClick tells them apart by the id of
 * the clicked view.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * The tab views are assigned in initView. change_theme and selectTheme use them directly, so
	 * those methods can only run after initView has filled these fields.
	 */
	private TextView tvMain;
	private TextView tvStarMap;
	private TextView tvNote;
	private TextView tvSetting;
	private ImageView ivMenuLine;

	// 时间分析
	private ItimeMainFragment itime;
	// 星图
	private StarMapActivity star;
	// 收藏
	private NoteActivity note;
	// 设置
	private SettingActivity set;


	private UserService user;
	private NoteEntity noted;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, because Android refuses window
		// features once the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.activity_main);
		// initCreate assigns the tab fields before the receiver below is registered, so a theme
		// broadcast can only arrive after the tabs exist.
		initCreate();
		// 设置页换主题时重画底部标签栏
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The theme number is read when the broadcast is delivered, not when the receiver
				// is registered, so the tabs follow whatever value ConstUtil.theme_color holds at
				// that moment.
				change_theme(ConstUtil.theme_color);
			}
		}, new IntentFilter("ChangeTheme"));
	}

	/**
	 * selectTheme is not called here, so at start the tabs keep the backgrounds from the layout
	 * until a tab is tapped or a theme broadcast arrives.
	 */
	private void setDefaultFragment() {
		FragmentManager fm = getSupportFragmentManager();
		itime = new ItimeMainFragment();
		fm.beginTransaction().replace(R.id.fragment_content, itime).commit();
	}

	// 初始化
	private void initView() {
		// Each tab sends its clicks to this activity's onClick.
		tvMain = (TextView) findViewById(R.id.tv_menu_main);
		tvMain.setOnClickListener(this);
		tvStarMap = (TextView) findViewById(R.id.tv_menu_starmap);
		tvStarMap.setOnClickListener(this);
		tvNote = (TextView) findViewById(R.id.tv_menu_note);
		tvNote.setOnClickListener(this);
		tvSetting = (TextView) findViewById(R.id.tv_menu_setting);
		tvSetting.setOnClickListener(this);

	}

	private Dao<ProjectEntity, Integer> mEntityDao = null;

	/**
	 * onCreate calls this method. Calling it again clears and reloads the shared project list,
	 * rebinds the tabs and replaces the shown fragment with a new time-analysis fragment.
	 */
	public void initCreate() {
		// A new helper is created on each call and closed once the list is loaded.
		DataHelper dataHelper = new DataHelper(this);
		try {
			mEntityDao = dataHelper.getProjectDao();
			// The list is cleared before the query. If queryForAll throws, the list stays empty
			// instead of keeping old projects; if getProjectDao throws first, the old contents
			// remain.
			NoteAppUtil.MAINLISTADAPTER.clear();
			List<ProjectEntity> mProEntity = mEntityDao
					.queryForAll();
			// A null or empty result adds nothing, so the list stays empty after the clear above.
			if (mProEntity != null && mProEntity.size() > 0) {
				NoteAppUtil.MAINLISTADAPTER.addAll(mProEntity);
			}
		} catch (SQLException e1) {
			// The SQLException is only printed, and startup goes on with whatever the list holds.
			e1.printStackTrace();
		}
		// This sits after the try block, so it runs both after a successful query and after a
		// caught SQLException.
		dataHelper.close();


		// The tabs are wired before the first fragment transaction is committed.
		initView();
		setDefaultFragment();
	}

	@Override
	public void onClick(View v) {
		// One transaction is used per tap, and at most one replace is added to it. It is committed
		// below even when the id matches no tab, in which case it carries no change.
		FragmentManager fm = getSupportFragmentManager();
		// 开启Fragment事务
		FragmentTransaction transaction = fm.beginTransaction();

		switch (v.getId()) {
		case R.id.tv_menu_main:
			clickMenuMain(transaction);
			break;
		case R.id.tv_menu_starmap:
			clickMenuStarmap(transaction);
			break;
		case R.id.tv_menu_note:
			clickMenuNote(transaction);
			break;
		case R.id.tv_menu_setting:
			clickMenuSetting(transaction);
			break;
		default:
			break;
		}
		transaction.commit();
	}

	// fragment通用设置方法,减少冗余
	public void clickMenuMain(FragmentTransaction transaction) {
		itime = new ItimeMainFragment();
		// A fragment built on the line above has not been added yet, so isAdded is false here. The
		// replace and the tab highlight therefore run on every tap, including a tap on the tab
		// that is already shown.
		if (!itime.isAdded()) {
			transaction.replace(R.id.fragment_content, itime);
			// Position 1 draws tvMain as selected in the current theme's drawables. The background
			// change takes effect at once, while the replace waits for the commit in onClick.
			selectTheme(1, ConstUtil.theme_color);
		}
	}

	// fragment通用设置方法,减少冗余
	public void clickMenuStarmap(FragmentTransaction transaction) {
		// Follows the same steps as clickMenuMain, with position 2, which highlights tvStarMap.
		star = new StarMapActivity();
		if (!star.isAdded()) {
			transaction.replace(R.id.fragment_content, star);
			selectTheme(2, ConstUtil.theme_color);
		}
	}

	// fragment通用设置方法,减少冗余
	public void clickMenuNote(FragmentTransaction transaction) {
		// Follows the same steps as clickMenuMain, with position 3, which highlights tvNote.
		note = new NoteActivity();
		if (!note.isAdded()) {
			transaction.replace(R.id.fragment_content, note);
			selectTheme(3, ConstUtil.theme_color);
		}
	}

	// fragment通用设置方法,减少冗余
	public void clickMenuSetting(FragmentTransaction transaction) {
		// Follows the same steps as clickMenuMain, with position 4, which highlights tvSetting.
		set = new SettingActivity();
		if (!set.isAdded()) {
			transaction.replace(R.id.fragment_content, set);
			selectTheme(4, ConstUtil.theme_color);
		}
	}
	
	/**
	 * For theme numbers 1 to 5, repaints all four tabs with tvSetting in the selected drawable and
	 * the other three in the normal one, the same result as selectTheme(4, theme_color). For
	 * example, theme 3 gives tvSetting tab_sel_blue and the other three tab_nor_blue. Any other
	 * number matches no case and leaves the backgrounds as they are.
	 */
	public void change_theme(int theme_color){
		switch (theme_color) {
		case 1:
			tvMain.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_red));
			tvStarMap.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_red));
			tvNote.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_red));
			tvSetting.setBackground(getResources().getDrawable(
					R.drawable.tab_sel_red));
			break;
		case 2:
			tvMain.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_purple));
			tvStarMap.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_purple));
			tvNote.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_purple));
			tvSetting.setBackground(getResources().getDrawable(
					R.drawable.tab_sel_purple));
			break;
		case 3:
			tvMain.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_blue));
			tvStarMap.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_blue));
			tvNote.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_blue));
			tvSetting.setBackground(getResources().getDrawable(
					R.drawable.tab_sel_blue));
			break;
		case 4:
			tvMain.setBackground(getResources().getDrawable(R.drawable.tab_nor));
			tvStarMap.setBackground(getResources().getDrawable(
					R.drawable.tab_nor));
			tvNote.setBackground(getResources().getDrawable(R.drawable.tab_nor));
			tvSetting
					.setBackground(getResources().getDrawable(R.drawable.tab_sel));
			break;
		case 5:
			tvMain.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_black));
			tvStarMap.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_black));
			tvNote.setBackground(getResources().getDrawable(
					R.drawable.tab_nor_black));
			tvSetting.setBackground(getResources().getDrawable(
					R.drawable.tab_sel_black));

			break;

		}
	}

	/**
	 * position chooses which tab is drawn as selected: 1 tvMain, 2 tvStarMap, 3 tvNote, 4
	 * tvSetting. theme chooses the drawable set: 1 the _red drawables, 2 _purple, 3 _blue, 4 the
	 * plain tab_nor and tab_sel, 5 _black. For example, selectTheme(2, 3) gives tvStarMap
	 * tab_sel_blue and the other three tabs tab_nor_blue. A position or theme outside these ranges
	 * matches no case and changes nothing.
	 */
	public void selectTheme(int position, int theme) {

		switch (position) {
		case 1:
			switch (theme) {
			case 1:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_red));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				break;
			case 2:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_purple));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				break;
			case 3:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_blue));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				break;
			case 4:
				tvMain.setBackground(getResources().getDrawable(R.drawable.tab_sel));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor));
				tvNote.setBackground(getResources().getDrawable(R.drawable.tab_nor));
				tvSetting
						.setBackground(getResources().getDrawable(R.drawable.tab_nor));
				break;
			case 5:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_black));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));

				break;

			}
			break;
		case 2:
			switch (theme) {
			case 1:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_red));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				break;
			case 2:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_purple));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				break;
			case 3:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_blue));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				break;
			case 4:
				tvMain.setBackground(getResources().getDrawable(R.drawable.tab_nor));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_sel));
				tvNote.setBackground(getResources().getDrawable(R.drawable.tab_nor));
				tvSetting
						.setBackground(getResources().getDrawable(R.drawable.tab_nor));
				break;
			case 5:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_black));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));
				break;

			}
			break;
		case 3:
			switch (theme) {
			case 1:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_red));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				break;
			case 2:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_purple));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				break;
			case 3:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_blue));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				break;
			case 4:
				tvMain.setBackground(getResources().getDrawable(R.drawable.tab_nor));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor));
				tvNote.setBackground(getResources().getDrawable(R.drawable.tab_sel));
				tvSetting
						.setBackground(getResources().getDrawable(R.drawable.tab_nor));
				break;
			case 5:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_black));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));
				break;

			}
			break;
		case 4:
			switch (theme) {
			case 1:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_red));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_red));
				break;
			case 2:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_purple));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_purple));
				break;
			case 3:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_blue));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_blue));
				break;
			case 4:
				tvMain.setBackground(getResources().getDrawable(R.drawable.tab_nor));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor));
				tvNote.setBackground(getResources().getDrawable(R.drawable.tab_nor));
				tvSetting
						.setBackground(getResources().getDrawable(R.drawable.tab_sel));
				break;
			case 5:
				tvMain.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));
				tvStarMap.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));
				tvNote.setBackground(getResources().getDrawable(
						R.drawable.tab_nor_black));
				tvSetting.setBackground(getResources().getDrawable(
						R.drawable.tab_sel_black));
				break;

			}
			break;
		}

	}

	/**
	 * super.onBackPressed is not called, so this activity is not finished. The home launcher is
	 * started instead, and this screen stays in its task behind it.
	 */
	@Override
	public void onBackPressed() {
		Intent setIntent = new Intent(Intent.ACTION_MAIN);
		setIntent.addCategory(Intent.CATEGORY_HOME);
		// FLAG_ACTIVITY_NEW_TASK lets the home activity start from this activity's context in its
		// own task instead of being stacked into this one.
		setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(setIntent);
	}

}
