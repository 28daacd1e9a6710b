/*
 * ORMLite helper for the local SQLite database. It opens the database under a fixed name and
 * schema version with table config from a raw resource. It fetches one DAO per entity on first
 * request and caches it; close drops the caches so later getters fetch fresh ones. onCreate
 * creates the seven tables. onUpgrade drops and rebuilds the image and banner tables, passes the
 * download and material video tables to DatabaseUtil.upgradeTable with ADD, then reruns onCreate
 * for the rest.
 */
package com.callaria.superclass.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.callaria.superclass.base.logger.LoggerKt;
import com.callaria.superclass.persistence.entity.Banner;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.persistence.entity.MaterialEntity;
import com.callaria.superclass.persistence.entity.MaterialVideoInfo;
import com.callaria.superclass.persistence.entity.Message;
import com.callaria.superclass.persistence.entity.MessageWrapper;
import com.callaria.superclass.storage.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 数据库帮助类
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "courser.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases stored with a lower
     * version.
     */
    private static final int DB_VERSION = 27;

    private static final String LOG_TAG = "DatabaseHelper";

    /**
     * The DAO caches stay null until the matching getter first runs, and close nulls them again.
     */
    private Dao<DownloadInfo, Integer> downloadDao = null;

    private Dao<MaterialVideoInfo, Integer> materialVideoDao = null;

    private Dao<MessageWrapper, Integer> messageWrapperDao = null;

    private Dao<Message, Integer> messageDao = null;

    private Dao<ImageInfo, Integer> imageInfoDao = null;

    private Dao<Banner, Integer> bannerDao = null;

    private Dao<MaterialEntity, Integer> materialDao;

    public DatabaseHelper(Context context) {
        // A null cursor factory is passed, and ORMLite reads table config from
        // R.raw.ormlite_config.
        super(context, DB_NAME, null, DB_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void close() {
        // The connection is closed first; the cleared caches then force getters to fetch new DAOs
        // after reopening.
        super.close();
        materialVideoDao = null;
        downloadDao = null;
        messageWrapperDao = null;
        messageDao = null;
        imageInfoDao = null;
        bannerDao = null;
        materialDao = null;
    }

    /**
     * Each getter calls getDao only on first use, which may throw SQLException, and returns the
     * cached DAO afterwards.
     */
    public Dao<Banner, Integer> getBannerDao() throws SQLException {
        if (bannerDao == null) {
            bannerDao = getDao(Banner.class);
        }
        return bannerDao;
    }

    public Dao<DownloadInfo, Integer> getDownloadDao() throws SQLException {
        if (downloadDao == null) {
            downloadDao = getDao(DownloadInfo.class);
        }
        return downloadDao;
    }

    public Dao<ImageInfo, Integer> getImageInfoDao() throws SQLException {
        if (imageInfoDao == null) {
            imageInfoDao = getDao(ImageInfo.class);
        }
        return imageInfoDao;
    }

    public Dao<MaterialEntity, Integer> getMaterialDao() throws SQLException {
        if (materialDao == null) {
            materialDao = getDao(MaterialEntity.class);
        }
        return materialDao;
    }

    public Dao<MaterialVideoInfo, Integer> getMaterialVideoDao() throws SQLException {
        if (materialVideoDao == null) {
            materialVideoDao = getDao(MaterialVideoInfo.class);
        }
        return materialVideoDao;
    }

    public Dao<Message, Integer> getMessageDao() throws SQLException {
        if (messageDao == null) {
            messageDao = getDao(Message.class);
        }
        return messageDao;
    }

    public Dao<MessageWrapper, Integer> getMessageWrapperDao() throws SQLException {
        if (messageWrapperDao == null) {
            messageWrapperDao = getDao(MessageWrapper.class);
        }
        return messageWrapperDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        // Two separate try blocks: a failure on the image or banner table is only printed and the
        // second group is still tried, while a failure in the second group skips that group's
        // remaining tables and is logged.
        try {
            LoggerKt.trackD("DBHelper onCreate", LOG_TAG);
            TableUtils.createTableIfNotExists(connectionSource, ImageInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Banner.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            // The IfNotExists form lets onUpgrade call onCreate without failing on tables that
            // already exist.
            TableUtils.createTableIfNotExists(connectionSource, DownloadInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, MaterialVideoInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, MaterialEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, MessageWrapper.class);
            TableUtils.createTableIfNotExists(connectionSource, Message.class);
        }catch (SQLException e){
            LoggerKt.trackD("DBHelper 建表异常：" + e, LOG_TAG);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // During upgrade the stored version is still the old one, so this logs oldVersion.
            LoggerKt.trackD("DBHelper onUpgrade" + database.getVersion(), LOG_TAG);

            // The image and banner tables are dropped with errors ignored and lose all rows; the
            // onCreate call below recreates them.
            TableUtils.dropTable(connectionSource, ImageInfo.class, true);
            TableUtils.dropTable(connectionSource, Banner.class, true);

            // Created before upgradeTable runs on it, so a database without this table gets it
            // first.
            TableUtils.createTableIfNotExists(connectionSource, MaterialVideoInfo.class);

            DatabaseUtil.upgradeTable(database, connectionSource, DownloadInfo.class, DatabaseUtil.OPERATION_TYPE.ADD);
            DatabaseUtil.upgradeTable(database, connectionSource, MaterialVideoInfo.class, DatabaseUtil.OPERATION_TYPE.ADD);

            TableUtils.createTableIfNotExists(connectionSource, MaterialEntity.class);
            // Recreates the dropped tables and any other missing ones, leaving existing tables as
            // they are.
            onCreate(database, connectionSource);

        } catch (SQLException e) {
            // The first exception skips the remaining steps, is logged and rethrown, so
            // SQLiteOpenHelper rolls back and does not record the new version; the upgrade runs
            // again on the next open. ORMLite turns this exception into a java.sql.SQLException
            // for the caller of the query.
            e.printStackTrace();
            LoggerKt.trackD("DBHelper 升级异常：" + e, LOG_TAG);
            throw new android.database.SQLException("DBHelper upgrade failed", e);
        }
    }
}
