/*
 * Opens the app's SQLite database through OrmLite and creates the ProjectEntity and NewTimeEntity
 * tables when they are missing. It also hands out one DAO per entity, cached per helper instance.
 * Callers such as MainActivity build a helper, fetch a DAO, run their query and then close the
 * helper.
 */
package cn.tormerio.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrovio.itime.model.NewTimeEntity;
import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.view.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DataHelper extends OrmLiteSqliteOpenHelper {
	// 数据库名称
	private static final String DATABASE_NAME = "Project_Name";
	// 版本号
	private static final int VERSION = 1;

	private Dao<ProjectEntity, Integer> projectDao = null;
	private Dao<NewTimeEntity, Integer> timeDao = null;


	public DataHelper(Context context) {
		// The last argument is the resource id of an OrmLite configuration file; the four-argument
		// constructor below leaves it out.
		super(context, DATABASE_NAME, null, VERSION, R.raw.protect);
	}

	public DataHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connection) {
		try {
			// createTableIfNotExists makes running this method again harmless when a table already
			// exists.
			TableUtils.createTableIfNotExists(connection, ProjectEntity.class);// 创建表
			TableUtils.createTableIfNotExists(connection, NewTimeEntity.class);// 创建表

		} catch (Exception e) {
			// The failure is only logged, so the helper still opens even if a table could not be
			// created.
			e.printStackTrace();
			Log.e(DataHelper.class.getName(), "创建数据库失败", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connection,
			int oldVersion, int newVersion) {
		// An upgrade only re-runs table creation: missing tables are added, while existing tables
		// keep their columns and rows.
		try {
			onCreate(db, connectionSource);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(DataHelper.class.getName(), "更新数据库失败", e);
		}
	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * The DAO is created on the first call and reused by later calls on the same helper; each new
	 * DataHelper starts with no cached DAO.
	 */
	public Dao<ProjectEntity, Integer> getProjectDao() throws SQLException {
		if (projectDao == null) {
			projectDao = getDao(ProjectEntity.class);
		}
		return projectDao;
	}

	public Dao<NewTimeEntity, Integer> getTimeDao() throws SQLException {
		if (timeDao == null) {
			timeDao = getDao(NewTimeEntity.class);
		}
		return timeDao;
	}

}
