/*
 * Defines the app's SQLite schema of three tables, note, subnote and time, and hands it to
 * SQLiteOpenHelper, which creates the database named itime on first open. Rows in subnote and time
 * each carry a required project_id integer. The schema declares no foreign key, so any link
 * between tables rests on the code that writes the rows.
 */
package com.pelrovio.itime.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper{
	//创建三张表 ; 
	private static final String CREATE_TABLE_NOTE ="CREATE TABLE note("
			+ "id\t\t\t\t    INTEGER\t\t\t\t\tprimary key autoincrement ,"
			+ "note_project\t\t    VARCHAR(100)\t\t\tNULL ,"
			+ "note_subproject\t    VARCHAR(100)\t\t    NULL ,"
			+ "note_finish_date     VARCHAR(100)\t\t\tNULL ,"
			+ "note_mention         INTEGER\t\t\t        NULL ,"
			+ "note_begin_date      VARCHAR(100)\t\t    NULL ,"
			+ "note_crete_date      VARCHAR(100)\t\t    NULL ,"
			+ "project_color\t    INTEGER\t\t    \t\tNULL ,"
			+ "project_color_num\tINTEGER\t\t    \t\tNULL ,"
			+ "project_total_time\tINTEGER\t\t    \t\tNULL ,"
			+ "note_content         VARCHAR(100)\t\t    NULL )";
	/**
	 * Tab characters inside these strings are plain whitespace to SQLite; only the column names,
	 * types and constraints matter.
	 */
	private static final String CREATE_TABLE_SUBNOTE="CREATE TABLE subnote("
			+ "id\t\t\t\t\t  INTEGER\t\t\tprimary key autoincrement ,"
			+ "project_id\t\t\t  INTEGER      \t\tNOT NULL ,"
			+ "subproject_name\t\t  VARCHAR(100)\t\tNULL ,"
			+ "subproject_mention     INTEGER\t\t\tNULL ,"
			+ "subproject_begin_date  VARCHAR(100)\t\tNULL ,"
			+ "subproject_crete_date  VARCHAR(100)\t\tNULL ,"
			+ "subproject_color\t      INTEGER\t\t    NULL ,"
			+ "subproject_content     VARCHAR(100)\t\tNULL )";
	private static final String CREATE_TABLE_TIME="CREATE TABLE time("
			+ "id\t\t\t\t\tINTEGER\t\t\t\tprimary key autoincrement ,"
			+ "project_id\t\t\tINTEGER      \t\tNOT NULL ,"
			+ "project_begin_date \tVARCHAR(100)\t\tNULL ,"
			+ "project_finish_date\tVARCHAR(100)\t\tNULL ,"
			+ "project_today_time\tINTEGER\t\t\t\tNULL )";
	
	private static final String DB_NAME = "itime";
	
	/**
	 * Stored inside the database file; raising it makes SQLiteOpenHelper call onUpgrade the next
	 * time an existing database is opened.
	 */
	private static final int VERSION = 2;
	
	SQLiteDatabase db=null;
	Cursor cursor = null;
	/**
	 * Constructing the helper does not open or create the file; that happens on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public DBOpenHelper(Context context) {
		//CursorFactory设置为null,使用默认值
		super(context, DB_NAME, null, VERSION);
		System.out.println("--------------------数据库创建成功!!");
	}

	//数据库第一次被创建时onCreate会被调用，一创建三张表
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside one transaction, so if any of these statements
		// fails none of the three tables is kept.
		db.execSQL(CREATE_TABLE_NOTE);//创建note表
		db.execSQL(CREATE_TABLE_SUBNOTE);//创建subnote表
		db.execSQL(CREATE_TABLE_TIME);//创建Time表

	}

	//如果VERSION值被改变，系统发现现有数据库版本不同，即会调用onUpgrade
	@Override
	public void onUpgrade(SQLiteDatabase db, 
			int oldVersion, int newVersion) {
	}
	}
