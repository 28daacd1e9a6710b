/*
 * Public facade over the single BJPush instance. init must come first: it fetches the singleton
 * and initializes it with a context. While mBjPush is null, every other method except
 * getCurrentType logs an error and returns without effect. Setters only store options, so they
 * must come before start, which installs the callback and begins backend registration.
 */
package com.valravia.xg.push;

import android.content.Context;

import com.valravia.xg.push.callback.BJPushCallback;
import com.valravia.xg.push.model.BJPushChannel;
import com.valravia.xg.push.utils.BJLog;

import java.util.List;
import java.util.Map;

/**
 * push封装 管理类
 */
public class BJPushManager {

    private static final String TAG = "BJPushManager";

    private static volatile BJPushManager mInstance;

    /**
     * Null until init runs; each method checks it to see whether initialization has happened.
     */
    private BJPush mBjPush;

    public static BJPushManager getInstance() {
        if (mInstance == null) {
            synchronized (BJPushManager.class) {
                if (mInstance == null) {
                    mInstance = new BJPushManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置日志等级
     *
     * @param enable 默认为禁用状态（正式发布应用，请禁用掉调试信息）
     */
    public void enableDebug(boolean enable) {
        if (mBjPush == null) {
            BJLog.e(TAG, "push未初始化");
            return;
        }
        // Either value is passed on unchanged; BJPush turns on TPNS debug output for any nonzero
        // level.
        mBjPush.setLogLevel(enable ? 31 : 0);
    }

    /**
     * 获取当前 推送 平台
     *
     * @param context context
     * @return 平台类型
     */
    public BJPlatformType getCurrentType(Context context) {
        // Unlike the other methods, this one initializes on demand, so a null context here throws
        // from BJPush.init.
        if (mBjPush == null) {
            init(context);
        }
        return mBjPush.getPlatformType();
    }

    /** 初始化 */
    public void init(Context context) {
        // Calling init again reuses the same BJPush and runs its init again, replacing the context
        // and persistence helper.
        mBjPush = BJPush.getInstance();
        mBjPush.init(context);
    }

    /** 设置 推送 通道 */
    public void setPushChannel(Map<BJPlatformType, List<BJPushChannel>> pushChannel) {
        if (mBjPush == null) {
            BJLog.e(TAG, "push未初始化");
            return;
        }
        mBjPush.setPushChannel(pushChannel);
    }

    /** 是否只使用腾讯移动推送 SDK */
    public void setUseTPNSOnly(boolean useTPNSOnly) {
        if (mBjPush == null) {
            BJLog.e(TAG, "push未初始化");
            return;
        }
        mBjPush.setUseTPNSOnly(useTPNSOnly);
    }

    /** 是否华为引导到华为系统(需要自己的Activity) 默认 false */
    public void setUseHMSGuideForUpgrade(boolean useHMSGuideForUpgrade) {
        if (mBjPush == null) {
            BJLog.e(TAG, "push未初始化");
            return;
        }
        mBjPush.setUseHMSGuideForUpgrade(useHMSGuideForUpgrade);
    }

    /** 是否使用小米推送 SDK */
    public void setUseXiaoMi(boolean useXiaoMi) {
        if (mBjPush == null) {
            BJLog.e(TAG, "push未初始化");
            return;
        }
        mBjPush.setUseXiaoMi(useXiaoMi);
    }

    /** 是否使用华为推送 SDK */
    public void setUseHuaWei(boolean useHuaWei) {
        if (mBjPush == null) {
            BJLog.e(TAG, "push未初始化");
            return;
        }
        mBjPush.setUseHuaWei(useHuaWei);
    }

    /** 是否使用OPPO推送 SDK */
    public void setUseOPPO(boolean useOPPO) {
        if (mBjPush == null) {
            BJLog.e(TAG, "push未初始化");
            return;
        }
        mBjPush.setUseOPPO(useOPPO);
    }

    /** 是否使用VIVO推送 SDK */
    public void setUseVIVO(boolean useVIVO) {
        if (mBjPush == null) {
            BJLog.e(TAG, "push未初始化");
            return;
        }
        mBjPush.setUseVIVO(useVIVO);
    }

    /** 是否使用魅族推送 SDK */
    public void setUseMeiZu(boolean useMeiZu) {
        if (mBjPush == null) {
            BJLog.e(TAG, "push未初始化");
            return;
        }
        mBjPush.setUseMeiZu(useMeiZu);
    }

    /**
     * 启动 push
     *
     * @param bjPushCallback 监听回调
     */
    public void start(BJPushCallback bjPushCallback) {
        if (mBjPush == null) {
            BJLog.e(TAG, "push未初始化");
            return;
        }
        // The callback is stored before registration begins, so the results that onStarted and
        // onReceiveMessage relay can reach it.
        mBjPush.setPushCallback(bjPushCallback);
        mBjPush.start();
    }

    /**
     * 停止 push
     */
    public void stop() {
        if (mBjPush == null) {
            BJLog.e(TAG, "push未初始化");
            return;
        }
        // Unregisters from the backend recorded by onStarted or loaded from persisted storage.
        mBjPush.stop();
    }
}
