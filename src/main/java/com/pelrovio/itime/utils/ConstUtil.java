/*
 * Holds app-wide mutable statics that screens, services and widgets read and write to pass values
 * between each other. It also holds fixed string tags that select which popup PopupWindowUtil
 * builds.
 */
package com.pelrovio.itime.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 保存一下常量
 */
public class ConstUtil {
	
	public static int Click_Num=0;//用作计步器，记录点击跳转次数
	
	public static final int MENTION_TRUE = 1;//表示这个提醒项是作为提醒
	public static final int MENTION_FALSE = 2;//表示这个提醒项不是作为提醒
	
	public static int LISTVIEW_POSITION=0;  //传值当前的listView的位置
	public static int PROJECT_POSITION=-1;  //传值修改主项目、附加项目的位置处的ButtonImg。
	public static int SUBPROJECT_POSITION=-1;
	public static int height=0;
	public static long time=0l;  //计时时间。
	public static long widget_time=0l; //部件的计时时间
	public static Activity queryActivity = null; // layout文件中控件引用onclick的活动
	public static Fragment queryFragment = null;
	public static  View.OnClickListener coclick=null;
	public static boolean chuangjian=false;
	public static int widget_last_num=-1;
	public static int widget_new_num=-1;
	public static int widget_begin=0;
	public static int view_i=1;
	public static String widget_begin_date="";
	public static String widget_finish_date="";
	public static int New_ADD=0;
	public static int UPDATE_PROJECT=0;
	public static int FIRSTPOSITION=-1;
	public static int CURRENT=1;
	public static int begin=1;
	public static final String ACTION_MAIN_FRAGMENT = "AMF";// 启动应用tab进入
	public static final String ACTION_NOTE_FRAGMENT = "ANF";// 启动便签tab进入

	/**
	 * PopupWindowUtil matches these tags with ==, so callers must pass these very constants; an
	 * equal string built at runtime would match no branch.
	 */
	public static final String ADDTASK_SETCOLOR_POPUPWINDOW = "ASP";// 进入setcolor界面
	public static final String NEWNOTE_PROJECTLIST_POPUPWINDOW = "NPP";// 新建便签进入项目
																	// subproject的界面
	public static final String NOTEPAD_WORK_POPUPWINDOW = "NWPP";// 便签选择工作列表窗口
	public static final String NEWNOTEPAD_DATE_POPUPWINDOW = "NDP";// 新建便签选择日期窗口
	public static final String NOTEPAD_DATE_POPUPWINDOW = "NDPP";// 便签选择日期窗口
	public static int WORK_POSITION=0;
	/**
	 * UserServiceImpl.login sets this to the cookie's name=value part after a successful login; it
	 * is null until then.
	 */
	public static String SESSIONID=null;
	/**
	 * 登录、注册服务器的地址
	 */
	public static String SERVER="https://api.example";
	/**
	 * Starts at "-1"; UserServiceImpl.login sets it to "1" when the server reports success.
	 */
	public static String login_success="-1";
	public static String project_begin_date="";
	public static String project_finish_date="";
	public static int theme_color=4;  //theme_color 颜色默认整数为4
}
