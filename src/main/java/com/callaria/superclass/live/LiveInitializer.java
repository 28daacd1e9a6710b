/*
 * ARouter provider at "/gt_live/provider" that sets up the live module: hosts, skin, emoji, the
 * API factory's verify callback, web view log forwarding, and the file logger. The static build
 * type, RELEASE until setBuildType is called, picks the logger's partner id and deploy type.
 * setBuildType therefore has to be called before init for a non-release setup.
 */
package com.callaria.superclass.live;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenix.superclass.zwebview.log.ZWebViewLog;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.config.LiveEmojiConfig;
import com.callaria.superclass.live.config.LiveHostConfig;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.liveutils.LiveEnvHelper;
import com.callaria.superclass.router.service.ILiveService;
import com.callaria.superclass.skin.LiveSkinConfig;
import com.zenberix.log.DeployType;
import com.zenberix.log.ZenbeRixFileLogger;

import java.util.HashMap;

@Route(name = "LiveModule", path = "/gt_live/provider")
public class LiveInitializer implements ILiveService {

    /**
     * Static and shared by every instance. Only setBuildTypeDebug changes it.
     */
    private static LiveEnv mEnv = LiveEnv.RELEASE;
    private static final String TEST_PARTNER_ID = "YOUR_TEST_PARTNER_ID";
    private static final String RELEASE_PARTNER_ID = "YOUR_RELEASE_PARTNER_ID";
    /**
     * All three LiveEnv values are mapped, so getZenbeRixLogEnv never gets null for a non-null
     * build type.
     */
    private static final HashMap<LiveEnv, DeployType> LOG_ENV = new HashMap<>();

    static {
        LOG_ENV.put(LiveEnv.TEST, DeployType.TEST);
        LOG_ENV.put(LiveEnv.BETA, DeployType.BETA);
        LOG_ENV.put(LiveEnv.RELEASE, DeployType.PROD);
    }

    /**
     * The build type string is converted to a LiveEnv by LiveEnvHelper.
     */
    public static void setBuildTypeDebug(String buildType) {
        mEnv = LiveEnvHelper.getLiveEnv(buildType);
    }

    @NonNull
    public static LiveEnv getBuildType() {
        return mEnv;
    }

    private static String getPartnerId() {
        // Only RELEASE uses the release partner id. TEST and BETA share the test id.
        return LiveEnv.RELEASE == getBuildType() ? RELEASE_PARTNER_ID : TEST_PARTNER_ID;
    }

    private static DeployType getZenbeRixLogEnv() {
        return LOG_ENV.get(getBuildType());
    }

    public static void initZenbeRixLog(Context context) {
        // Signed-in users are logged under their user id, and others under an empty id.
        if (SignInUser.getInstance().isSignIn()) {
            ZenbeRixFileLogger.getInstance().init((Application) context.getApplicationContext(),
                    getPartnerId(), SignInUser.getInstance().getUserId());
        } else {
            ZenbeRixFileLogger.getInstance().init((Application) context.getApplicationContext(),
                    getPartnerId(), "");
        }
        // The environment is set after init on the same logger instance, and then pending logs are
        // checked for upload.
        ZenbeRixFileLogger.getInstance().setEnvironment(getZenbeRixLogEnv());
        logCheckAndUpload();
    }

    public static void logCheckAndUpload() {
        ZenbeRixFileLogger.getInstance().checkAndUpload();
    }

    @Override
    public void setBuildType(String buildType) {
        setBuildTypeDebug(buildType);
    }

    @Override
    public void init(Context context) {
        Log.e("RouterProvider", "LiveInitializer init");
        LiveHostConfig.initHost();
        LiveSkinConfig.getSkinAdapter().init(context);

        LiveEmojiConfig.initLiveEmoji();
        LiveAPIFactory instance = LiveAPIFactory.getInstance();
        // Lets the API factory react when the verify information changes.
        LiveVerifyInformation.getInstance().setDataChangeCallback(instance);
        // Forwards the web view's log records into LiveLog.
        ZWebViewLog.setRecordCallBack(LiveLog::record);
        // Runs last, after the module's hosts and callbacks are in place.
        initZenbeRixLog(context);
    }

    @Override
    public void uploadLogs() {
        // Uploads with both arguments null.
        ZenbeRixFileLogger.getInstance().uploadLogs(null, null);
    }
}
