/*
 * Plain, unannotated holder for one project's begin and finish dates and today's time.
 * project_today_time is an int here, while NewTimeEntity keeps the same-named value as a String,
 * so moving data between them needs a conversion.
 */
package com.pelrovio.itime.model;

public class TimeEntity {

	private int project_id;
	private String project_begin_date;
	private String project_finish_date;
	private int project_today_time;
	
	public int getProject_id() {
		return project_id;
	}

	public void setProject_id(int project_id) {
		this.project_id = project_id;
	}

	public String getProject_begin_date() {
		return project_begin_date;
	}

	public void setProject_begin_date(String project_begin_date) {
		this.project_begin_date = project_begin_date;
	}

	public String getProject_finish_date() {
		return project_finish_date;
	}

	public void setProject_finish_date(String project_finish_date) {
		this.project_finish_date = project_finish_date;
	}

	public int getProject_today_time() {
		return project_today_time;
	}

	public void setProject_today_time(int project_today_time) {
		this.project_today_time = project_today_time;
	}

}
