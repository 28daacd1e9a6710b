/*
 * Keeps messages of type T in a local database through subclass hooks and picks the batch that may
 * be uploaded. Records are added with addMessage2DB, read back with getMessages, narrowed with
 * getEnableUploadMessages, and removed with delete. When a delete throws, the message ids go to
 * the MessageSpHelper, and the next getMessages retries those deletes before loading. Database
 * errors are logged and reported rather than thrown, and the database methods are synchronized on
 * the handler.
 */
package com.valravia.hubble.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.filter.intercept.LimitBlacklist;
import com.valravia.hubble.sdk.mananger.DBManager;
import com.valravia.hubble.sdk.utils.BuglyUtil;
import com.valravia.hubble.sdk.utils.CrashHandler;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.MessageSpHelper;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.valravia.hubble.sdk.utils.SwitchConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageHandler<T, O> {
    /**
     * Store for ids whose deletion failed; when it is null, failed deletes are neither recorded
     * nor retried.
     */
    private final MessageSpHelper mSp;

    public MessageHandler(MessageSpHelper helper) {
        mSp = helper;
    }

    /**
     * 根据拦截器屏蔽部分上报数据,并返回可以上传的messages
     *
     * @param needCount 需要上传的数据条数
     * @param messages  数据库中的数据集合
     * @return 可以上传的数据集合
     */

    private List<T> getCanUploadMessages(int needCount, @NonNull List<T> messages) {
        List<T> canUploadMessages = new ArrayList<>();
        LimitBlacklist limitBlacklist = LimitBlacklist.getInstance();
        int index = 0;
        // Walks the list in order and stops once needCount messages are kept or the list ends, so
        // later messages are never checked. Example: needCount 2 and [a (blacklisted), null, b, c]
        // gives [b, c]. An empty list or a needCount of 0 gives an empty result.
        while (canUploadMessages.size() < needCount && index <= messages.size() - 1) {
            T message = messages.get(index);
            index++;
            if (message == null) {
                continue;
            }

            String eventId = getMessageEventId(message);
            if (!limitBlacklist.contains(eventId)) {
                canUploadMessages.add(message);
            }
        }
        return canUploadMessages;
    }

    /**
     * Null entries are skipped, so the result can be shorter than the input.
     */
    private List<Long> getMessageIds(List<T> messages) {
        List<Long> ids = new ArrayList<>();
        if (messages != null && !messages.isEmpty()) {
            for (T message : messages) {
                if (message == null) {
                    continue;
                }
                ids.add(getMessageId(message));
            }
        }

        return ids;
    }

    public synchronized void addMessage2DB(T message) {
        if (message == null) {
            Logger.d(getTag(), "addMessage2DB-> message is null");
            return;
        }

        try {
            Logger.d(getTag(), "addMessage2DB-> start insert " + getMessageSimpleString(message) + " into DB");
            // Records the connectivity state on the message before the row is written.
            addMessageTrace(message, "net:" + NetworkUtil.isConnected() + "_" + NetworkUtil.getCurrentNetwork() + "_addDB");
            long id = insertMessage2DB(message);
            Logger.d(getTag(), "addMessage2DB-> insert success, row id = " + id + ", " + getMessageSimpleString(message));
        } catch (Exception e) {
            Logger.e(getTag(), "addMessage2DB-> insert exception: " + getMessageSimpleString(message) + " error: " + e.getMessage());
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
            CrashHandler.report("add db error", getMessageIdx(message), e);
        }
    }

    public synchronized void delete(T message) {
        if (message == null) {
            Logger.d(getTag(), "delete-> message is null");
            return;
        }

        try {
            Logger.d(getTag(), "delete-> start delete " + getMessageSimpleString(message) + " in DB");
            deleteMessageInDB(message);
            Logger.d(getTag(), "delete-> delete success: " + getMessageSimpleString(message));
        } catch (Exception e) {
            Logger.e(getTag(), "delete-> delete exception: " + getMessageSimpleString(message) + " error: " + e.getMessage());
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
            CrashHandler.report("delete db error", getMessageIdx(message), e);
            if (mSp != null) {
                mSp.saveDeleteFailure(getMessageId(message));
            }
        }
    }

    public synchronized void delete(List<T> messages) {
        if (messages == null || messages.isEmpty()) {
            Logger.d(getTag(), "delete-> messages is null or empty");
            return;
        }

        try {
            Logger.d(getTag(), "deleteList-> start delete " + getMessageSimpleString(messages).toString() + " in DB");
            deleteMessagesInDB(messages);
            Logger.d(getTag(), "deleteList-> delete success: " + getMessageSimpleString(messages).toString());
        } catch (Exception e) {
            Logger.e(getTag(), "deleteList-> delete exception: " + getMessageSimpleString(messages).toString() + " error: " + e
                    .getMessage());
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
            CrashHandler.report("delete db error", getMessageIdx(messages).toString(), e);
            // Every non-null message in the batch is recorded, since the batch delete gives no
            // per-row result.
            if (mSp != null) {
                mSp.saveDeleteFailure(getMessageIds(messages));
            }
        }
    }

    public synchronized List<T> getEnableUploadMessages(@NonNull Strategy strategy, @NonNull List<T> messages) {
        // Copying leaves the caller's list untouched; the subList below is a view of this copy.
        List<T> subMessages = new ArrayList<>(messages);
        int size = subMessages.size();
        int needCount = strategy.getReportCount();
        // With the local interceptor switch on, blacklisted events are filtered out while filling
        // up to the report count. Otherwise the first reportCount messages are taken as they
        // stand. Example: 10 messages and reportCount 4 give messages 0 to 3.
        if (SwitchConfig.opt(SwitchConfig.Config.LOCAL_INTERCEPTOR)) {
            subMessages = getCanUploadMessages(needCount, subMessages);
            if (subMessages.isEmpty()) {
                Logger.d(getTag(), "getEnableUploadMessages-> getEnableUploadMessages message is empty");
            }
        } else if (size > needCount) {
            subMessages = subMessages.subList(0, needCount);
        }
        return subMessages;
    }

    public List<String> getMessageIdx(List<T> messages) {
        List<String> idx = new ArrayList<>();
        if (messages != null && !messages.isEmpty()) {
            for (T message : messages) {
                if (message == null) {
                    continue;
                }
                idx.add(getMessageIdx(message));
            }
        }
        return idx;
    }

    public List<String> getMessageSimpleString(@NonNull List<T> messages) {
        List<String> list = new ArrayList<>();
        if (messages != null && !messages.isEmpty()) {
            for (T message : messages) {
                if (message == null) {
                    continue;
                }
                list.add(getMessageSimpleString(message));
            }
        }
        return list;
    }

    public synchronized List<T> getMessages() {
        // Removing rows whose earlier delete failed keeps them out of the list loaded next.
        handleDeleteFailure();
        List<T> messages = null;
        try {
            messages = loadAllMessageFromDB();
        } catch (Exception e) {
            Logger.e(getTag(), "getMessages-> load all message from DB error: " + e.getMessage());
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
        // Null, not an empty list, when loading throws.
        return messages;
    }

    public synchronized void handleDeleteFailure() {
        if (mSp == null) {
            return;
        }

        List<Long> failures = mSp.getAllDeleteFailure();
        try {
            // The recorded ids are cleared only after the delete succeeds; on failure they stay
            // for the next attempt.
            deleteMessageByIds(failures);
            mSp.removeDeleteFailure();
        } catch (Exception e) {
            Logger.e(getTag(), "handleDeleteFailure-> delete exception: " + failures.toString() + " error: " + e.getMessage());
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
    }

    public synchronized void init(Context context) {
        Logger.d(getTag(), "init");
        DBManager.getInstance().init(context);
    }

    public abstract void addMessageTrace(T message, String info);

    protected abstract void deleteMessageByIds(List<Long> failures) throws Exception;

    protected abstract void deleteMessageInDB(T message) throws Exception;

    protected abstract void deleteMessagesInDB(List<T> messages) throws Exception;

    /**
     * Event id checked against the limit blacklist when the local interceptor is on.
     */
    protected abstract String getMessageEventId(T message);

    /**
     * Id saved in the MessageSpHelper when a delete fails.
     */
    protected abstract Long getMessageId(T message);

    /**
     * Value attached to crash reports for failed inserts and deletes.
     */
    protected abstract String getMessageIdx(T message);

    public abstract String getMessageSimpleString(T message);

    protected abstract String getTag();

    protected abstract long insertMessage2DB(T message) throws Exception;

    protected abstract List<T> loadAllMessageFromDB() throws Exception;

    public abstract void recycle();

    /**
     * Converts an input object of type O into the stored message type.
     */
    public abstract T transformMessage(O o);
}
