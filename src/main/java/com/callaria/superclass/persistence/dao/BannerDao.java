/*
 * Binds BaseDao to Banner rows: getDao returns the helper's Banner DAO, so every inherited query,
 * save and delete works on that table.
 */
package com.callaria.superclass.persistence.dao;

import android.content.Context;

import com.callaria.superclass.persistence.entity.Banner;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class BannerDao extends BaseDao<Banner> {
    public BannerDao(Context context) {
        super(context);
    }

    @Override
    public Dao<Banner, Integer> getDao() throws SQLException {
        return mDatabaseHelper.getBannerDao();
    }
}
