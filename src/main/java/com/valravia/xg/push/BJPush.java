/*
 * Chooses one push backend at start-up, registers with it, and relays its results to an
 * app-supplied callback on the main thread. BJPushManager configures the single instance, then
 * init stores the application context and begins tracking the current activity. start tries
 * HuaWei, VIVO, OPPO, XiaoMi and MeiZu in that order and falls back to TPNS. When the backend
 * reports through onStartedOnMainThread, the chosen type is cached, persisted and used to create
 * notification channels, and activity tracking ends. stop unregisters from whichever backend is
 * recorded.
 */
package com.valravia.xg.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valravia.xg.push.callback.BJPushCallback;
import com.valravia.xg.push.model.BJPushChannel;
import com.valravia.xg.push.model.BJPushMessage;
import com.valravia.xg.push.utils.BJLog;
import com.valravia.xg.push.utils.BJPushUtils;
import com.valravia.xg.push.utils.CommonSpUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.meizu.cloud.pushsdk.PushManager;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class BJPush implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "BJPush";
    /**
     * The static instance keeps only the application context taken in init, and the activity is
     * held weakly.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile BJPush mInstance;

    private Context mContext;
    /**
     * Bound to the main looper whatever thread builds the object, so everything relayed through it
     * runs on the main thread.
     */
    private Handler mHandler;
    private CommonSpUtils commonSpUtils;
    /**
     * Cached backend type; null until onStarted sets it or getPlatformType loads it.
     */
    private BJPlatformType platformType;
    private BJPushCallback mBjPushCallback;
    /**
     * Most recent activity to be created, started or resumed, held weakly so it can still be
     * collected; only start's HuaWei branch reads it.
     */
    private WeakReference<Activity> weakActivity;

    /**
     * Last level given to setLogLevel; start passes it to the OPPO check.
     */
    private int debugLevel = 0;

    private boolean isUseTPNSOnly = false;
    private boolean isUseHMSGuideForUpgrade = false;
    private boolean isUseXiaoMi = true;
    private boolean isUseHuaWei = true;
    private boolean isUseOPPO = true;
    private boolean isUseVIVO = true;
    private boolean isUseMeiZu = true;

    /**
     * Channels to create per backend type once that backend starts; when null, no channels are
     * created.
     */
    private Map<BJPlatformType, List<BJPushChannel>> pushChannel;

    public BJPush() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void createChannel(final BJPlatformType platformType){
        // NotificationChannel exists only from API 26, so older devices skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(pushChannel != null){
                List<BJPushChannel> channels = pushChannel.get(platformType);
                NotificationManager notiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if(channels != null && notiManager !=  null){
                    for(BJPushChannel channel : channels){
                        // Android treats a create call for an existing channel id as an update, so
                        // repeated starts do not add duplicate channels.
                        NotificationChannel notiChannel = new NotificationChannel(channel.channelId, channel.name, channel.importance);
                        if(!TextUtils.isEmpty(channel.description)){
                            notiChannel.setDescription(channel.description);
                        }
                        notiManager.createNotificationChannel(notiChannel);
                    }
                }
            }
        }
    }

    public static BJPush getInstance() {
        // Double-checked locking: the volatile field publishes the fully built instance to other
        // threads, and the lock ensures the constructor runs at most once.
        if (mInstance == null) {
            synchronized (BJPush.class) {
                if (mInstance == null) {
                    mInstance = new BJPush();
                }
            }
        }
        return mInstance;
    }

    public void setAutoInit(boolean enabled){
        BJPushUtils.setAutoInit(enabled);
    }

    public void setCustomNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
        XGPushManager.setDefaultNotificationBuilder(context, builder);
    }

    /**
     * Reached through BJPushManager.enableDebug with 31 or 0. Needs mContext already set because
     * the TPNS debug flag is set on it, and any nonzero level turns that flag on.
     */
    void setLogLevel(int level) {
        debugLevel = level;
        BJLog.setLogLevel(level);
        XGPushConfig.enableDebug(mContext, level != 0);
    }

    void setPushCallback(BJPushCallback callback) {
        mBjPushCallback = callback;
    }

    /**
     * Channels are created only when onStarted runs, so this map must be set before the backend
     * reports success.
     */
    public void setPushChannel(Map<BJPlatformType, List<BJPushChannel>> pushChannel){
        this.pushChannel = pushChannel;
    }

    void setUseTPNSOnly(boolean useTPNSOnly) {
        isUseTPNSOnly = useTPNSOnly;
    }

    void setUseHMSGuideForUpgrade(boolean useHMSGuideForUpgrade) {
        isUseHMSGuideForUpgrade = useHMSGuideForUpgrade;
    }

    void setUseXiaoMi(boolean useXiaoMi) {
        isUseXiaoMi = useXiaoMi;
    }

    void setUseHuaWei(boolean useHuaWei) {
        isUseHuaWei = useHuaWei;
    }

    void setUseOPPO(boolean useOPPO) {
        isUseOPPO = useOPPO;
    }

    void setUseVIVO(boolean useVIVO) {
        isUseVIVO = useVIVO;
    }

    void setUseMeiZu(boolean useMeiZu) {
        isUseMeiZu = useMeiZu;
    }

    /**
     * Registers with exactly one backend; its result arrives later through onStartedOnMainThread.
     * Does nothing until init has stored a context.
     */
    void start() {
        if (mContext == null) {
            return;
        }

        if (isUseTPNSOnly) {
            BJLog.d(TAG, "百家手机系统，使用腾讯移动推送SDK");
            BJPushUtils.registerTPNSPush(mContext);
        } else {
            // The first branch whose flag is on and whose BJPushUtils check passes wins. For
            // example, with isUseHuaWei false on a device passing both the VIVO and OPPO checks,
            // only VIVO registers.
            if (isUseHuaWei && BJPushUtils.isUseHuaWeiPush(mContext)) {
                BJLog.d(TAG, "使用华为推送SDK");
                Activity activityContext = null;
                if(weakActivity != null){
                    activityContext = weakActivity.get();
                }
                // The activity is used only when upgrade guidance is requested and the tracked
                // activity has not been collected; otherwise the application context is used.
                if (isUseHMSGuideForUpgrade && activityContext != null) {
                    BJLog.d(TAG, "使用华为推送SDK activityContext");
                    BJPushUtils.registerHuaWeiPush(activityContext);
                } else {
                    BJLog.d(TAG, "使用华为推送SDK applicationContext");
                    BJPushUtils.registerHuaWeiPush(mContext);
                }
            } else if (isUseVIVO && BJPushUtils.isUseVivoPush(mContext)) {
                BJLog.d(TAG, "使用VIVO推送SDK");
                BJPushUtils.registerVIVOvPush(mContext);
            } else if (isUseOPPO && BJPushUtils.isUseOppoPush(mContext, debugLevel)) {
                BJLog.d(TAG, "使用OPPO推送SDK");
                BJPushUtils.registerOPPOPush(mContext);
            } else if (isUseXiaoMi && BJPushUtils.isUseXiaoMiPush(mContext)) {
                BJLog.d(TAG, "使用小米推送SDK");
                BJPushUtils.registerXiaoMiPush(mContext);
            } else if (isUseMeiZu && BJPushUtils.isUseMeiZuPush(mContext)) {
                BJLog.d(TAG, "使用魅族推送SDK");
                BJPushUtils.registerMeiZuPush(mContext);
            } else {
                // Reached when every vendor flag is off or its device check fails.
                BJLog.d(TAG, "非百家手机系统，使用腾讯移动推送SDK");
                BJPushUtils.registerTPNSPush(mContext);
            }
        }
    }

    void stop(){
        // platformType is set only by onStarted or getPlatformType, so it is read through
        // getPlatformType, which falls back to the persisted value. Unknow matches no case, so
        // nothing is unregistered.
        switch (getPlatformType()){
            case TPNS:
                XGPushManager.unregisterPush(mContext);
                break;
            case XinGe:
                XGPushManager.unregisterPush(mContext);
                break;
            case OPPO:
                HeytapPushManager.unRegister();
                break;
            case VIVO:
                // turnOffPush reports through the listener; state 0 is logged as success, and any
                // other value is logged as an error with the code.
                PushClient.getInstance(mContext).turnOffPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        if(state != 0){
                            BJLog.e(TAG, "关闭push异常[" + state + "]");
                        }else {
                            BJLog.i(TAG, "关闭push成功");
                        }
                    }
                });
                break;
            case Xiaomi:
                MiPushClient.unregisterPush(mContext);
                break;
            case Huawei:
                // This case deletes the token through BJPushUtils instead of calling an unregister
                // method.
                BJPushUtils.deleteHuaWeiToken(mContext);
                break;
            case Meizu:
                // Unregistering here needs the app id and key, read by BJPushUtils.getMetaData
                // under these two keys.
                String appId = BJPushUtils.getMetaData(mContext, "MEIZU_APP_ID");
                String appKey = BJPushUtils.getMetaData(mContext, "MEIZU_APP_KEY");
                PushManager.unRegister(mContext, appId, appKey);
                break;
        }
    }

    /**
     * Posts to the main handler, so onStarted and the app callback run on the main thread whatever
     * thread calls this.
     */
    public void onStartedOnMainThread(final BJPlatformType type, final String token) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onStarted(type, token);
            }
        });
    }

    /**
     * 初始化成功的回调
     *
     * @param type  平台类型
     * @param token token
     */
    private void onStarted(BJPlatformType type, String token) {
        // Set first so getPlatformType and a later stop both see this backend.
        platformType = type;

        this.createChannel(type);

        // Persisting lets getPlatformType recover the type after a restart, when platformType
        // starts out null. Without a helper the method builds one from mContext; with neither, the
        // type is kept only in memory.
        if (commonSpUtils != null) {
            commonSpUtils.savePlatformType(type);
        } else if (mContext != null) {
            commonSpUtils = new CommonSpUtils(mContext);
            commonSpUtils.savePlatformType(type);
        }

        if (mBjPushCallback != null) {
            mBjPushCallback.onStarted(mContext, type, token);
        }

        // Activity tracking serves only the HuaWei registration in start, so it ends once a
        // backend has started; later activities no longer update weakActivity.
        Context appContext = mContext;
        if (appContext != null) {
            Application applicationContext = (Application) appContext.getApplicationContext();
            applicationContext.unregisterActivityLifecycleCallbacks(this);
        }
    }

    /**
     * 收到消息的回调
     *
     * @param message 消息
     */
    public void onReceiveMessage(final BJPushMessage message) {
        // 放到主线程中执行
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is read when the posted task runs, so a callback set after posting
                // still gets the message; with none set, the message is dropped.
                if (mBjPushCallback != null) {
                    mBjPushCallback.onReceiveMessage(mContext, message);
                }
            }
        });
    }

    /**
     * Returns the cached type, else the persisted one, else Unknow when there is no context.
     * Unknow is cached as well, so it keeps being returned after a later init until onStarted
     * replaces it.
     */
    BJPlatformType getPlatformType() {
        if (platformType == null) {
            if (commonSpUtils != null) {
                platformType = commonSpUtils.getPlatformType();
            } else {
                if (mContext != null) {
                    commonSpUtils = new CommonSpUtils(mContext);
                    platformType = commonSpUtils.getPlatformType();
                } else {
                    platformType = BJPlatformType.Unknow;
                }
            }
        }

        return platformType;
    }

    /**
     * Must come before start, stop and the other BJPushManager calls. It keeps the application
     * context so the static instance holds no activity, and setLogLevel(0) runs after mContext is
     * assigned because it uses that context.
     */
    void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }

        mContext = context.getApplicationContext();
        commonSpUtils = new CommonSpUtils(mContext);
        setLogLevel(0);

        // 注册回调，记录当前 Activity
        Context appContext = mContext;
        if (appContext != null) {
            Application applicationContext = (Application) appContext.getApplicationContext();
            applicationContext.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        BJLog.d(TAG, "onActivityCreated: ");
        // Created, started and resumed callbacks all record the activity, so weakActivity follows
        // whichever activity last reached one of these states.
        weakActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BJLog.d(TAG, "onActivityDestroyed: ");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BJLog.d(TAG, "onActivityPaused: ");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BJLog.d(TAG, "onActivityResumed: ");
        weakActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        BJLog.d(TAG, "onActivitySaveInstanceState: ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BJLog.d(TAG, "onActivityStarted: ");
        weakActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BJLog.d(TAG, "onActivityStopped: ");
    }
}
