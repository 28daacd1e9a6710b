/*
 * Collects report messages into an in-memory pool backed by a database, and uploads them in
 * batches on a dedicated background thread. Public methods post work to HubbleHandler, which calls
 * back onSendMessage, onSendMessageByDatabase or onUploadMessage on that thread. Each of these
 * ends in sendMessage2Server, which weighs the Strategy report mode, the network state and the
 * pool size before calling batchSend. The isSending flag keeps batches from overlapping.
 * BatchSendCallback removes the sent items and chains the next send on success, or lets onFailed
 * retry and raise the threshold; either way it may save playback progress records to app files.
 * init must be called to supply the Context that the database and file work need.
 */
package com.valravia.hubble.sdk;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJResponse;
import com.valravia.hubble.sdk.api.VideoPBProgressUploadConfig;
import com.valravia.hubble.sdk.instant.InstantMessage;
import com.valravia.hubble.sdk.utils.BuglyUtil;
import com.valravia.hubble.sdk.utils.CrashHandler;
import com.valravia.hubble.sdk.utils.DidLegalChecker;
import com.valravia.hubble.sdk.utils.FileUtil;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Hubble 数据上报客户端
 */
public class HubbleClient<T, O> implements HubbleHandler.IHandlerCallback<O> {

    private static final String TAG = "HubbleClient";
    private static final String THREAD_TAG = "Hubble client thread";
    /**
     * Floor for mDelayUpperLimit, so the retry penalty is never smaller than 2 messages.
     */
    private static final int MIN_DELAY_UPPER_LIMIT = 2;
    /**
     * Divisor applied to the strategy's delay count: a delay count of 20 gives 20/5=4, while 7
     * gives 1, which the floor raises to 2.
     */
    private static final int DELAY_UPPER_STEP = 5;

    /**
     * Starts with an empty reference so methods that read the context before init get null and
     * return early.
     */
    private WeakReference<Context> contextWeakReference = new WeakReference<>(null);
    private final IAPIService<T> mApi;
    private final Strategy mStrategy;
    private final HandlerThread mHubbleThread;
    private final HubbleHandler<O> mHandler;
    /**
     * Shared between the handler thread and the API callback threads; the copy-on-write list lets
     * loops run while other threads add or remove items.
     */
    private final List<T> mMessagePool;
    private final MessageHandler<T, O> mMessageHandler;
    private final String mName;
    /**
     * True from the moment sendMessage2Server claims a batch until a path that issues no request,
     * or the request callback, clears it.
     */
    private boolean isSending;
    /**
     * Counts immediate retries after failures; reset to 0 on success or once the retry budget is
     * used up.
     */
    private int mRetryCount;
    /**
     * Extra messages the pool must hold before a delayed send, set after retries are exhausted and
     * cleared on success.
     */
    private int mDelay;
    private int mDelayUpperLimit;

    private HubbleClient(Builder<T, O> builder) {
        mApi = builder.mApi;
        mMessageHandler = builder.mMessageHandler;
        mStrategy = builder.mStrategy;
        mName = builder.mName;

        // Must run after mStrategy is assigned because it reads the delay count; it runs only
        // here, so later setDelayCount calls leave the limit unchanged.
        updateDelayUpperLimit();

        mMessagePool = new CopyOnWriteArrayList<>();
        mHubbleThread = new HandlerThread(THREAD_TAG, 0);
        mHubbleThread.start();
        // The thread is started first because getLooper waits until the thread's looper exists;
        // binding the handler to it keeps all callback work off the caller's thread.
        Looper looper = mHubbleThread.getLooper();
        mHandler = new HubbleHandler<>(looper);
        // Without this registration the handler drops every message, because handleMessage returns
        // when no callback is set.
        mHandler.registerHandlerCallback(this);
    }

