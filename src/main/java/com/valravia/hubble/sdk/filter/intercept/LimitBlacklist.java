/*
 * Keeps one process-wide list of event ids that are currently rate-limited, held in a
 * copy-on-write list behind a lazily created singleton. add and remove change the list and then
 * push the whole list to the message manager, but only once one has been set and its binder is
 * alive. update replaces the contents without pushing them anywhere. get hands out the live list,
 * so callers see later changes.
 */
package com.valravia.hubble.sdk.filter.intercept;

import android.text.TextUtils;

import com.valravia.hubble.sdk.MessageManagerImpl;
import com.valravia.hubble.sdk.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <code>LimitBlacklist</code> 出现高频率的事件黑名单
 * <p>
 * 由 LocalInterceptor 在事件超过限流规则时加入黑名单，
 * 经过随机的静默时间后再从黑名单中移除。
 * 每次增删都会同步到 {@link MessageManagerImpl}。
 * </p>
 */

public class LimitBlacklist {

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile LimitBlacklist instance;
    /**
     * 用于同步黑名单数据
     */
    private MessageManagerImpl mMessageManager;
    /**
     * 当前黑名单中的事件 id
     */
    private final List<String> mBlacklistLimitList = new CopyOnWriteArrayList<>();

    public static LimitBlacklist getInstance() {
        if (instance == null) {
            synchronized (LimitBlacklist.class) {
                if (instance == null) {
                    instance = new LimitBlacklist();
                }
            }
        }
        return instance;
    }


    /**
     * add does not check contains, so calling it twice for one id stores the id twice.
     */
    synchronized void add(String eventId) {
        mBlacklistLimitList.add(eventId);
        notifyDataChange();
    }

    public synchronized boolean contains(String eventId) {
        if (mBlacklistLimitList.isEmpty()) {
            return false;
        }
        // A null or empty id is never reported as blacklisted.
        if (TextUtils.isEmpty(eventId)) {
            return false;
        }
        return mBlacklistLimitList.contains(eventId);
    }

    /**
     * Returns the backing list itself, not a copy; iterating it walks a snapshot, so removing
     * entries during the loop is allowed.
     */
    public synchronized List<String> get() {
        return mBlacklistLimitList;
    }

    /**
     * 将当前黑名单同步给 {@link MessageManagerImpl#updateLimitBlackList(List)}，
     * 仅在 binder 存活时执行
     */
    public synchronized void notifyDataChange() {
        if (null != mMessageManager && mMessageManager.isBinderAlive()) {
            Logger.d("CrashHandler","notifyDataChange mBlacklistLimitList size=" + mBlacklistLimitList.size());
            mMessageManager.updateLimitBlackList(mBlacklistLimitList);
        }
    }


    synchronized void remove(String eventId) {
        mBlacklistLimitList.remove(eventId);
        notifyDataChange();
    }

    public  void setMessageManager(MessageManagerImpl messageManager) {
        mMessageManager = messageManager;
    }

    /**
     * Does not call notifyDataChange, so a list replaced here is not pushed back to the message
     * manager.
     */
    public synchronized void update(List<String> list) {
        mBlacklistLimitList.clear();
        mBlacklistLimitList.addAll(list);
        Logger.d("CrashHandler", "notifyDataChange update size=" + mBlacklistLimitList.size());
    }


}
