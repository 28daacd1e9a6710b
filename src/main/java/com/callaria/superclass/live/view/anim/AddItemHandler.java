/*
 * Releases queued items to an adapter one at a time, on the thread whose looper was current when
 * the instance was built, waiting the adapter's delay between items. addData appends to a queue
 * and starts the chain only if no add message is pending. Each add takes one item, hands it to the
 * adapter and schedules the next message. The chain stops once the queue is empty, and the next
 * addData restarts it.
 */
package com.callaria.superclass.live.view.anim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 增加 Item 的处理类。该类将逐个延时处理添加 Item
 */
public class AddItemHandler<D> {

    private static final int MESSAGE_ADD = 1;

    private static final String TAG = "PkContributionAdapter";

    /**
     * The handler holds this instance only through a weak reference, so pending messages do not
     * keep it alive; once it is collected, they are ignored.
     */
    private final Handler mHandler = new WorkHandler(Looper.myLooper(), this);

    private IAdapter<D> mAdapter;

    private LinkedList<D> mAddData = new LinkedList<>();

    static void addNextItem(AddItemHandler handler) {
        handler.add();
    }

    private void add() {
        D data = mAddData.pollFirst();
        Log.d(TAG, "recycle: " + mAddData.size());
        if (data == null) {
            return;
        }
        notifyAdd(data);

        // With a 300 ms delay, items a and b go out at 0 and 300 ms, and the empty poll at 600 ms
        // ends the chain; data added at 400 ms sees that pending message and is delivered by it at
        // 600 ms.
        mHandler.sendEmptyMessageDelayed(MESSAGE_ADD, getDelayDuration());
    }

    private long getDelayDuration() {
        // Without an adapter the delay is 0 and notifyAdd drops each item, so the queue drains at
        // once.
        return mAdapter != null ? mAdapter.getDelayDuration() : 0;
    }

    /**
     * 通知 Adapter 去进行数据的添加
     */
    private void notifyAdd(D data) {
        if (mAdapter != null) {
            mAdapter.add(data);
        }
    }

    public void addData(List<D> dataList) {
        this.mAddData.addAll(dataList);
        if (!mHandler.hasMessages(MESSAGE_ADD)) {
            mHandler.sendEmptyMessage(MESSAGE_ADD);
        }
    }

    public void recycle() {
        Log.d(TAG, "recycle: ");
        // Only pending messages are removed; items still queued stay and are sent after the next
        // addData.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setAdapter(IAdapter<D> iAdapter) {
        this.mAdapter = iAdapter;
    }

    public interface IAdapter<D> {

        /**
         * 添加数据
         */
        void add(D data);

        /**
         * 获取两个数据的添加事件间隔
         */
        long getDelayDuration();
    }

    private static class WorkHandler extends Handler {
        private WeakReference<AddItemHandler> mAddItemHandler;

        WorkHandler(Looper looper, AddItemHandler addItemHandler) {
            super(looper);
            mAddItemHandler = new WeakReference<>(addItemHandler);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddItemHandler handler = mAddItemHandler.get();
            if (msg.what == MESSAGE_ADD) {
                if (handler != null) {
                    addNextItem(handler);
                }
            }
        }
    }
}