    /**
     * 批量上传
     */
    private void batchSend() {
        // Picks the uploadable subset of the pool through the message handler and hands it to the
        // API; every path that ends without a request clears isSending.
        Logger.d(mName + TAG, "batchSend-> 开始批量上报");

        List<T> msgList = null;
        try {
            // A selection failure is reported and leaves msgList null, so it is handled like an
            // empty selection.
            msgList = mMessageHandler.getEnableUploadMessages(mStrategy, mMessagePool);
        } catch (Exception e) {
            Logger.e(mName + TAG, "batchSend-> 获取可上报数据异常");
            BuglyUtil.postExceptionReport(e);
            e.printStackTrace();
        }

        if (msgList == null || msgList.size() <= 0) {
            isSending = false;
            Logger.d(mName + TAG, "batchSend-> 可上报列表为空");
            return;
        }
        Logger.d(mName + TAG, "batchSend-> 获取到可上报数据：" + msgList.toString());
        Logger.d(mName + TAG, "batchSend-> send size = " + msgList.size() +
                " / pool size = " + mMessagePool.size() +
                " / BATCH_TO_SERVER_MAX = " + mStrategy.getReportCount());
        try {
            if (mApi != null) {
                // When this check fails, the batch is not sent and its messages stay in the pool
                // for a later attempt.
                if (!DidLegalChecker.getInstance().isDidLegal()) {
                    isSending = false;
                } else {
                    // The callback keeps this exact list so that success deletes only the items
                    // actually sent, even if the pool grew meanwhile.
                    mApi.request(msgList, new BatchSendCallback(msgList));
                }
            }
        } catch (Exception e) {
            Logger.d(mName + TAG, "batchSend-> 上传接口异常：" + e.getMessage() + ", msgList = " + msgList.toString());
            e.printStackTrace();

            // A synchronous exception from request clears the flag but does not go through
            // onFailed, so no retry is queued here.
            CrashHandler.report(mName + " Hubble Client 调用上传接口异常", e);
            isSending = false;
        }
    }

    /**
     * 每条回放进度的详细信息进行检查并保存
     *
     * @param isReSave 是否同时保存回放进度到本地
     */
    private void itemPBProgressInfoSave(InstantMessage message,
                                        Context context,
                                        boolean isReSave) {
        // Writes progress records only for messages whose event_attr holds info_type equal to the
        // string 81; any other message, or one with a missing JSON body or event_attr, returns
        // with nothing written.
        Logger.d(mName + TAG, "检查数据是否是回放进度");

        if (null == message) return;
        JSONObject jsonObject = message.parser2JSONObject();
        if (null == jsonObject) return;
        JSONObject eventAttrObject = (JSONObject) jsonObject.opt("event_attr");
        if (eventAttrObject == null) {
            Logger.d(mName + TAG, "没有event_attr，返回");
            return;
        }
        String info_type = eventAttrObject.optString("info_type");
        if (!TextUtils.equals(info_type, "81")) {
            Logger.d(mName + TAG, "不是回放进度，返回，info_type" + info_type);
            return;
        }
        //保存回放进度到本地
        String lessonId = eventAttrObject.optString("lesson_id");
        String recordId = eventAttrObject.optString("play_detail");
        // Plain concatenation with no separator: info_type 81, lesson_id L1 and play_detail R9
        // give 81L1R9; missing keys add empty strings.
        String localRawData =
                info_type
                        + lessonId
                        + recordId;
        // Only the success path passes true, so the progress file gets entries only for uploaded
        // batches, while the record file below is written on both success and failure.
        if (isReSave) {
            FileUtil.writeStringToFile(context.getFilesDir() + "/file_name_pb_progress.txt", localRawData, true);
            Logger.d(mName + TAG, "回放进度本地保存成功");
        }
        //保存回放进度上报记录
        String recordName = "/video_pb_progress_upload_callback_record.txt";
        String filePath = context.getFilesDir() + recordName;
        FileUtil.writeStringToFile(filePath, recordId, true);
        Logger.d(mName + TAG, "回放进度上报记录保存成功");
    }

