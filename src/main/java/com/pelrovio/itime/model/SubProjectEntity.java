/*
 * Plain holder for one sub_project row: its name, creation and begin dates, parent project id,
 * colour, content and reminder flag, plus a public SlideView reference. Unlike NoteEntity, it does
 * not implement Serializable.
 */
package com.pelrovio.itime.model;

import com.pelrovio.itime.utils.slideview.SlideView;

// sub_project 表实体类
public class SubProjectEntity {
	/**
	 * Public field duplicated by getSlideView and setSlideView; it holds a view reference rather
	 * than row data.
	 */
	public SlideView slideView;
	private int sub_id;
	private String sub_name; // 子项目名称
	private String sub_createdate; // 子项目的创建日期
	private int project_id; // 子项目所属的父项目id
	/**
	 * An int colour value; no mapping to a drawable or colour resource happens here.
	 */
	private int sub_color;
	private String sub_content;
	private String sub_beginedate; // 开始日期
	private int sub_mention; //是否提醒

	/**
	 * Leaves sub_id and project_id at 0, and the strings null, until they are set.
	 */
	public SubProjectEntity() {
		super();
	}

	/**
	 * Parameters follow field order. The dates and content are adjacent Strings, so callers must
	 * match the argument order by hand.
	 */
	public SubProjectEntity(SlideView slideView, int sub_id, String sub_name,
			String sub_createdate, int project_id, int sub_color,
			String sub_content, String sub_beginedate, int sub_mention) {
		super();
		this.slideView = slideView;
		this.sub_id = sub_id;
		this.sub_name = sub_name;
		this.sub_createdate = sub_createdate;
		this.project_id = project_id;
		this.sub_color = sub_color;
		this.sub_content = sub_content;
		this.sub_beginedate = sub_beginedate;
		this.sub_mention = sub_mention;
	}

	public SlideView getSlideView() {
		return slideView;
	}

	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}

	public int getSub_id() {
		return sub_id;
	}

	public void setSub_id(int sub_id) {
		this.sub_id = sub_id;
	}

	public String getSub_name() {
		return sub_name;
	}

	public void setSub_name(String sub_name) {
		this.sub_name = sub_name;
	}

	public String getSub_createdate() {
		return sub_createdate;
	}

	public void setSub_createdate(String sub_createdate) {
		this.sub_createdate = sub_createdate;
	}

	public int getProject_id() {
		return project_id;
	}

	public void setProject_id(int project_id) {
		this.project_id = project_id;
	}

	public int getSub_color() {
		return sub_color;
	}

	public void setSub_color(int sub_color) {
		this.sub_color = sub_color;
	}

	public String getSub_content() {
		return sub_content;
	}

	public void setSub_content(String sub_content) {
		this.sub_content = sub_content;
	}

	public String getSub_beginedate() {
		return sub_beginedate;
	}

	public void setSub_beginedate(String sub_beginedate) {
		this.sub_beginedate = sub_beginedate;
	}

	public int getSub_mention() {
		return sub_mention;
	}

	public void setSub_mention(int sub_mention) {
		this.sub_mention = sub_mention;
	}

}
