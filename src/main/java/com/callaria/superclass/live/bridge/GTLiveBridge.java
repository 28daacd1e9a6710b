/*
 * Provides the static entry points that set up the live-class module inside a host app and keep
 * its user data in sync. init must run first: it stores the two client types, configures sharing
 * and playback flags, initializes Env with a listener that routes events to Hubble and errors to
 * Bugly, then starts Hubble and Rock from those stored values and Env data. It also registers the
 * network response handler and asks ARouter for the provider at "/gt_live/provider".
 * updateUserInfo writes the session fields into SignInUser and restarts Hubble and Rock, so they
 * pick up the new user id.
 */
package com.callaria.superclass.live.bridge;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.runtime.listener.EventReportListener;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.LiveInitializer;
import com.callaria.superclass.live.PlayLiveCallbackImpl;
import com.callaria.superclass.live.PlayLiveUtil;
import com.callaria.superclass.network.IResponseHandler;
import com.callaria.superclass.network.RequestManager;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;

import java.util.HashMap;

/**
 * 直播相关初始化，App环境信息补齐
 */
public class GTLiveBridge {

    // App环境相关参数补充
    static String rockClientType = "";
    /**
     * Both client types are read by initHubbleAndRock on every call, so they stay empty strings
     * until init stores the caller's values.
     */
    static String hubbleClientType = "";

    /**
     * The order of steps matters: the client types are stored before initHubbleAndRock reads them,
     * and Env.init runs before it because Hubble and Rock take channel, version and device id from
     * Env.
     */
    public static void init(
            Application application,
            String appKey,
            String appSecret,
            String userAgent,
            String rockClientType,
            String hubbleClientType,
            String apmUrl,
            String buildType,
            GTLiveBridgeListener liveBridgeListener) {

        GTLiveBridge.rockClientType = rockClientType;
        GTLiveBridge.hubbleClientType = hubbleClientType;

        Sharer.init(application);

        PlayLiveCallbackImpl.isSupportComment = false;
        LiveInitializer.setBuildTypeDebug(buildType);

        ZenbeRixPlayBackEngine.isSupportijk = false;

        Env.setIsAgreePrivacyPolicy(true);
        Env.init(
                application,
                false,
                appKey,
                appSecret,
                userAgent,
                apmUrl,
                application.getPackageName(),
                PackageUtils.getChannel(application),
                DeviceUtils.getAndroidDeviceId(application),
                false,
                null,
                null,
                new EventReportListener() {

                    @Override
                    public void onEvent(Context context, String statistic, final HashMap<String, String> param) {
                        // The statistic name and the passed context are not used; every event is
                        // reported under this one fixed id with only the caller's parameters,
                        // using Env's application context.
                        HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), "6182011583293440", param);
                    }

                    @Override
                    public void postError(Throwable error) {
                        BuglyUtil.postError(error);
                    }

                    @Override
                    public void postCatchedException(Exception e) {
                        BuglyUtil.postCatchedException(e);
                    }
                });
        // Called here, after Env.init, so Env already has channel, version and device id; the user
        // id is whatever SignInUser holds at this moment, or null.
        initHubbleAndRock();

        RequestManager.init(application, new IResponseHandler() {
            @Override
            public void clearUserData() {
                LiveLog.record("ResponseHandler", "clearUserData");

            }

            @Override
            public boolean handlerResponse(Context context, int status, String errorInfo) {
                // Each call is logged and then, whatever the status, reported to the listener as
                // session expiry.
                LiveLog.record("ResponseHandler", "handlerResponse status=" + status + ",errorInfo= " + errorInfo);

                // The listener is optional; with a null listener the response is only logged.
                if (liveBridgeListener != null) {
                    liveBridgeListener.onSessionExpire();
                }
                return false;
            }
        });

        // The navigation result is not kept; the call only makes ARouter resolve whatever is
        // registered at this path.
        ARouter.getInstance().build("/gt_live/provider").navigation();
    }

    /**
     * The user id stays null when nobody is signed in, so both SDKs start without a user;
     * hubbleClientType fills two arguments of the Hubble call.
     */
    private static void initHubbleAndRock() {
        String userId = null;
        if (SignInUser.getInstance().isSignIn()) {
            userId = SignInUser.getInstance().getUserId();
        }
        HubbleStatisticsUtils.initHubbleStatistic(
                IAppContext.Companion.getApplication(),
                0,
                hubbleClientType,
                hubbleClientType,
                Env.getChannel(),
                Env.getVersion(),
                Env.getDeviceId(),
                userId);
        // Rock takes its version from the app context and its debug flag from Env.isDebug.
        RockUtils.initRock(rockClientType, IAppContext.Companion.get().rockVersion(), Env.getDeviceId(), userId, Env.isDebug);
    }

    /**
     * Only forwards the class code; the room request and any page opening happen inside
     * PlayLiveUtil.
     */
    public static void performLive(Context context, String classCode) {
        // 直播带入classCode，拉取直播间接口
        PlayLiveUtil.requestLiveRoomInfo(context, classCode);
    }

    /**
     * Every field is overwritten even when the new value is null, and Hubble and Rock are then
     * re-initialized so that they report under the new user id.
     */
    public static void updateUserInfo(String sessionId, String userId, String userName, String mobile) {
        SignInUser signInUser = SignInUser.getInstance();
        if (signInUser != null) {
            signInUser.setSessionId(sessionId);
            signInUser.setUserId(userId);
            signInUser.setUserName(userName);
            signInUser.setUserMobile(mobile);
            initHubbleAndRock();
        }
    }

    /**
     * Implemented by the host app; onSessionExpire is called from the network handler on each
     * handled response.
     */
    public interface GTLiveBridgeListener {
        void onSessionExpire();
    }
}