    /**
     * 当发送失败
     */
    private void onFailed() {
        // Cleared first so the retry posted below can claim a new batch.
        isSending = false;

        if (!mStrategy.isSupportRetry()) {
            return;
        }

        Logger.d(mName + TAG, "onFailed-> retry：" + mRetryCount + "/" + mStrategy.getRetryTimes() +
                ", delay = " + mDelay);
        // With 3 retry times, the first three failures each post a retry and raise the count to 1,
        // 2, then 3; the fourth failure resets the count to 0 and raises mDelay instead.
        if (mRetryCount < mStrategy.getRetryTimes()) {
            Logger.d(mName + TAG, "onFailed-> 重试");
            // A null message adds nothing to the pool; it only makes the handler thread run
            // sendMessage2Server(false) again.
            sendMessage(null);
            ++mRetryCount;
        } else {
            mRetryCount = 0;
            if (mMessagePool.size() >= mStrategy.getDelayCount()) {
                // Pool 30, delay count 20, upper limit 4 gives mDelay = 30-20+4 = 14, so the
                // threshold for a delayed send becomes 34; a pool smaller than the delay count
                // leaves mDelay as it was.
                mDelay = mMessagePool.size() - mStrategy.getDelayCount() + mDelayUpperLimit;
            }
        }
    }

