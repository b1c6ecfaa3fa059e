/*
 * Static in-memory lists that hold project, subproject, time and note entities across screens; any
 * code can read or change them directly.
 */
package com.pelrovio.itime.utils;

import com.pelrovio.itime.model.NewTimeEntity;
import com.pelrovio.itime.model.NoteEntity;
import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.model.SubProjectEntity;

import java.util.ArrayList;
import java.util.List;

public class NoteAppUtil {

	

	/**
	 * 首页ListView的适配List，maplist只含有总项目显示内容
	 */
	public static ArrayList<ProjectEntity> MAP_ONLY_CONTENT = new ArrayList<ProjectEntity>();
	/**
	 * WidgetUtil.update_project_total_time reads a project from here by list position, then clears
	 * and refills this list from the database, so positions follow the database's query order
	 * afterwards.
	 */
	public static ArrayList<ProjectEntity> MAINLISTADAPTER = new ArrayList<ProjectEntity>();
	public static List<SubProjectEntity> SUBPROJECTLIST=new ArrayList<SubProjectEntity>();
	public static List<NewTimeEntity> TIMEENTITYLIST=new ArrayList<NewTimeEntity>();
	public static ArrayList<NoteEntity> NOTELISTCONTENT = new ArrayList<NoteEntity>();

	// 子项目容器附加to附加项目
	public static ArrayList<SubProjectEntity> SUBCONTECTPRO = new ArrayList<SubProjectEntity>();

	// 便签排版数据
	public static  int NOTECOUNT = 0;
	
}
