/*
 * A PopupWindow whose constructor builds one of five layouts chosen by a ConstUtil tag. It wires
 * the caller's click listener to buttons or text views and its item listener to a grid or list.
 * Each branch follows the same order: inflate, attach listeners, set the content view, size,
 * focusability, update, then background. The five tag strings differ, so at most one branch runs,
 * and a tag matching none leaves the window without content. Nothing here positions or shows the
 * window; the caller does that afterwards.
 */
package com.pelrovio.itime.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pelrovio.itime.main.fragment.analysis.ColorAdapter;

import com.pelrovio.itime.view.R;

public class PopupWindowUtil extends PopupWindow {
	/**
	 * Root of whichever layout was inflated; the widget fields below are filled only by the branch
	 * that uses them and stay null otherwise.
	 */
	private View newNoteView;
	private Context context;
	private ImageButton btnDateConfirm;
	TextView tvWeek;// 以周为单位显示
	TextView tvMonth;// 以月为单位显示
	TextView tvYear;// 以年为单位显示

	/**
	 * Only the listener the chosen layout needs is used: the two date popups take itemsOnClick,
	 * the colour and work popups take onitemsClick, and the project-list popup takes both.
	 */
	public PopupWindowUtil(Activity context, String popupwindowtype,// 标志位
			View.OnClickListener itemsOnClick, // Activity的onClick事件.
			AdapterView.OnItemClickListener onitemsClick) {
		super(context);

		if (popupwindowtype == ConstUtil.NEWNOTEPAD_DATE_POPUPWINDOW) {
			// Inflating with a null parent drops the layout root's own layout params, so the
			// window size comes only from setWidth and setHeight below.
			newNoteView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.pop_newnote_choosedate, null);

			btnDateConfirm = (ImageButton) newNoteView
					.findViewById(R.id.btn_date_confirm);
			btnDateConfirm.setOnClickListener(itemsOnClick);

			// 设置弹出窗体的View
			this.setContentView(newNoteView);
			// 设置弹出窗体的宽高，符合popwindow布局文件的大小
			this.setWidth(LayoutParams.WRAP_CONTENT);
	        this.setHeight(LayoutParams.WRAP_CONTENT);
			
			// 设置弹出窗体可点击
			this.setFocusable(true);

			// 刷新状态
			this.update();

			// 实例化一个ColorDrawable颜色为透明
			ColorDrawable dw = new ColorDrawable(0x00000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
		}

		if (popupwindowtype == ConstUtil.NOTEPAD_DATE_POPUPWINDOW) {

			newNoteView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.pop_choose_date, null);

			tvWeek = (TextView) newNoteView.findViewById(R.id.list_textView_week);
			tvMonth = (TextView) newNoteView.findViewById(R.id.list_textViewId_month);
			tvYear = (TextView) newNoteView.findViewById(R.id.list_textViewId_year);
			// All three labels share one listener, which has to tell week, month and year apart by
			// the clicked view.
			tvWeek.setOnClickListener(itemsOnClick);
			tvMonth.setOnClickListener(itemsOnClick);
			tvYear.setOnClickListener(itemsOnClick);


			// 设置弹出窗体的View
			this.setContentView(newNoteView);
			// 设置弹出窗体的宽高，符合popwindow布局文件的大小
			this.setWidth(LayoutParams.WRAP_CONTENT);
	        this.setHeight(LayoutParams.WRAP_CONTENT);
			
			// 设置弹出窗体可点击
			this.setFocusable(true);

			// 刷新状态
			this.update();

			// 实例化一个ColorDrawable颜色为透明
			ColorDrawable dw = new ColorDrawable(0x00000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
		}

		// Colour picker: a full-screen window over a ColorAdapter grid, where tapping a cell calls
		// onitemsClick with that cell's position.
		if (popupwindowtype == ConstUtil.ADDTASK_SETCOLOR_POPUPWINDOW) {
			// 获得 LayoutInflater 实例
			newNoteView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.setcolor_text, null);

			// 获取控件
			GridView gridview = (GridView) newNoteView.findViewById(R.id.grid_text);
			
			// 设置GridView的适配器
			ColorAdapter color = new ColorAdapter(context);
			gridview.setAdapter(color);
			// 设置GridView列表项的监听
			gridview.setOnItemClickListener(onitemsClick);
			
			// 设置弹出窗体的View
			this.setContentView(newNoteView);
			// 设置弹出窗体的宽高为全屏
			this.setWidth(LayoutParams.FILL_PARENT);
	        this.setHeight(LayoutParams.FILL_PARENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			// Like the two list popups, this one lets outside touches dismiss it. Its background
			// below is black at alpha 0xb0 of 0xff, dimming the screen behind the grid, while the
			// other popups use a fully transparent 0x00000000.
			this.setOutsideTouchable(true);
			// 刷新状态
			this.update();

			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
		}

		if (popupwindowtype == ConstUtil.NEWNOTE_PROJECTLIST_POPUPWINDOW) {
			// 获得 LayoutInflater 实例
			newNoteView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.pop_newnoteproject_list, null);

			// 获取控件
			ListView listview = (ListView) newNoteView.findViewById(R.id.grid_project);

			// The button and the list rows report through different listeners: the button goes to
			// itemsOnClick, the rows to onitemsClick.
			ImageButton btnMore = (ImageButton) newNoteView.findViewById(R.id.btn_project_item);

			// 设置按钮的点击监听
			btnMore.setOnClickListener(itemsOnClick);

			listview.setOnItemClickListener(onitemsClick);

			// 设置弹出窗体的View
			this.setContentView(newNoteView);
			// 设置弹出窗体的宽高，符合popwindow布局文件的大小
			this.setWidth(LayoutParams.WRAP_CONTENT);
	        this.setHeight(LayoutParams.WRAP_CONTENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			// 刷新状态
			this.update();

			// 实例化一个ColorDrawable颜色为透明
			ColorDrawable dw = new ColorDrawable(0x00000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
		}
		
		// Work list popup: its rows report through onitemsClick, and itemsOnClick is not used.
		if (popupwindowtype == ConstUtil.NOTEPAD_WORK_POPUPWINDOW) {
			// 获得 LayoutInflater 实例
			newNoteView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.pop_worklist, null);

			// 获取控件
			ListView listview = (ListView) newNoteView.findViewById(R.id.list_work);

			
			listview.setOnItemClickListener(onitemsClick);

			// 设置弹出窗体的View
			this.setContentView(newNoteView);
			// 设置弹出窗体的宽高，符合popwindow布局文件的大小
			this.setWidth(LayoutParams.WRAP_CONTENT);
	        this.setHeight(LayoutParams.WRAP_CONTENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			// 刷新状态
			this.update();

			// 实例化一个ColorDrawable颜色为透明
			ColorDrawable dw = new ColorDrawable(0x00000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
		}
	}

}
