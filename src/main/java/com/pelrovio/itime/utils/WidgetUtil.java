/*
 * Turns a count of seconds into a duration string with Chinese unit suffixes. It also adds elapsed
 * timer time to a stored project, saves it through an ORMLite DAO, and reloads the shared project
 * list.
 */
package com.pelrovio.itime.utils;

import com.pelrovio.itime.model.ProjectEntity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class WidgetUtil {
	
	/**
	 * Splits total_time seconds greedily into years of 360 days, months of 30 days, days, hours
	 * and minutes, appending only non-zero units and always ending with seconds. For 3725 there
	 * are no years, months or days, then 3725/3600 = 1 hour, 125/60 = 2 minutes and 5 seconds
	 * left, giving "1时2分5秒"; 0 gives "0秒".
	 */
	public String change_total_time(int total_time){
		String time_project="";
		// 360*86400 = 31,104,000, which fits in an int.
		int year_seconds=24*60*60*360;
		int month_seconds=24*60*60*30;
		int day_seconds=24*60*60;
		int hour_seconds=60*60;
		int minute_seconds=60;
		int seconds=60;
		//1 年
		int year_shang=total_time/(year_seconds);
		int year_yu=total_time%(year_seconds);
		//2 月
		int month_shang=year_yu/(month_seconds);
		int month_yu=year_yu%(month_seconds);
		//3 日
		int day_shang=month_yu/(day_seconds);
		int day_yu=month_yu%(day_seconds);
		//4 时
		int hour_shang=day_yu/(hour_seconds);
		int hour_yu=day_yu%(hour_seconds);
		//5分
		int minute_shang=hour_yu/(minute_seconds);
		int minute_yu=hour_yu%(minute_seconds);
		//6秒
		int second_shang=minute_yu/(seconds);
		int second_yu=minute_yu%(seconds);
		if (year_shang!=0) {
			time_project=time_project+year_shang+"年";
		}
		if (month_shang!=0) {
			time_project=time_project+month_shang+"月";
		}
		if (day_shang!=0) {
			time_project=time_project+day_shang+"日";
		}
		if (hour_shang!=0) {
			time_project=time_project+hour_shang+"时";
		}
		if (minute_shang!=0) {
			time_project=time_project+minute_shang+"分";
		}
		
		// minute_yu already holds the leftover seconds below 60, so it is appended directly. Java
		// division truncates toward zero, so a negative input such as -90 yields "-1分-30秒".
		time_project=time_project+minute_yu+"秒";
		return time_project;

	}
	
	
	/**
	 * Adds total_time milliseconds, truncated to whole seconds (1999 ms adds 1), to the project at
	 * position in MAINLISTADAPTER, saves it, then rebuilds the list from the database. position
	 * must be a valid index into the list.
	 */
	public static void update_project_total_time(int position,long total_time,Dao<ProjectEntity, Integer> mEntityDao){
		// Divides before the cast, so long spans of milliseconds do not wrap.
		int s=(int) (total_time/1000);

		ProjectEntity project=NoteAppUtil.MAINLISTADAPTER.get(position);
		int temp=project.getProject_totle_time();
		s=s+temp;
		project.setProject_totle_time(s);
		try {
			mEntityDao.update(project);
			// 重新从数据库加载项目列表
			NoteAppUtil.MAINLISTADAPTER.clear();
			List<ProjectEntity> mProEntity = mEntityDao.queryForAll();
			if (mProEntity != null && mProEntity.size() > 0) {
				NoteAppUtil.MAINLISTADAPTER.addAll(mProEntity);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	
}
