/*
 * Activity screen for entering a project's name, color and up to five subtask names, then saving
 * the project through an ORMLite DAO and closing. onCreate reads an optional ProjectEntity extra,
 * gets the project DAO, binds the views and applies the shared theme, in that order. The color
 * popup writes the shared color and color_number fields, which initView also seeds from an edited
 * project, and clickConfirm later reads them when it creates or updates the row. The static
 * ConstUtil.UPDATE_PROJECT flag picks which save runs, and after saving two broadcasts go out
 * before the activity finishes.
 */
package cn.com.pelrovio.itime.main.fragment.analysis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.database.DataHelper;

import com.pelrovio.itime.dao.impl.NotePadDaoImpl;
import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.model.SubProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.PopupWindowUtil;
import com.pelrovio.itime.view.AppsDialogView;
import com.pelrovio.itime.view.R;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新建 项目
 */
@SuppressLint("NewApi")
public class AddTask extends Activity implements View.OnClickListener {

	private Context mContext;
	private EditText mEditTextName;

	/** 设置项目颜色按钮 */
	private Button btn_selectColor;

	public Button btnCancel, btnDone, setcolor;

	/** Popup窗口 */
	private PopupWindowUtil popupWindow;

	/** 颜色次序 */
	public int color_number = 4;
	/**
	 * Starts as an opaque ARGB color shown on the color button; clickColorItem and an edited
	 * project overwrite it together with color_number, so the two always change as a pair.
	 */
	int color = 0xffb0120a;

	private TextView tv_addtask_view, tv_addtask_view1;
	private ImageView imgV_addtask_view;
	private LinearLayout add_head;

	private Button btn_exit;
	private ImageButton btnNewTask;
	private LinearLayout ly_addtask_view, ly_addtask_view1, ly_addtask_view2,
			ly_addtask_view3, ly_addtask_view4;
	private ImageButton btn_newtask;

	private LinearLayout ll02_01;
	private RelativeLayout rl1, rl2, rl3, rl4, rl5;
	private ImageButton btnDelRl1, btnDelRl2, btnDelRl3, btnDelRl4, btnDelRl5;
	private EditText etSubTask01, etSubTask02, etSubTask03, etSubTask04,
			etSubTask05;
	/** 五个子任务行，及各行的输入框与删除按钮，按行序 */
	private RelativeLayout[] subRows;
	private EditText[] subTexts;
	private ImageButton[] subDeletes;

