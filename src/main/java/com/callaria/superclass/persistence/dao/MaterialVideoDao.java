/*
 * Binds BaseDao to MaterialVideoInfo rows: getDao returns the helper's material video DAO, so
 * every inherited operation works on that table.
 */
package com.callaria.superclass.persistence.dao;

import android.content.Context;

import com.callaria.superclass.persistence.entity.MaterialVideoInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class MaterialVideoDao extends BaseDao<MaterialVideoInfo> {
	public MaterialVideoDao(Context context) {
		super(context);
	}

	@Override
	public Dao<MaterialVideoInfo, Integer> getDao() throws SQLException {
		return mDatabaseHelper.getMaterialVideoDao();
	}
}
