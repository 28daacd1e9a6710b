/*
 * Forwards SDK calls to an IMessageManager, which exposes a binder, without blocking the caller.
 * Each public method wraps its call in a Task and submits it to one static single-thread executor,
 * so calls from all instances run one at a time in submission order. A Task catches any Throwable
 * from the call, logs and reports it, asks the SDK to restart its process, then runs onError. Only
 * the four message-sending methods override onError, saving the message to a local cache by type
 * so it is not dropped.
 */
package com.valravia.hubble.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.valravia.hubble.sdk.listener.IAppStateChangeListener;
import com.valravia.hubble.sdk.mananger.MessageCacheManager;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.HubbleInitConfig;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.SystemInfo;
import com.valravia.hubble.sdk.utils.BuglyUtil;
import com.valravia.hubble.sdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageManagerImpl implements IAppStateChangeListener {
    private static final String TAG = MessageManagerImpl.class.getSimpleName();
    /**
     * Shared by every instance, so all forwarded calls use one queue; a slow call delays
     * everything queued behind it.
     */
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Set only in the constructor; if it is null, each task throws and goes through the Task error
     * path.
     */
    private IMessageManager MSG_MANAGER;

    public MessageManagerImpl(IMessageManager manager) {
        MSG_MANAGER = manager;
    }

    /**
     * Maps type codes to cache stores: "0" ordinary, "1" performance, "2" instant, "3" real-time.
     * Any other code matches no case and nothing is saved. Cache failures are only logged, so the
     * message can still be lost here.
     */
    private void saveMessageToCache(Message message, String type) {
        Logger.d(TAG, "saveMessageToCache-> 上报加入缓存DB: " + message.simpleString());
        try {
            MessageCacheManager manager = MessageCacheManager.getInstance(HubbleStatisticsSDK.getContext());
            switch (type) {
                case "0":
                    manager.saveOrdinaryMessage(message);
                    break;
                case "2":
                    manager.saveInstantMessage(message);
                    break;
                case "1":
                    manager.savePerformanceMessage(message);
                    break;
                case "3":
                    manager.saveRealTimeMessage(message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "saveMessageToCache-> 上报加入缓存DB出错：" + e.getMessage());
        }
    }

    public void addMessage(Message message) {
        // Runs later on the executor thread; if forwarding fails, the message is cached as type
        // "0".
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.addMessage(message);
            }

            @Override
            void onError() {
                saveMessageToCache(message, "0");
            }
        });
    }

    public void init(final boolean restrictNetwork, final int type, final String modeName, final int delayCount,
                     final int reportCount, final String levelName, final boolean enableCollectUserData,
                     final SystemInfo systemInfo, final AppInfo appInfo, final long sessionId) {
        // All settings go over in one call; because the executor keeps order, setters submitted
        // after init run after it.
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.init(restrictNetwork, type, modeName, delayCount, reportCount, levelName,
                        enableCollectUserData, systemInfo, appInfo, sessionId);
            }
        });
    }

    public boolean isBinderAlive() {
        // Each step is null-checked, so a missing manager or binder reads as not alive instead of
        // throwing.
        return MSG_MANAGER != null && MSG_MANAGER.asBinder() != null && MSG_MANAGER.asBinder().isBinderAlive();
    }

    @Override
    public void onStateChanged(final int state) {
        // Called as an IAppStateChangeListener; the state value is forwarded unchanged on the
        // executor.
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.onAppStateChanged(state);
            }
        });
    }

    public void putCustomCommonParams(final HashMap<String, String> params) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.putCustomCommonParams(params);
            }
        });
    }

    public void removeMemoryInstantMessageById(final long messageId) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.removeMemoryInstantMessageById(messageId);
            }
        });
    }

    public void sendAppStartEvent() {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.sendAppStartEvent();
            }
        });
    }

    public void sendDBMessage() {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.sendDBMessage();
            }
        });
    }

    public void sendInstantMessage(final Message message) {
        // On failure the message is cached as type "2".
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.sendInstantMessage(message);
            }

            @Override
            void onError() {
                saveMessageToCache(message, "2");
            }
        });
    }

    public void sendPerformanceMessage(final Message message) {
        // On failure the message is cached as type "1".
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.sendPerformanceMessage(message);
            }

            @Override
            void onError() {
                saveMessageToCache(message, "1");
            }
        });
    }

    public void sendRealTimeMessage(final Message message) {
        // On failure the message is cached as type "3".
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.sendRealTimeMessage(message);
            }

            @Override
            void onError() {
                saveMessageToCache(message, "3");
            }
        });
    }

    public void setDebug(final String debugLog) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setDebug(debugLog);
            }
        });
    }

    public void setDefaultAppInfo(final AppInfo defaultAppInfo) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setDefaultAppInfo(defaultAppInfo);
            }
        });
    }

    public void setDelayCount(final int delayCount) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setDelayCount(delayCount);
            }
        });
    }

    public void setEnableCollectUserData(final boolean enableCollectUserData) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setEnableCollectUserData(enableCollectUserData);
            }
        });
    }

    public void setHubbleInitConfig(final HubbleInitConfig hubbleInitConfig) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setHubbleInitConfig(hubbleInitConfig);
            }
        });
    }

    public void setLoggerPrinter(final ILoggerPrinter printer) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setLoggerPrinter(printer);
            }
        });
    }

    public void setReportCount(final int reportCount) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setReportCount(reportCount);
            }
        });
    }

    public void setReportMode(final String reportMode) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setReportMode(reportMode);
            }
        });
    }

    public void setReportNetwork(final int reportNetwork) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setReportNetwork(reportNetwork);
            }
        });
    }

    public void setRestrictNetwork(final boolean restrictNetwork) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setRestrictNetwork(restrictNetwork);
            }
        });
    }

    public void setSystemInfo(final SystemInfo systemInfo) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setSystemInfo(systemInfo);
            }
        });
    }

    public void setTimeTaskInterval(final int taskInterval) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.setTimeTaskInterval(taskInterval);
            }
        });
    }

    public void startTimerTask() {
        // Since tasks run in order, a stopTimerTask submitted after this call runs after it.
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.startTimerTask();
            }
        });
    }

    public void stopTimerTask() {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.stopTimerTask();
            }
        });
    }

    public void updateHubbleFilterConfig(final String config) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                // TextUtils.isEmpty is true for both null and "", so either one clears the filter
                // config instead of sending an empty update.
                if (TextUtils.isEmpty(config)) {
                    MSG_MANAGER.clearHubbleFilterConfig();
                } else {
                    MSG_MANAGER.updateHubbleFilterConfig(config);
                }
            }
        });
    }

    public void updateLimitBlackList(final List<String> limitBlackList) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.updateLimitBlacklist(limitBlackList);
            }
        });
    }

    public void updateRealTimeConfigSp(final String date, final String data) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.updateRealTimeConfigSp(date, data);
            }
        });
    }

    public void updateRealTimeOpenConfig(final boolean isOpen) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.updateRealTimeOpenConfig(isOpen);
            }
        });
    }

    public void updateSwitchConfig(final String config) {
        mExecutor.submit(new Task() {
            @Override
            void execute() throws Throwable {
                MSG_MANAGER.updateSwitchConfig(config);
            }
        });
    }

    /**
     * Inner class, so run can reach MSG_MANAGER and TAG; each caller puts the forwarded call in
     * execute and, where needed, a fallback in onError.
     */
    abstract class Task implements Runnable {

        @Override
        public void run() {
            // Catching here makes each failure visible; without it the error would sit unseen in
            // the Future that submit returns and nobody reads.
            try {
                execute();
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.e(TAG, "hubble进程通信失败，error = " + Log.getStackTraceString(e));
                BuglyUtil.postExceptionReport(e);
                //若上报失败，进行进程的拉起
                HubbleStatisticsSDK.restartHubbleProcess();
                // Runs after the restart request, so a message fallback is saved even when the
                // manager stays unreachable.
                onError();
            }
        }

        abstract void execute() throws Throwable;

        /**
         * Does nothing by default, so a failed configuration call is dropped after the restart
         * request; only message sends have a fallback.
         */
        void onError() {
        }
    }
}
