/*
 * Keeps one SQLite database, "hubble_db", opened through HubbleDatabaseOpenHelper with a greenDAO
 * session, and offers insert, load-all and delete operations for four message tables: instant,
 * ordinary, performance and real-time. init must run before any data method, because it creates
 * the helper that getDaoSession later reopens from. Each data method that does any work fetches
 * its DAO through getDaoSession. getDaoSession lazily reopens the database and rebuilds the
 * session after recycle has closed it or after a failed first open has left it null. Every public
 * method synchronizes on the single instance, so inserts, loads, deletes, reopening and closing
 * never overlap.
 */
package com.valravia.hubble.sdk.mananger;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valravia.hubble.sdk.greendao.gen.DaoMaster;
import com.valravia.hubble.sdk.greendao.gen.DaoSession;
import com.valravia.hubble.sdk.greendao.gen.InstantMessageDao;
import com.valravia.hubble.sdk.greendao.gen.MessageDao;
import com.valravia.hubble.sdk.greendao.gen.PerformanceMsgDao;
import com.valravia.hubble.sdk.greendao.gen.RealTimeMessageDao;
import com.valravia.hubble.sdk.greendao.helper.HubbleDatabaseOpenHelper;
import com.valravia.hubble.sdk.instant.InstantMessage;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.realtime.RealTimeMessage;
import com.valravia.hubble.sdk.shunt.performance.PerformanceMsg;
import com.valravia.hubble.sdk.utils.BuglyUtil;
import com.valravia.hubble.sdk.utils.CrashHandler;
import com.valravia.hubble.sdk.utils.Logger;

import java.util.List;

public class DBManager {
    private static final String TAG = "DBManager";
    /**
     * Null until an open succeeds and again after recycle; getDaoSession treats null or closed as
     * the cue to reopen.
     */
    private SQLiteDatabase mDatabase;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private HubbleDatabaseOpenHelper mDbHelper;
    /**
     * Reset to false by recycle, so a later init call opens the database again.
     */
    private volatile boolean isInited;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and exactly once without explicit locking.
     */
    private static class Holder {
        private static final DBManager INSTANCE = new DBManager();
    }

    private DBManager() {
    }

    public static DBManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The application context is stored, so the singleton never keeps an Activity alive. isInited
     * becomes true even when the open inside initFirst fails, because initFirst swallows the
     * exception; later init calls do not retry, and the retry happens in getDaoSession instead.
     */
    public synchronized void init(Context context) {
        if (!isInited) {
            initFirst(context.getApplicationContext());
            isInited = true;
        }
    }

    private synchronized void initFirst(Context context) {
        Logger.d(TAG, "首次数据库初始化");
        // The helper survives recycle, so a second init reuses it rather than building a new one.
        if (mDbHelper == null) {
            mDbHelper = new HubbleDatabaseOpenHelper(context, "hubble_db", null);
        }

        // Failures are logged and reported instead of thrown; if getWritableDatabase throws,
        // mDatabase keeps its previous value (null on a first init), and the first data call tries
        // again.
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            mDatabase = db;
            if (mDatabase != null) {
                mDaoMaster = new DaoMaster(mDatabase);
                mDaoSession = mDaoMaster.newSession();
            }
        } catch (Exception e) {
            Logger.e(TAG, "数据库初始化异常 ：" + e.getMessage());
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
    }

    /**
     * Any exception from reopening is thrown here and passes unchanged through every public
     * method's throws clause to the caller.
     */
    private synchronized DaoSession getDaoSession() throws Exception {
        if (mDatabase == null || !mDatabase.isOpen()) {
            Logger.d(TAG, "mDatabase == null or mDatabase not open");
            mDatabase = mDbHelper.getWritableDatabase();
            mDaoMaster = new DaoMaster(mDatabase);
            mDaoSession = mDaoMaster.newSession();
        }
        // Logging the hash shows whether calls share one session or a new one was built after a
        // reopen.
        Logger.d(TAG, "dao session:" + mDaoSession.hashCode());
        return mDaoSession;
    }

