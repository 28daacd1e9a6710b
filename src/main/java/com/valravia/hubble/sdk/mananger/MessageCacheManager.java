/*
 * Buffers messages in a separate database, "hubble_cache_db", and later hands them to a
 * MessageManagerImpl. Saving tags each message with a type code, wraps it, and inserts it as a
 * MessageCache row. sendCacheMessage loads every row, rebuilds a Message from each, routes it by
 * type code to the matching messageManager method, and deletes the row. Both saving and sending
 * run on one single-thread executor, so saves submitted before a send are already stored when that
 * send loads the rows. If opening the database fails, the DAO stays null and both saves and sends
 * return after only logging.
 */
package com.valravia.hubble.sdk.mananger;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.MessageManagerImpl;
import com.valravia.hubble.sdk.greendao.gen.DaoMaster;
import com.valravia.hubble.sdk.greendao.gen.MessageCacheDao;
import com.valravia.hubble.sdk.greendao.helper.HubbleDatabaseOpenHelper;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.MessageCache;
import com.valravia.hubble.sdk.model.MessageCacheWrapper;
import com.valravia.hubble.sdk.model.MessageWrapper;
import com.valravia.hubble.sdk.utils.BuglyUtil;
import com.valravia.hubble.sdk.utils.Logger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 *  把消息缓存起来，等hubble进程可用后再发送过去
 */
public class MessageCacheManager {
    private static final String TAG = "MessageCacheManager";

    private static final String DB = "hubble_cache_db";

    /**
     * A single worker runs all database access in submission order; only submit is used on it.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile MessageCacheManager sManager;

    private SQLiteDatabase mDb;

    private MessageCacheDao mMessageCacheDao;

    /**
     * A failed open is reported rather than thrown, which leaves mMessageCacheDao null.
     */
    private MessageCacheManager(Context context) {
        HubbleDatabaseOpenHelper dbHelper = new HubbleDatabaseOpenHelper(context, DB, null);
        try {
            mDb = dbHelper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(mDb);
            mMessageCacheDao = daoMaster.newSession().getMessageCacheDao();
        } catch (Throwable e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
    }

    /**
     * Only the first successful call uses its context: null falls back to
     * HubbleStatisticsSDK.getContext(), and otherwise the application context is taken. A
     * RuntimeException is thrown when neither gives a context; later calls ignore the argument.
     */
    public static MessageCacheManager getInstance(Context context) throws RuntimeException {
        if (sManager == null) {
            synchronized (MessageCacheManager.class) {
                if (sManager == null) {
                    if (context == null) {
                        context = HubbleStatisticsSDK.getContext();
                    } else {
                        context = context.getApplicationContext();
                    }
                    if (context != null) {
                        sManager = new MessageCacheManager(context);
                    } else {
                        throw new RuntimeException("application context is null, can't init MessageCacheManager");
                    }
                }
            }
        }
        return sManager;
    }

    // cache type: "0" ordinary, "1" performance, "2" instant, "3" real time
    public void saveOrdinaryMessage(Message message) {
        saveMessage(message, "0");
    }

    public void savePerformanceMessage(final Message message) {
        saveMessage(message, "1");
    }

    public void saveInstantMessage(final Message message) {
        saveMessage(message, "2");
    }

    public void saveRealTimeMessage(final Message message) {
        saveMessage(message, "3");
    }

    // 将消息缓存发送到hubble进程
    public void sendCacheMessage(final MessageManagerImpl messageManager) {
        Logger.d(TAG, "sendCacheMessage-> submit runnable");
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (mMessageCacheDao == null) {
                    Logger.d(TAG, "sendCacheMessage-> CacheDao is null!");
                    return;
                }
                // The binder check happens on the worker just before loading, so rows stay cached
                // when the manager is absent or dead.
                if (messageManager == null || !messageManager.isBinderAlive()) {
                    Logger.d(TAG, "sendCacheMessage-> messageManager is null or not alive!");
                    return;
                }
                List<MessageCache> messageList = mMessageCacheDao.loadAll();
                if (messageList != null && messageList.size() > 0) {
                    Logger.d(TAG, "sendCacheMessage-> CacheDB中数据开始发送到hubble进程：" + messageList.size() + "条");
                    for (MessageCache messageCache : messageList) {
                        Message message = new MessageWrapper(messageCache);
                        // Adds a "process" trace to each message before dispatch.
                        message.addTrace("process");
                        // A row with any other type code is not dispatched but is still deleted
                        // below.
                        if ("0".equals(messageCache.getType())) {
                            Logger.d(TAG, "sendCacheMessage-> ordinary 上报发送到hubble进程：" + message.simpleString());
                            messageManager.addMessage(message);
                        } else if ("1".equals(messageCache.getType())) {
                            Logger.d(TAG, "sendCacheMessage-> performance 上报发送到hubble进程：" + message.simpleString());
                            messageManager.sendPerformanceMessage(message);
                        } else if ("2".equals(messageCache.getType())) {
                            Logger.d(TAG, "sendCacheMessage-> instant 上报发送到hubble进程：" + message.simpleString());
                            messageManager.sendInstantMessage(message);
                        } else if ("3".equals(messageCache.getType())) {
                            Logger.d(TAG, "sendCacheMessage-> realTime 上报发送到hubble进程：" + message.simpleString());
                            messageManager.sendRealTimeMessage(message);
                        }
                        // Each row is deleted right after its dispatch. If a dispatch throws, the
                        // task stops there: rows already sent are gone, and the failing row and
                        // later rows remain for the next send.
                        mMessageCacheDao.delete(messageCache);
                    }
                } else {
                    Logger.d(TAG, "sendCacheMessage-> cached messages is empty!");
                }
            }
        });
    }

    private void saveMessage(final Message message, final String type) {
        // simpleString runs on the caller's thread before submission, so a null message throws
        // here instead of on the worker.
        Logger.d(TAG, "saveMessage-> submit runnable, " + message.simpleString());
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mMessageCacheDao == null) {
                        Logger.d(TAG, "saveMessage-> CacheDao is null，save failure! " + message.simpleString());
                        return;
                    }
                    Logger.d(TAG, "saveMessage-> insert into cache DB (type=" + type + "), " + message.toString());
                    // The returned row id is checked, and a negative value is logged as a failed
                    // insert.
                    long id = mMessageCacheDao.insert(new MessageCacheWrapper(message, type));
                    if (id < 0) {
                        Logger.d(TAG, "saveMessage-> insert failure: " + message.toString());
                    } else {
                        Logger.d(TAG, "saveMessage-> insert success: " + message.toString());
                    }
                } catch (Exception e) {
                    // An insert exception is logged and reported, and that message is not cached.
                    Logger.e(TAG, "saveMessage-> insert exception: " + message.simpleString() + " error: " + e.getMessage());
                    e.printStackTrace();
                    BuglyUtil.postExceptionReport(e);
                }
            }
        });
    }
}
