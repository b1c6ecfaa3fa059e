/*
 * Serializable holder for one note: project and subproject names, a reminder flag, three date
 * strings, content, two colour values and accumulated time. It also holds a public SlideView
 * reference kept alongside the data. It is filled either field by field through the setters or all
 * at once through the twelve-argument constructor.
 */
package com.pelrovio.itime.model;

import com.pelrovio.itime.utils.slideview.SlideView;

import java.io.Serializable;

// note 实体类
public class NoteEntity implements Serializable {
	/**
	 * With a fixed serialVersionUID, Java does not derive one from the class shape, so field
	 * changes alone will not reject older serialized notes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This field is public and also exposed through a getter and setter, so the view can be
	 * swapped either way. It is the only field that is not note data.
	 */
	public SlideView slideView;
	private int note_id;
	private String note_project;
	private String note_subproject;
	/**
	 * Kept as an int, like sub_mention in SubProjectEntity, rather than a boolean.
	 */
	private int note_mention;
	/**
	 * All three dates are plain strings; nothing here parses them or checks their format.
	 */
	private String note_finish_date; // 完成日期
	private String note_create_date; // 创建日期
	private String note_begin_date; // 开始日期
	private String note_content;
	private int note_color; // note_color 颜色 为图片颜色　插入数据库为整型值
	private int note_color_number; // 颜色的数字表示,为数据库表显示
	private int project_total_time; //累计时间

	/**
	 * Leaves the ints at 0, and the strings and slideView null, until the setters are called.
	 */
	public NoteEntity() {
		super();
	}

	/**
	 * Arguments follow the field declaration order. Several String and int parameters sit next to
	 * each other, so a swapped argument still compiles.
	 */
	public NoteEntity(SlideView slideView, int note_id, String note_project,
			String note_subproject, int note_mention, String note_finish_date,
			String note_create_date , String note_begin_date, String note_content,
			int note_color, int note_color_number, int project_total_time) {
		super();
		this.slideView = slideView;
		this.note_id = note_id;
		this.note_project = note_project;
		this.note_subproject = note_subproject;
		this.note_mention = note_mention;
		this.note_finish_date = note_finish_date;
		this.note_create_date = note_create_date;
		this.note_begin_date = note_begin_date;
		this.note_content = note_content;
		this.note_color = note_color;
		this.note_color_number = note_color_number;
		this.project_total_time = project_total_time;
	}

	public SlideView getSlideView() {
		return slideView;
	}

	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}

	public int getNote_id() {
		return note_id;
	}

	public void setNote_id(int note_id) {
		this.note_id = note_id;
	}

	public String getNote_project() {
		return note_project;
	}

	public void setNote_project(String note_project) {
		this.note_project = note_project;
	}

	public String getNote_subproject() {
		return note_subproject;
	}

	public void setNote_subproject(String note_subproject) {
		this.note_subproject = note_subproject;
	}

	public int getNote_mention() {
		return note_mention;
	}

	public void setNote_mention(int note_mention) {
		this.note_mention = note_mention;
	}

	public String getNote_finish_date() {
		return note_finish_date;
	}

	public void setNote_finish_date(String note_finish_date) {
		this.note_finish_date = note_finish_date;
	}

	public String getNote_create_date() {
		return note_create_date;
	}

	public void setNote_create_date(String note_create_date) {
		this.note_create_date = note_create_date;
	}

	public String getNote_begin_date() {
		return note_begin_date;
	}

	public void setNote_begin_date(String note_begin_date) {
		this.note_begin_date = note_begin_date;
	}

	public String getNote_content() {
		return note_content;
	}

	public void setNote_content(String note_content) {
		this.note_content = note_content;
	}

	public int getNote_color() {
		return note_color;
	}

	public void setNote_color(int note_color) {
		this.note_color = note_color;
	}

	/**
	 * Static accessor for the constant; it is not tied to any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getNote_color_number() {
		return note_color_number;
	}

	public void setNote_color_number(int note_color_number) {
		this.note_color_number = note_color_number;
	}

	public int getProject_total_time() {
		return project_total_time;
	}

	public void setProject_total_time(int project_total_time) {
		this.project_total_time = project_total_time;
	}
		
}
