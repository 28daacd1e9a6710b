/*
 * Binds BaseDao to DownloadInfo rows: getDao returns the helper's download DAO, so every inherited
 * operation acts on that table.
 */
package com.callaria.superclass.persistence.dao;

import android.content.Context;

import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class DownloadDao extends BaseDao<DownloadInfo> {
	public DownloadDao(Context context) {
		super(context);
	}

	@Override
	public Dao<DownloadInfo, Integer> getDao() throws SQLException {
		return mDatabaseHelper.getDownloadDao();
	}
}
