/*
 * Defines storage operations for projects, their sub-projects and time entries: inserts, updates
 * and delete by id, look-ups by project name, and whole-table reads. Boolean results report
 * success. NotePadDaoImpl implements it on an SQLite database.
 */
package com.pelrovio.itime.dao;

import com.pelrovio.itime.model.NewTimeEntity;
import com.pelrovio.itime.model.NoteEntity;
import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.model.SubProjectEntity;
import com.pelrovio.itime.model.TimeEntity;

import java.util.List;

public interface NotePadDao {
	public boolean insert(NoteEntity ne);
	
	public boolean update(NoteEntity ne);
	
	public boolean delete(String id);
	
	public List<ProjectEntity> queryAll();
	
	public boolean update_project_total_time(NoteEntity ne);
	
	public int queryProjectId(String id);
	
	public boolean insertSubProject(SubProjectEntity sub);
	
	public boolean queryProjectName(String name);
	
	public List<SubProjectEntity> queryAllSub();
	
	public boolean updatenote(NoteEntity ne);
	
	public List<NewTimeEntity> queryAllTime();
	
	public boolean updatesubnote(SubProjectEntity sub);
	
	public boolean insertTime(TimeEntity time );
}