    // -----------------------InstantMessage 操作------------------------------

    /**
     * 写入 InstantMessage
     *
     * @return 插入数据的主键索引
     */
    public synchronized long insertInstantMessage(InstantMessage indTran) throws Exception {
        // greenDAO's insert returns the row id of the new row, which callers can later pass to the
        // ByIds delete methods.
        return getDaoSession().getInstantMessageDao().insert(indTran);
    }


    /**
     * 查询整个 InstantMessage
     */
    public synchronized List<InstantMessage> loadAllInstantMessage() throws Exception {
        return getDaoSession().getInstantMessageDao().loadAll();
    }

    /**
     * 删除InstantMessage
     */
    public synchronized void deleteInstantMessage(InstantMessage indTran) throws Exception {
        // A null entity returns before the session is touched, so it never reopens the database.
        if (indTran == null) {
            return;
        }
        InstantMessageDao dao = getDaoSession().getInstantMessageDao();
        // hasKey is false when the entity has no primary key, for example one never inserted, and
        // such entities are skipped without error.
        if (dao.hasKey(indTran)) {
            dao.delete(indTran);
        }
    }

    /**
     * 删除InstantMessage
     */
    public synchronized void deleteInstantMessage(List<InstantMessage> indTrans) throws Exception {
        if (indTrans == null || indTrans.isEmpty()) {
            return;
        }
        InstantMessageDao dao = getDaoSession().getInstantMessageDao();
        // Each entity is deleted in its own transaction, so if a later delete throws, the earlier
        // deletions stay committed; null entries are skipped.
        for (InstantMessage msg : indTrans) {
            if (msg == null) {
                continue;
            }
            if (dao.hasKey(msg)) {
                dao.deleteInTx(msg);
            }
        }
    }


    /**
     * 删除InstantMessage--按id
     */
    public synchronized void deleteInstantMessageByIds(List<Long> ids) throws Exception {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        InstantMessageDao dao = getDaoSession().getInstantMessageDao();
        // An id with no matching row deletes nothing and raises no error; null ids are skipped,
        // and each delete runs in its own transaction.
        for (Long id : ids) {
            if (id == null) {
                continue;
            }

            dao.deleteByKeyInTx(id);
        }
    }

    // -----------------------普通上报------------------------------

    /**
     * 写入 message
     *
     * @return 插入数据的主键索引
     */
    public synchronized long insertMessage(Message msg) throws Exception {
        // Ordinary messages follow the same insert, load and delete pattern as the instant section
        // above, against the Message table.
        return getDaoSession().getMessageDao().insert(msg);
    }


    /**
     * 查询整个 message
     */
    public synchronized List<Message> loadAllMessage() throws Exception {
        return getDaoSession().getMessageDao().loadAll();
    }

    /**
     * 删除message
     */
    public synchronized void deleteMessage(Message msg) throws Exception {
        if (msg == null) {
            return;
        }
        MessageDao dao = getDaoSession().getMessageDao();
        // Entities without a primary key are skipped, as in the instant deletes.
        if (dao.hasKey(msg)) {
            dao.deleteInTx(msg);
        }
    }

    /**
     * 删除message
     */
    public synchronized void deleteMessages(List<Message> msgList) throws Exception {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        MessageDao dao = getDaoSession().getMessageDao();
        for (Message msg : msgList) {
            if (msg == null) {
                continue;
            }
            if (dao.hasKey(msg)) {
                dao.deleteInTx(msg);
            }
        }
    }


    /**
     * 删除message--按id
     */
    public synchronized void deleteMessageByIds(List<Long> ids) throws Exception {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        MessageDao dao = getDaoSession().getMessageDao();
        for (Long id : ids) {
            if (id == null) {
                continue;
            }

            dao.deleteByKeyInTx(id);
        }
    }

    // -----------------------性能上报------------------------------