	private View view;
	DataHelper dataHelper;
	/**
	 * Stays null if getProjectDao throws in onCreate; the save methods then fail inside their own
	 * catch blocks and the screen still closes.
	 */
	private Dao<ProjectEntity, Integer> projectDao = null;
	private ProjectEntity note;
	int type;

	Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_task);

		// 接受对象
		intent = getIntent();
		// Null when creating a new project. When ConstUtil.UPDATE_PROJECT is 1, clickConfirm passes
		// this object to updateProject.
		note = (ProjectEntity) intent.getSerializableExtra("update");

		// The SQLException from the DAO lookup is only printed, so the form still opens even
		// without a working DAO.
		dataHelper = new DataHelper(this);
		try {
			projectDao = dataHelper.getProjectDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// initView must run after note is read, since it fills the form from it, and before
		// change_theme, which styles the views that initView looks up.
		initView();
		change_theme(ConstUtil.theme_color);

	}

	/**
	 * PopupWindow显示颜色选择器的条目单击事件（更新颜色）
	 * 
	 * @param currentView
	 *            当前单击的View
	 * @param position
	 *            单击的条目
	 */
	public void clickColorItem(View currentView, int position) {
		// Each popup item must carry a ColorDrawable as the background of imageView1, or the cast
		// below throws; its color becomes the project color and the clicked position becomes
		// color_number.
		ImageView ima = (ImageView) currentView.findViewById(R.id.imageView1);

		ColorDrawable colorDrawable = (ColorDrawable) ima.getBackground();
		color = colorDrawable.getColor();

		color_number = position;
		btn_selectColor.setBackgroundColor(color);
		// The popup is dismissed and the reference dropped, so the next setColor call builds a
		// fresh popup.
		popupWindow.dismiss();
		popupWindow = null;
	}

	private void initView() {
		mEditTextName = (EditText) findViewById(R.id.et_task_name);// 项目名
		btn_selectColor = (Button) findViewById(R.id.setcolor);// 选择颜色打开界面button
		tv_addtask_view = (TextView) findViewById(R.id.tv_addtask_view);

		btn_selectColor.setBackgroundColor(color);
		btn_selectColor.setOnClickListener(this);

		add_head = (LinearLayout) findViewById(R.id.add_head);
		btn_exit = (Button) findViewById(R.id.btn_addtask_confirm);
		btn_exit.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.btn_addtask_cencel);
		btnCancel.setOnClickListener(this);
		btnDone = (Button) findViewById(R.id.btn_addtask_confirm);
		btnDone.setOnClickListener(this);

		btnNewTask = (ImageButton) findViewById(R.id.btn_newtask);
		btnNewTask.setOnClickListener(this);

		ll02_01 = (LinearLayout) findViewById(R.id.ll02_01);
		rl1 = (RelativeLayout) findViewById(R.id.lrl01);
		rl2 = (RelativeLayout) findViewById(R.id.lrl02);
		rl3 = (RelativeLayout) findViewById(R.id.lrl03);
		rl4 = (RelativeLayout) findViewById(R.id.lrl04);
		rl5 = (RelativeLayout) findViewById(R.id.lrl05);

		etSubTask01 = (EditText) findViewById(R.id.et_subtask_01);
		etSubTask02 = (EditText) findViewById(R.id.et_subtask_02);
		etSubTask03 = (EditText) findViewById(R.id.et_subtask_03);
		etSubTask04 = (EditText) findViewById(R.id.et_subtask_04);
		etSubTask05 = (EditText) findViewById(R.id.et_subtask_05);

		btnDelRl1 = (ImageButton) findViewById(R.id.btn_delsubtask_01);
		btnDelRl1.setOnClickListener(this);
		btnDelRl2 = (ImageButton) findViewById(R.id.btn_delsubtask_02);
		btnDelRl2.setOnClickListener(this);
		btnDelRl3 = (ImageButton) findViewById(R.id.btn_delsubtask_03);
		btnDelRl3.setOnClickListener(this);
		btnDelRl4 = (ImageButton) findViewById(R.id.btn_delsubtask_04);
		btnDelRl4.setOnClickListener(this);
		btnDelRl5 = (ImageButton) findViewById(R.id.btn_delsubtask_05);
		btnDelRl5.setOnClickListener(this);

		ly_addtask_view = (LinearLayout) findViewById(R.id.ly_addtask_view);
		ly_addtask_view1 = (LinearLayout) findViewById(R.id.ly_addtask_view1);
		ly_addtask_view2 = (LinearLayout) findViewById(R.id.ly_addtask_view2);
		ly_addtask_view3 = (LinearLayout) findViewById(R.id.ly_addtask_view3);
		ly_addtask_view4 = (LinearLayout) findViewById(R.id.ly_addtask_view4);

		tv_addtask_view = (TextView) findViewById(R.id.tv_addtask_view);
		tv_addtask_view1 = (TextView) findViewById(R.id.tv_addtask_view1);
		imgV_addtask_view = (ImageView) findViewById(R.id.imgV_addtask_view);

		btn_newtask = (ImageButton) findViewById(R.id.btn_newtask);
		// The three arrays share one index, so row i, its text box and its delete button always
		// line up; the add and delete handlers in onClick and the save loop in newProject rely on
		// that order.
		subRows = new RelativeLayout[] { rl1, rl2, rl3, rl4, rl5 };
		subTexts = new EditText[] { etSubTask01, etSubTask02, etSubTask03, etSubTask04, etSubTask05 };
		subDeletes = new ImageButton[] { btnDelRl1, btnDelRl2, btnDelRl3, btnDelRl4, btnDelRl5 };

		// The edited project fills in its name and its color, which is saved again unless a new
		// one is picked.
		if (note != null) {
			mEditTextName.setText(note.getProject_name());
			color = note.getProject_color();
			color_number = note.getProject_color_num();
			btn_selectColor.setBackgroundColor(color);
		}

	}

	/**
	 * Applies one of five palettes, chosen by theme_color 1 to 5, to the header, buttons, labels,
	 * section backgrounds and the add-subtask button; any other value skips every case and leaves
	 * the layout's own styling and header visibility as inflated.
	 */
	public void change_theme(int theme_color) {

		switch (theme_color) {

		case 1:
			add_head.setVisibility(View.VISIBLE);
			add_head.setBackgroundColor(getResources().getColor(R.color.theme1));
			btnCancel.setBackgroundColor(getResources().getColor(R.color.theme1));
			btnDone.setBackgroundColor(getResources().getColor(R.color.theme1));
			// The two section labels take the theme color as text color, while the header and
			// buttons take it as background.
			tv_addtask_view.setTextColor(getResources().getColor(R.color.theme1));
			tv_addtask_view1.setTextColor(getResources().getColor(R.color.theme1));
			imgV_addtask_view.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_red));

			ly_addtask_view.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_red));
			ly_addtask_view1.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_red));
			ly_addtask_view2.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_red));
			ly_addtask_view3.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_red));
			ly_addtask_view4.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_red));

			btn_newtask.setBackground(getResources().getDrawable(
					R.drawable.bg_task_01_red));
			break;

		case 2:
			add_head.setVisibility(View.VISIBLE);
			add_head.setBackgroundColor(getResources().getColor(R.color.theme2));
			btnCancel.setBackgroundColor(getResources().getColor(R.color.theme2));
			btnDone.setBackgroundColor(getResources().getColor(R.color.theme2));
			tv_addtask_view.setTextColor(getResources().getColor(R.color.theme2));
			tv_addtask_view1.setTextColor(getResources().getColor(R.color.theme2));
			imgV_addtask_view.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_purple));

			ly_addtask_view.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_purple));
			ly_addtask_view1.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_purple));
			ly_addtask_view2.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_purple));
			ly_addtask_view3.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_purple));
			ly_addtask_view4.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_purple));

			btn_newtask.setBackground(getResources().getDrawable(
					R.drawable.bg_task_01_01_purple));
			break;

		case 3:
			add_head.setVisibility(View.VISIBLE);
			add_head.setBackgroundColor(getResources().getColor(R.color.theme3));
			btnCancel.setBackgroundColor(getResources().getColor(R.color.theme3));
			btnDone.setBackgroundColor(getResources().getColor(R.color.theme3));
			tv_addtask_view.setTextColor(getResources().getColor(R.color.theme3));
			tv_addtask_view1.setTextColor(getResources().getColor(R.color.theme3));
			imgV_addtask_view.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_blue));
			ly_addtask_view.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_blue));
			ly_addtask_view1.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_blue));
			ly_addtask_view2.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_blue));
			ly_addtask_view3.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_blue));
			ly_addtask_view4.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_blue));

			btn_newtask.setBackground(getResources().getDrawable(
					R.drawable.bg_task_01_01_blue));
			break;

		case 4:
			add_head.setVisibility(View.VISIBLE);
			add_head.setBackgroundColor(getResources().getColor(R.color.theme4));
			btnCancel.setBackgroundColor(getResources().getColor(R.color.theme4));
			btnDone.setBackgroundColor(getResources().getColor(R.color.theme4));
			tv_addtask_view.setTextColor(getResources().getColor(R.color.theme4));
			tv_addtask_view1.setTextColor(getResources().getColor(R.color.theme4));
			imgV_addtask_view.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_green));
			ly_addtask_view.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_green));
			ly_addtask_view1.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_green));
			ly_addtask_view2.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_green));
			ly_addtask_view3.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_green));
			ly_addtask_view4.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_green));

			btn_newtask.setBackground(getResources().getDrawable(
					R.drawable.bg_task_01_green));
			break;

		case 5:
			add_head.setVisibility(View.VISIBLE);
			add_head.setBackgroundColor(getResources().getColor(R.color.theme5));
			btnCancel.setBackgroundColor(getResources().getColor(R.color.theme5));
			btnDone.setBackgroundColor(getResources().getColor(R.color.theme5));
			tv_addtask_view.setTextColor(getResources().getColor(R.color.theme5));
			tv_addtask_view1.setTextColor(getResources().getColor(R.color.theme5));
			imgV_addtask_view.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_black));
			ly_addtask_view.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_black));
			ly_addtask_view1.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_black));
			ly_addtask_view2.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_black));
			ly_addtask_view3.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_black));
			ly_addtask_view4.setBackground(getResources().getDrawable(
					R.drawable.bg_location_head_neck_black));

			btn_newtask.setBackground(getResources().getDrawable(
					R.drawable.bg_task_01_01_black));
			break;
		}
	}

	/**
	 * 确定
	 */
	public void clickConfirm() {
		// The mode comes from a shared static flag, not from whether note is null. The flag is
		// reset after either path, so the next screen starts as a create.
		if (ConstUtil.UPDATE_PROJECT == 1) {
			// With the flag at 1, updateProject writes straight into the ProjectEntity received as
			// the update extra, so that object becomes the stored row.
			updateProject(note);
		} else {
			newProject();
		}
		ConstUtil.UPDATE_PROJECT = 0;

		// Broadcasts are sent only after the save call returns; a save that threw was already
		// caught and printed inside it, so they are sent and the screen closes in either case.
		Intent intent = new Intent(ConstUtil.ACTION_MAIN_FRAGMENT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("broadcast", "main");
		sendBroadcast(intent);
		Intent intent3 = new Intent();
		intent3.setAction("task_Accept");
		sendBroadcast(intent3);
		finish();

	}

	/*
	 * 添加项目
	 */
	public void newProject() {
		try {
			// Creation time as year-month-day-hour:minute text; the same string stamps the project
			// and every subproject saved with it.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd-HH:mm");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String ss = formatter.format(curDate);
			ProjectEntity task = new ProjectEntity();
			// Trimmed here, so a name of only spaces passes the empty check in onClick, which
			// looks at the untrimmed text, and is stored as an empty name.
			String taskName = mEditTextName.getText().toString().trim();

			task.setProject_name(taskName);// 名称
			task.setProject_color(color);// 颜色
			task.setProject_color_num(color_number);// 颜色
			task.setProject_create_date(ss);
			// The project row is created before the loop because each subproject takes
			// task.getId() as its project id.
			projectDao.create(task);
			// 显示着且有内容的子任务存为该项目的子项目
			NotePadDaoImpl subDao = new NotePadDaoImpl(this);
			for (int i = 0; i < subRows.length; i++) {
				String subName = subTexts[i].getText().toString().trim();
				// A row counts only when it is visible and its trimmed text is non-empty; for
				// example, with rows 1 and 3 visible and row 3 blank, one subproject is saved.
				// Each subproject copies the project color.
				if (subRows[i].getVisibility() == View.VISIBLE && !TextUtils.isEmpty(subName)) {
					SubProjectEntity sub = new SubProjectEntity();
					sub.setProject_id(task.getId());
					sub.setSub_name(subName);
					sub.setSub_createdate(ss);
					sub.setSub_color(color);
					subDao.insertSubProject(sub);
				}
			}
			projectDao.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 修改项目信息
	 */
	public void updateProject(ProjectEntity task) {

		// The name is trimmed, and an empty result keeps the stored name, while the color is
		// always rewritten from the current field.
		String taskName = mEditTextName.getText().toString().trim();

		if (!TextUtils.isEmpty(taskName))
			task.setProject_name(taskName);

		task.setProject_color(color);

		// The color order number is the picked one, or the project's own when none was picked.
		task.setProject_color_num(color_number);

		// Only the project row is written on this path; the subtask rows on screen are not read.
		try {
			projectDao.update(task);
			projectDao.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * 点击颜色观察器显示popupwindow
	 */
	public void setColor() {

		// Item clicks in the popup list go to itemsOnClick, which forwards them to clickColorItem;
		// the popup opens directly under the header with no offset.
		popupWindow = new PopupWindowUtil(AddTask.this, ConstUtil.ADDTASK_SETCOLOR_POPUPWINDOW, null,
				itemsOnClick);
		popupWindow.showAsDropDown(findViewById(R.id.add_head), 0, 0);

	}

	/**
	 * ListView的条目点击事件
	 */
	private AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View currentView,
				int position, long id) {
			clickColorItem(currentView, position);

		}
	};

	// 创建自定义对话框
	private void createDialog(String str) {
		// Shows str with the sure label on the submit button; of the four callbacks only
		// DialogOneButton acts, by closing the dialog.
		final AppsDialogView appsDialogView = new AppsDialogView(AddTask.this, 1);
		appsDialogView.show();
		appsDialogView.setDialogMessage(str);
		appsDialogView.setDialogSumitButText(R.string.sure);
		appsDialogView
				.setDialogBtClickinterfaceListen(new AppsDialogView.DialogBtClickinterfaceListen() {
					@Override
					public void DialogLeftBTOnClick() {

					}

					@Override
					public void DialogRightBTOnClick() {

					}

					@Override
					public void DialogOneButton() {
						appsDialogView.DialogCancel();
					}

					@Override
					public void callBack() {
					}
				});

	}

	@Override
	public void onClick(View click) {
		int id = click.getId();

		switch (id) {

		case R.id.btn_addtask_cencel:
			finish();
			break;
		case R.id.btn_addtask_confirm:

			// An empty name shows the dialog and nothing is saved.
			if (TextUtils.isEmpty(mEditTextName.getText().toString())) {
				createDialog(getResources().getString(
						R.string.title_can_not_be_empty));
				btn_exit.setEnabled(true);
				break;
			}
			// Saving goes ahead only when the color button shows no text; by this point the name
			// is already known to be non-empty.
			if (TextUtils.isEmpty(btn_selectColor.getText().toString())) {
				if (TextUtils.isEmpty(mEditTextName.getText().toString())) {
					createDialog(getResources().getString(R.string.color_can_not_be_empty));
					btn_selectColor.setEnabled(true);
				}
				clickConfirm();
			}

			break;

		case R.id.setcolor:
			setColor();
			break;
		case R.id.btn_newtask:
			// 显示下一个隐藏的子任务行
			for (RelativeLayout row : subRows) {
				// Rows are revealed in array order, so the first hidden one reopens: with rows 1
				// to 3 shown and row 2 deleted, the next tap shows row 2 again. With all five
				// shown, the tap does nothing.
				if (row.getVisibility() != View.VISIBLE) {
					row.setVisibility(View.VISIBLE);
					break;
				}
			}
			break;
		case R.id.btn_delsubtask_01:
		case R.id.btn_delsubtask_02:
		case R.id.btn_delsubtask_03:
		case R.id.btn_delsubtask_04:
		case R.id.btn_delsubtask_05:
			// 隐藏该行并清空其内容
			for (int i = 0; i < subDeletes.length; i++) {
				// Matches the clicked view by identity against the array; clearing the text as
				// well as hiding it keeps a reopened row blank and keeps it out of the save loop.
				if (click == subDeletes[i]) {
					subRows[i].setVisibility(View.GONE);
					subTexts[i].setText("");
				}
			}
			break;
		}
	}

}
