/*
 * Holds one record row as a plain bean: an int image value plus info, data and time strings. The
 * fields are public, so code can read or set them directly as well as through the accessors, and
 * no value is checked.
 */
package com.pelrovio.itime.widget;

public class Widget_Record_Model {
	public int record_img;
	public String record_info;
	public String record_data;
	public String record_time;
	public int getRecord_img() {
		return record_img;
	}
	public void setRecord_img(int record_img) {
		this.record_img = record_img;
	}
	public String getRecord_info() {
		return record_info;
	}
	public void setRecord_info(String record_info) {
		this.record_info = record_info;
	}
	public String getRecord_data() {
		return record_data;
	}
	public void setRecord_data(String record_data) {
		this.record_data = record_data;
	}
	public String getRecord_time() {
		return record_time;
	}
	public void setRecord_time(String record_time) {
		this.record_time = record_time;
	}
	
}