    /**
     * 写入 message
     *
     * @return 插入数据的主键索引
     */
    public synchronized long insertPerformanceMessage(PerformanceMsg msg) throws Exception {
        // Returns the new row id in the performance table.
        return getDaoSession().getPerformanceMsgDao().insert(msg);
    }


    /**
     * 查询整个 message
     */
    public synchronized List<PerformanceMsg> loadAllPerformanceMessage() throws Exception {
        return getDaoSession().getPerformanceMsgDao().loadAll();
    }

    /**
     * 删除message
     */
    public synchronized void deletePerformanceMessage(PerformanceMsg msg) throws Exception {
        if (msg == null) {
            return;
        }
        PerformanceMsgDao dao = getDaoSession().getPerformanceMsgDao();
        if (dao.hasKey(msg)) {
            dao.delete(msg);
        }
    }

    /**
     * 删除message
     */
    public synchronized void deletePerformanceMessage(List<PerformanceMsg> msgList) throws Exception {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        PerformanceMsgDao dao = getDaoSession().getPerformanceMsgDao();
        for (PerformanceMsg msg : msgList) {
            if (msg == null) {
                continue;
            }
            // Null entries and entries without a key are skipped; each delete commits on its own.
            if (dao.hasKey(msg)) {
                dao.deleteInTx(msg);
            }
        }
    }


    /**
     * 删除message--按id
     */
    public synchronized void deletePerformanceMessageByIds(List<Long> ids) throws Exception {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        PerformanceMsgDao dao = getDaoSession().getPerformanceMsgDao();
        for (Long id : ids) {
            if (id == null) {
                continue;
            }

            dao.deleteByKeyInTx(id);
        }
    }

    // -----------------------实时流数据上报------------------------------

    /**
     * 写入 message
     *
     * @return 插入数据的主键索引
     */
    public synchronized long insertRealTimeMessage(RealTimeMessage msg) throws Exception {
        // Returns the new row id in the real-time table.
        return getDaoSession().getRealTimeMessageDao().insert(msg);
    }


    /**
     * 查询整个 message
     */
    public synchronized List<RealTimeMessage> loadAllRealTimeMessage() throws Exception {
        return getDaoSession().getRealTimeMessageDao().loadAll();
    }

    /**
     * 删除message
     */
    public synchronized void deleteRealTimeMessage(RealTimeMessage msg) throws Exception {
        if (msg == null) {
            return;
        }

        RealTimeMessageDao dao = getDaoSession().getRealTimeMessageDao();

        if (dao.hasKey(msg)) {
            dao.deleteInTx(msg);
        }
    }

    /**
     * 删除message
     */
    public synchronized void deleteRealTimeMessages(List<RealTimeMessage> msgList) throws Exception {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        RealTimeMessageDao dao = getDaoSession().getRealTimeMessageDao();
        for (RealTimeMessage msg : msgList) {
            if (msg == null) {
                continue;
            }
            if (dao.hasKey(msg)) {
                dao.deleteInTx(msg);
            }
        }
    }


    /**
     * 删除realTime message--按id
     */
    public synchronized void deleteRealTimeMessageByIds(List<Long> ids) throws Exception {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // Missing ids are no-ops, and null ids are skipped.
        RealTimeMessageDao dao = getDaoSession().getRealTimeMessageDao();
        for (Long id : ids) {
            if (id == null) {
                continue;
            }

            dao.deleteByKeyInTx(id);
        }
    }

    /**
     * The crash report is sent on every call. The database is closed, the session cleared and
     * isInited reset only when a database is held, so the next data call reopens it through
     * getDaoSession and init may run again.
     */
    public synchronized void recycle() {
        CrashHandler.report("数据库recycler:" + hashCode(), null);
        if (mDatabase != null) {
            mDatabase.close();
            mDaoMaster = null;
            mDaoSession = null;
            mDatabase = null;
            isInited = false;
        }
    }
}
