/*
 * Reads and writes project rows in the note table, sub-project rows in subnote and time rows in
 * time, through a database opened from DBOpenHelper. Each method except queryAllTime opens the
 * writable database, runs one query, insert, update or delete, and closes it in finally.
 * Exceptions are printed and surface only through the return value. The two whole-table reads
 * refill shared static lists in NoteAppUtil and return those same objects, so a caller holding an
 * earlier result sees it replaced.
 */
package com.pelrovio.itime.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrovio.itime.dao.NotePadDao;
import com.pelrovio.itime.model.NewTimeEntity;
import com.pelrovio.itime.model.NoteEntity;
import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.model.SubProjectEntity;
import com.pelrovio.itime.model.TimeEntity;
import com.pelrovio.itime.utils.DBOpenHelper;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.utils.slideview.SlideView;

import java.util.List;

public class NotePadDaoImpl implements NotePadDao {
	private DBOpenHelper helper = null;
	public SlideView slideView;

	/**
	 * One helper per DAO, reused by every call; each call opens and closes its own database
	 * handle.
	 */
	public NotePadDaoImpl(Context c) {
		helper = new DBOpenHelper(c);
	}

	@Override
	public boolean insert(NoteEntity ne) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			// Columns are written under the schema's own names, such as note_crete_date and
			// project_color_num, which queryAll reads back by the same names.
			values.put("note_project", ne.getNote_project());
			values.put("note_subproject", ne.getNote_subproject());
			values.put("note_finish_date", ne.getNote_finish_date());
			values.put("note_mention", ne.getNote_mention());
			values.put("note_crete_date", ne.getNote_create_date());
			values.put("note_begin_date", ne.getNote_begin_date());
			values.put("note_content", ne.getNote_content());
			values.put("project_color", ne.getNote_color());
			values.put("project_total_time", ne.getProject_total_time());
			values.put("project_color_num", ne.getNote_color_number());

			// insert returns -1 on failure instead of throwing.
			flag = db.insert("note", "", values) != -1;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

	@Override
	public boolean update(NoteEntity ne) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Only the project name, sub-project name and content change; dates, colour and total
			// time stay as stored.
			values.put("note_project", ne.getNote_project());
			values.put("note_subproject", ne.getNote_subproject());
			values.put("note_content", ne.getNote_content());
			// The row is matched by note id; when no row matches, such as for an id that no longer
			// exists, the method returns false.
			int rows = db.update("note", values, "id = ?",
					new String[] { String.valueOf(ne.getNote_id()) });
			if (rows > 0) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

	@Override
	public boolean delete(String id) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// False when no row has that id.
			int row = db.delete("note", "id = ?", new String[] { String.valueOf(id) });
			if (row > 0)
				flag = true;
			else
				flag = false;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

