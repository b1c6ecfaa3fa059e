/*
 * ORMLite-mapped record of one time entry: each annotated field becomes a column, with plain
 * getters and setters over them and a toString that dumps every field. Sub_id is the generated
 * key, while Id and project_id are ordinary columns that callers fill in.
 */
package com.pelrovio.itime.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class NewTimeEntity implements Serializable{

	@DatabaseField
	private int Id;
	/**
	 * ORMLite fills this value in on insert because of generatedId; Id above is a plain column
	 * with no key role.
	 */
	@DatabaseField(generatedId = true)
	private int Sub_id;
	@DatabaseField
	private int project_id;
	@DatabaseField
	private String project_begin_date;
	@DatabaseField
	private String project_end_date;
	@DatabaseField
	private String project_today_time;
	@DatabaseField
	private String project_content;

	public int getId() {
		return Id;
	}


	public void setId(int id) {
		Id = id;
	}


	public int getSub_id() {
		return Sub_id;
	}


	public void setSub_id(int sub_id) {
		Sub_id = sub_id;
	}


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


	public String getProject_end_date() {
		return project_end_date;
	}


	public void setProject_end_date(String project_end_date) {
		this.project_end_date = project_end_date;
	}


	public String getProject_today_time() {
		return project_today_time;
	}


	public void setProject_today_time(String project_today_time) {
		this.project_today_time = project_today_time;
	}


	public String getProject_content() {
		return project_content;
	}


	public void setProject_content(String project_content) {
		this.project_content = project_content;
	}


	@Override
	public String toString() {
		
		// Each label is glued directly to its value with no separator, so Id 3 and Sub_id 7 give
		// Id3Sub_id7, and null strings print as null.
		StringBuffer strBuffer= new StringBuffer();
		strBuffer.append("Id").append(Id);
		strBuffer.append("Sub_id").append(Sub_id);
		strBuffer.append("project_id").append(project_id);
		strBuffer.append("project_begin_date").append(project_begin_date);
		strBuffer.append("project_end_date").append(project_end_date);
		strBuffer.append("project_today_time").append(project_today_time);
		strBuffer.append("project_content").append(project_content);
		return strBuffer.toString();
	}


}