    /**
     * 发送数据到服务器
     *
     * @param isForce 是否强制上传
     */
    private synchronized void sendMessage2Server(boolean isForce) {
        Logger.d(mName + TAG, "sendMessage2Server-> isSending=" + isSending + " / isForce=" + isForce);
        // Synchronized together with the success callback, so only one caller can claim the flag
        // at a time.
        if (isSending) return;

        isSending = true;
        if (isForce) {
            Logger.i(mName + TAG, "sendMessage2Server-> Forced report!");
            // A forced send skips the mode and network checks; batchSend can still skip on an
            // empty selection or a failed check.
            batchSend();
            return;
        }

        // The send threshold grows by mDelay after exhausted retries and drops back to the
        // configured delay count after a success.
        int delayCount = mStrategy.getDelayCount() + mDelay;
        Logger.d(mName + TAG, "sendMessage2Server-> mDelayCount=" + delayCount + " / mReportCount=" +
                mStrategy.getReportCount() + " / messageCount=" + mMessagePool.size() +
                " / mReportMode=" + mStrategy.getReportMode());

        switch (mStrategy.getReportMode()) {
            // On Wi-Fi every trigger sends; on another connection the pool must reach the
            // threshold; offline nothing is sent.
            case wifiRealTime:
                if (NetworkUtil.isWifi()) {
                    batchSend();
                } else if (NetworkUtil.isConnected()) {
                    if (mMessagePool.size() >= delayCount) {
                        batchSend();
                    } else {
                        isSending = false;
                    }
                } else {
                    isSending = false;
                }
                break;
            // Any connection sends at once, whatever the pool size.
            case realTime:
                if (NetworkUtil.isConnected()) {
                    batchSend();
                } else {
                    isSending = false;
                }
                break;
            case delay:
                // Needs both a full enough pool and a connection.
                if (mMessagePool.size() >= delayCount && NetworkUtil.isConnected()) {
                    batchSend();
                } else {
                    isSending = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新上传失败重试时，每次的间隔延时最大值，不同于轮询上传时的数据间隔
     */
    private void updateDelayUpperLimit() {
        // Takes the larger of 2 and delayCount/5 using integer division, so a delay count of 12
        // gives max(2, 2) = 2.
        mDelayUpperLimit = Math.max(MIN_DELAY_UPPER_LIMIT, mStrategy.getDelayCount() / DELAY_UPPER_STEP);
    }

    /**
     * 保存回放进度上传失败记录，用于上传失败处理
     */
    private void uploadFailurePBProgressInfoSave(List<T> msgList) {
        try {
            // Null before init or after the context has been collected, and then nothing is saved.
            Context context = contextWeakReference.get();

            if (context == null) {
                return;
            }

            //是否支持保存回放进度到本地
            if (!VideoPBProgressUploadConfig.supportSavePBProgressUploadInfo(context)) {
                Logger.d(mName + TAG, "supportSavePBProgressUploadInfo=false，不支持保存回放进度到本地,返回");
                return;
            }
            //是否支持保存所有的回放进度数据到本地
            if (VideoPBProgressUploadConfig.supportPBProgressInfoSaveAll(context)) {
                Logger.d(mName + TAG, "supportSavePBProgressUploadInfo=false，遍历list处理");
                for (T item : msgList) {
                    if (item instanceof InstantMessage) {
                        itemPBProgressInfoSave((InstantMessage) item, context, false);
                    }
                }
            } else {
                Logger.d(mName + TAG, "supportSavePBProgressUploadInfo=false，只处理第一个数据");
                if (msgList.size() > 0 && msgList.get(0) instanceof InstantMessage) {
                    itemPBProgressInfoSave((InstantMessage) msgList.get(0), context, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回放进度上传成功
     */
    private void uploadSuccessPBProgressInfoSave(List<T> msgList) {
        try {
            // Same config gating as the failure variant, but it passes true so that the local
            // progress file is also written.
            Context context = contextWeakReference.get();

            if (context == null) {
                return;
            }

            //是否支持保存回放进度到本地
            if (!VideoPBProgressUploadConfig.supportSavePBProgressUploadInfo(context)) {
                Logger.d(mName + TAG, "supportSavePBProgressUploadInfo=false，不支持保存回放进度到本地,返回");
                return;
            }
            //是否支持保存所有的回放进度数据到本地
            if (VideoPBProgressUploadConfig.supportPBProgressInfoSaveAll(context)) {
                Logger.d(mName + TAG, "supportSavePBProgressUploadInfo=false，遍历list处理");
                for (T item : msgList) {
                    if (item instanceof InstantMessage) {
                        itemPBProgressInfoSave((InstantMessage) item, context, true);
                    }
                }
            } else {
                Logger.d(mName + TAG, "supportSavePBProgressUploadInfo=false，只处理第一个数据");
                if (msgList.size() > 0 && msgList.get(0) instanceof InstantMessage) {
                    itemPBProgressInfoSave((InstantMessage) msgList.get(0), context, true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        Logger.d(mName + TAG, "init");
        // Held weakly so the client does not keep the caller's context alive.
        this.contextWeakReference = new WeakReference<>(context);

        // Posted before the database load below; the looper runs messages in order, so the message
        // handler is initialized before onSendMessageByDatabase reads from it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMessageHandler != null) {
                    mMessageHandler.init(context);
                }
            }
        });

        sendDbMessage();
    }

    @Override
    public void onSendMessage(O message) {
        Logger.d(mName + TAG, "onSendMessage-> 收到上报数据");
        if (mMessageHandler == null) {
            Logger.d(mName + TAG, "onSendMessage-> mMessageHandler is null");
            return;
        }
        if (message != null) {
            T newMessage = mMessageHandler.transformMessage(message);
            // Stored in the database before entering the pool so an unsent message can be reloaded
            // later by onSendMessageByDatabase.
            mMessageHandler.addMessage2DB(newMessage);
            Logger.d(mName + TAG, "onSendMessage-> 数据加到内存 Message Pool");
            mMessagePool.add(newMessage);
        }
        sendMessage2Server(false);
    }

    /**
     * 从数据库加载需要上传的数据
     */
    @Override
    public void onSendMessageByDatabase() {
        Logger.d(mName + TAG, "onSendMessageByDatabase-> isSending：" + isSending);
        // Skipped while a batch is in flight, so a reload does not race an upload of the same
        // items.
        if (mMessageHandler == null || isSending) {
            Logger.d(mName + TAG, "onSendMessageByDatabase-> mMessageHandler is null");
            return;
        }
        List<T> newItems = mMessageHandler.getMessages();
        if (newItems == null || newItems.size() <= 0) {
            Logger.d(mName + TAG, "onSendMessageByDatabase-> DB中没有可上传的数据");
            return;
        }
        for (T item : newItems) {
            //加入队列前过滤已在内存中的数据
            if (mMessagePool.contains(item)) {
                continue;
            }
            //给message 添加trace 信息
            String traceInfo = "net:" + NetworkUtil.isConnected() + "_" + NetworkUtil.getCurrentNetwork() + "_fromDB";
            mMessageHandler.addMessageTrace(item, traceInfo);
            mMessagePool.add(item);
        }
        Logger.d(mName + TAG, "onSendMessageByDatabase-> 加载DB数据后的内存中数据量：" + mMessagePool.size() + "条");
        // Database reloads always force a send, bypassing the mode threshold.
        sendMessage2Server(true);
    }

    @Override
    public void onUploadMessage(boolean isForce) {
        Logger.d(mName + TAG, "onUploadMessage");
        sendMessage2Server(isForce);
    }

    public void recycle() {
        // The callback is detached before the queue is cleared, so any message still being
        // delivered finds no callback; once the looper quits, later posts are not processed and
        // the client cannot be reused.
        mHandler.unregisterHandlerCallback();
        mHandler.removeCallbacksAndMessages(null);

        mHubbleThread.quitSafely();

        if (mMessageHandler != null) {
            mMessageHandler.recycle();
        }
    }

    /**
     * 移除内存中要上传的指定id数据
     *
     * @param id 要移除的数据id
     */
    public void removeMemoryInstantMessageById(long id) {
        try {
            Logger.d(mName + TAG, "removeMemoryInstantMessageById-> 删除内存中的待上传数据,id:" + id);
            if (mMessagePool == null || mMessagePool.size() == 0) return;

            InstantMessage readyRemoveMessage = null;
            // Linear search over the pool that considers only InstantMessage items and stops at
            // the first id match; a null id throws, and the exception is caught below.
            for (T i : mMessagePool) {
                if (!(i instanceof InstantMessage)) {
                    continue;
                }
                InstantMessage tempInstantMessage = (InstantMessage) i;
                if (tempInstantMessage.getId().longValue() == id) {
                    readyRemoveMessage = tempInstantMessage;
                    break;
                }
            }
            if (readyRemoveMessage != null) {
                Logger.d(mName + TAG, "removeMemoryInstantMessageById-> 删除内存中的待上传数据," +
                        "readyRemoveMessage:" + readyRemoveMessage.getId());
                // Removes from memory only; the database copy is left alone.
                mMessagePool.remove(readyRemoveMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendDbMessage() {
        Logger.d(mName + TAG, "sendDbMessage-> 分发消息到 HubbleHandler");
        mHandler.postSendDbMessage();
    }

    /**
     * Safe to call from any thread because it only posts to the handler; null triggers an upload
     * check without adding a message.
     */
    public void sendMessage(O message) {
        Logger.d(mName + TAG, "sendMessage-> 分发消息到 HubbleHandler");
        mHandler.postAddMessage(message);
    }

    public void setDelayCount(int delayCount) {
        Logger.d(mName + TAG, "setDelayCount-> delayCount = " + delayCount);
        // Changes the shared strategy, which affects later thresholds but not the retry upper
        // limit computed in the constructor.
        mStrategy.setDelayCount(delayCount);
    }

    public void setInterval(int interval) {
        Logger.d(mName + TAG, "setInterval-> interval = " + interval);
        // The handler restarts its timer, which triggers one forced upload right away.
        mHandler.setInterval(interval);
    }

    public void setReportCount(int reportCount) {
        Logger.d(mName + TAG, "setReportCount-> reportCount = " + reportCount);
        mStrategy.setReportCount(reportCount);
    }

    public void setReportMode(String modeName) {
        Logger.d(mName + TAG, "setReportMode-> modeName = " + modeName);
        mStrategy.setReportMode(modeName);
    }

    public void startUploadMessageTimeTask() {
        Logger.d(mName + TAG, "startUploadMessageTimeTask");
        // Triggers a forced upload now and then one every interval until stopped.
        mHandler.startUploadMessageTimeTask();
    }

    public void stopUploadMessageTimeTask() {
        Logger.d(mName + TAG, "stopUploadMessageTimeTask");
        mHandler.stopUploadMessageTimeTask();
    }

    public static class Builder<T, O> {
        private String mName;
        private IAPIService<T> mApi;
        private MessageHandler<T, O> mMessageHandler;
        private Strategy mStrategy;

        public Builder<T, O> api(IAPIService<T> api) {
            mApi = api;
            return this;
        }

        public HubbleClient<T, O> build() {
            if (mStrategy == null) {
                // When no strategy is given, build falls back to the default config.
                mStrategy = Strategy.getDfeConfig();
            }
            return new HubbleClient<>(this);
        }

        public Builder<T, O> config(Strategy dfeConfig) {
            mStrategy = dfeConfig;
            return this;
        }

        public Builder<T, O> name(String hubbleName) {
            mName = hubbleName;
            return this;
        }

        public Builder<T, O> setMessageHandler(MessageHandler<T, O> messageHandler) {
            mMessageHandler = messageHandler;
            return this;
        }
    }

    /**
     * Ties one upload result to the exact list that was sent.
     */
    private class BatchSendCallback implements IAPIService.IAPICallback {
        List<T> sendingList;

        public BatchSendCallback(List<T> sendingList) {
            this.sendingList = sendingList;
        }

        @Override
        public void onFailure(String message, Exception e) {
            Logger.e(mName + TAG, "batchSend-> failed! " + (e == null ? "" : e.getMessage()) + ", msgList = " + sendingList.toString());
            if (e != null) {
                BuglyUtil.postExceptionReport(e);
            }
            // The report title combines the API path with the failure text, and the details list
            // the batch's message indexes when a handler exists.
            CrashHandler.report(mApi.getApi() + message, mMessageHandler != null ? mMessageHandler.getMessageIdx(sendingList).toString() : "", e);
            // Runs before the record saving so that isSending is cleared and any retry is queued
            // even if the file work is slow.
            onFailed();
            //保存回放进度上传失败记录，用于上传失败处理
            uploadFailurePBProgressInfoSave(sendingList);
        }

        @Override
        public void onSuccess(Call call, BJResponse response) {
            // Locks the same monitor as sendMessage2Server, so pool cleanup and the flag reset
            // cannot interleave with a new batch being claimed.
            synchronized (HubbleClient.this) {
                Logger.d(mName + TAG, "batchSend-> success! " + sendingList.toString());
                if (mMessageHandler == null) {
                    Logger.d(mName + TAG, "batchSend-> mMessageHandler is null");
                    return;
                }
                // Deleted from both the database and the pool so the batch is neither reloaded nor
                // sent again.
                mMessageHandler.delete(sendingList);
                mMessagePool.removeAll(sendingList);
                Logger.d(mName + TAG, "batchSend-> 内存中剩余待上传数据：" + mMessagePool.size() + "条");
                isSending = false;
                // Keeps draining: leftover pool items get an upload check, and an empty pool
                // triggers a database reload.
                if (mMessagePool.size() > 0) {
                    Logger.d(mName + TAG, "batchSend-> 继续上传内存中数据");
                    sendMessage(null);
                } else {
                    Logger.d(mName + TAG, "batchSend-> 继续上传 DB 中数据");
                    sendDbMessage();
                }
                // The chained work is posted and needs this monitor to send, so these resets are
                // visible before the next threshold is computed.
                mRetryCount = 0;
                mDelay = 0;
                //保存回放进度上报记录
                uploadSuccessPBProgressInfoSave(sendingList);
            }
        }
    }

}