	@Override
	public List<ProjectEntity> queryAll() {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// Rows come back in ascending id order.
			Cursor cursor = db.query("note", null, null, null, null, null, "id");
			// NOTECOUNT is set before the rows are read and keeps its value even if reading fails
			// later.
			NoteAppUtil.NOTECOUNT = cursor.getCount();
			int cols_len = cursor.getColumnCount();

			String name = null;
			String value = null;
			// The shared list is emptied before refilling, and because it is also the return
			// value, any caller still holding it sees the new rows.
			NoteAppUtil.MAINLISTADAPTER.clear();
			while (cursor.moveToNext()) {
				ProjectEntity note = new ProjectEntity();
				// Each column is stored in its field; a null number reads as 0.
				for (int i = 0; i < cols_len; i++) {
					name = cursor.getColumnName(i);
					// Every column is also read as text, but only the name, date and content
					// columns use that string; the id, mention, colour and total-time columns go
					// through getInt.
					value = cursor.getString(cursor.getColumnIndex(name));
					if (name.equals("id")) {
						note.setId(cursor.getInt(i));
					}
					if (name.equals("note_project")) {
						note.setProject_name(value);
					}
					if (name.equals("note_mention")) {
						note.setProject_mention(cursor.getInt(i));
					}
					if (name.equals("note_begin_date")) {
						note.setProject_begin_date(value);
					}
					if (name.equals("note_finish_date")) {
						note.setProject_end_date(value);
					}
					if (name.equals("note_crete_date")) {
						note.setProject_create_date(value);
					}
					if (name.equals("note_content")) {
						note.setProject_content(value);
					}
					if (name.equals("project_color")) {
						note.setProject_color(cursor.getInt(i));
					}
					if (name.equals("project_color_num")) {
						note.setProject_color_num(cursor.getInt(i));
					}
					if (name.equals("project_total_time")) {
						note.setProject_totle_time(cursor.getInt(i));
					}
				}
				NoteAppUtil.MAINLISTADAPTER.add(note);

			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		// After an exception the list holds only the rows added before it.
		return NoteAppUtil.MAINLISTADAPTER;
	}

	@Override
	public boolean update_project_total_time(NoteEntity ne) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Only the total time is written; every other column stays untouched.
			values.put("project_total_time", ne.getProject_total_time());
			int rows = db.update("note", values, "id = ?",
					new String[] { String.valueOf(ne.getNote_id()) });
			if (rows > 0) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

	@Override
	public int queryProjectId(String name) {
		SQLiteDatabase db = null;
		// Stays -1 when no note has that name or the query fails.
		int re = -1;
		try {
			db = helper.getWritableDatabase();
			Cursor cursor = db.query("note", new String[] { "id", }, "note_project=?",

			new String[] { name }, null, null, null);
			int cols_len = cursor.getColumnCount();
			String name1 = null;
			String value = null;
			// When several notes share the name, each row overwrites re, so the id of the last row
			// read wins.
			while (cursor.moveToNext()) {

				for (int i = 0; i < cols_len; i++) {
					name1 = cursor.getColumnName(i);
					value = cursor.getString(cursor.getColumnIndex(name1));
					if (value == null) {
						value = "";
					}
					if (name1.equals("id")) {
						re = Integer.parseInt(value);
					}

				}

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return re;
	}

	@Override
	public boolean insertSubProject(SubProjectEntity ne) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("project_id", ne.getProject_id());
			values.put("subproject_name", ne.getSub_name());
			values.put("subproject_crete_date", ne.getSub_createdate());
			values.put("subproject_color", ne.getSub_color());
			values.put("subproject_mention", ne.getSub_mention());
			// Same as insert: success means a row was added.
			flag = db.insert("subnote", "", values) != -1;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

	@Override
	public boolean queryProjectName(String name) {
		boolean result = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// True when at least one note has exactly that project name; a failed query also gives
			// false.
			Cursor cursor = db.query("note", new String[] { "id", }, "note_project=?",
			new String[] { name }, null, null, null);
			int tt = cursor.getCount();
			cursor.close();
			if (tt > 0) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	@Override
	public List<SubProjectEntity> queryAllSub() {
		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();
			Cursor cursor = db.query("subnote", null, null, null, null, null, "id");
			int cols_len = cursor.getColumnCount();
			String name = null;
			String value = null;
			// Cleared and refilled like the list in queryAll, and returned as the same shared
			// object.
			NoteAppUtil.SUBPROJECTLIST.clear();
			while (cursor.moveToNext()) {
				SubProjectEntity sub = new SubProjectEntity();
				for (int i = 0; i < cols_len; i++) {
					name = cursor.getColumnName(i);
					value = cursor.getString(cursor.getColumnIndex(name));
					// A null column becomes an empty string, which Integer.parseInt rejects for
					// the numeric columns; the exception is caught below, and the list keeps only
					// the sub-projects added before that row.
					if (value == null) {
						value = "";
					}
					if (name.equals("id")) {
						sub.setSub_id(Integer.parseInt(value));
					}
					if (name.equals("project_id")) {
						sub.setProject_id(Integer.parseInt(value));

					}
					if (name.equals("subproject_name")) {
						sub.setSub_name(value);

					}
					if (name.equals("subproject_mention")) {
						sub.setSub_mention(Integer.parseInt(value));
					}
					if (name.equals("subproject_begin_date")) {
						sub.setSub_beginedate(value);
					}
					if (name.equals("subproject_crete_date")) {
						// Only the text after the last space is kept, so a value "p q" becomes
						// "q", while a value without a space is kept whole.
						String[] split = value.split(" ");
						sub.setSub_createdate(split[split.length - 1]);

					}
					if (name.equals("subproject_color")) {
						sub.setSub_color(Integer.parseInt(value));
					}
					if (name.equals("subproject_content")) {
						sub.setSub_content(value);
					}
				

				}
				NoteAppUtil.SUBPROJECTLIST.add(sub);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return NoteAppUtil.SUBPROJECTLIST;
	}

	@Override
	public boolean updatenote(NoteEntity ne) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Content, mention and begin date change, while the name columns that update writes
			// stay as they are.
			values.put("note_content", ne.getNote_content());
			values.put("note_mention", ne.getNote_mention());
			values.put("note_begin_date", ne.getNote_begin_date());
			int rows = db.update("note", values, "id = ?",
					new String[] { String.valueOf(ne.getNote_id()) });
			if (rows > 0) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

	@Override
	public boolean insertTime(TimeEntity ne) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Fills four columns of the time table from the entity.
			values.put("project_id", ne.getProject_id());
			values.put("project_begin_date", ne.getProject_begin_date());
			values.put("project_finish_date", ne.getProject_finish_date());
			values.put("project_today_time", ne.getProject_today_time());

			db.insert("time", "", values);

			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}

	@Override
	public List<NewTimeEntity> queryAllTime() {
		// Returns the shared NoteAppUtil list as it stands without touching the database, so it
		// holds whatever other code last put in it.
		return NoteAppUtil.TIMEENTITYLIST;
	}

	@Override
	public boolean updatesubnote(SubProjectEntity ne) {
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Mirrors updatenote for the subnote table, matching the row by sub-project id and
			// returning false when none matches.
			values.put("subproject_content", ne.getSub_content());
			values.put("subproject_mention", ne.getSub_mention());
			values.put("subproject_begin_date", ne.getSub_beginedate());
			int rows = db.update("subnote", values, "id = ?",
					new String[] { String.valueOf(ne.getSub_id()) });
			if (rows > 0) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return flag;
	}
}
