/*
 * Sets up push messaging once per process when the task runs. doJob checks a static flag;
 * initXinGePush then creates a default notification channel, initialises the push manager, and
 * gives it a per-platform channel map from getPushChannelConfig. It then switches individual
 * vendor channels on or off and finally starts the manager with a PushReceiver. All of these steps
 * share one try block, so any exception is logged and the remaining steps are skipped.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valravia.xg.push.BJPlatformType;
import com.valravia.xg.push.BJPushManager;
import com.valravia.xg.push.model.BJPushChannel;
import com.callaria.superclass.push.PushReceiver;
import com.callaria.superclass.setting.AppConfig;
import com.tencent.tpns.baseapi.base.logger.TBaseLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushTask extends BaseTask {

    /**
     * Static, so every PushTask instance shares it; only the first doJob call in the process does
     * any work.
     */
    private static boolean hasInited;

    @NonNull
    private Map<BJPlatformType, List<BJPushChannel>> getPushChannelConfig() {
        Map<BJPlatformType, List<BJPushChannel>> result = new HashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<BJPushChannel> oppoChannelList = new ArrayList<>(2);
            oppoChannelList.add(new BJPushChannel("系统消息", "TODO", null, NotificationManager.IMPORTANCE_DEFAULT));
            oppoChannelList.add(new BJPushChannel("消息通知", "MARKETING", null, NotificationManager.IMPORTANCE_DEFAULT));
            result.put(BJPlatformType.OPPO, oppoChannelList);
        }
        return result;
    }

    private void initCommonPushChannel(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel creation needs API 26; on older versions the manager is fetched but nothing is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("com.callaria.superclass", "常规推送", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    private void initXinGePush(Context context) {
        try {
            TBaseLogger.setDebugLevel(2);
            initCommonPushChannel(context);
            // The channel map and vendor switches are set after init and before start, so they are
            // already in place when start runs.
            BJPushManager.getInstance().init(context);
            BJPushManager.getInstance().setPushChannel(getPushChannelConfig());
            BJPushManager.getInstance().setUseOPPO(true);
            BJPushManager.getInstance().setUseVIVO(true);
            BJPushManager.getInstance().setUseMeiZu(false);
            BJPushManager.getInstance().setUseHuaWei(true);
            BJPushManager.getInstance().setUseXiaoMi(true);
            BJPushManager.getInstance().enableDebug(AppConfig.isDebug);
            BJPushManager.getInstance().start(new PushReceiver());
        } catch (Exception e) {
            Log.e("AppInitializer", "initXinGePush", e);
        }
    }

    public PushTask(@NonNull String name, boolean isAsync, int priority, Application application) {
        super(name, isAsync, priority, application);
    }

    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        // Set before the work begins, so a failed attempt is not retried by a later call.
        hasInited = true;
        initXinGePush(application);
    }
}
