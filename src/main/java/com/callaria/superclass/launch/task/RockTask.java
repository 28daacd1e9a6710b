/*
 * Starts the remote toggle system once per process, if the rock init switch allows it. doJob
 * fetches the device id asynchronously and falls back to Env's device id when the result is empty.
 * It adds the user id only for a signed-in user and then calls RockUtils.initRock. The first sync
 * callback runs follow-up work, but only if it reports success. loadRockConfig runs right after
 * initRock is called, inside the same device-id callback.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.rock.BaseLibRockHelper;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.Switcher;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.logic.AppMemoryStatistaicalKt;
import com.callaria.superclass.logic.AutoTestHelperKt;
import com.callaria.superclass.logic.DidCheckHelperKt;
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig;
import com.callaria.superclass.setting.AppConfig;

/**
 * rock 初始化
 */
public class RockTask extends BaseTask {

    private static boolean hasInited;
    /**
     * Set to true after the first sync callback whatever its outcome, so the follow-up block runs
     * at most once; if the first callback reports failure, a later success skips it.
     */
    private static boolean hasSyncFinish;

    public RockTask(@NonNull String name, boolean isAsync, int priority, Application application) {
        super(name, isAsync, priority, application);
    }

    private void loadRockConfig() {
        HubbleStatisticsSDK.setUniqueDid(BaseLibRockHelper.isUniqueDid());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        hasInited = true;
        if (Switcher.getRockInitSwitch(true)) {
            HubbleStatisticsUtils.getDid(did -> {
                String deviceId;
                // TextUtils.isEmpty covers both a null and an empty id.
                if (!TextUtils.isEmpty(did)) {
                    deviceId = did;
                } else {
                    deviceId = Env.getDeviceId();
                }
                // Stays null when nobody is signed in, so the toggle system starts without a user.
                String userId = null;
                if (SignInUser.getInstance().isSignIn()) {
                    userId = SignInUser.getInstance().getUserId();
                }
                RockUtils.initRock(IAppContext.Companion.get().getRockNameSpace(), Env.getVersion(), deviceId, userId, AppConfig.isDebug, (success) -> {
                    if (success) {
                        if (!hasSyncFinish) {
                            AppMemoryStatistaicalKt.reportAppMemory();
                            DidCheckHelperKt.saveIllegalDids();
                            AutoTestHelperKt.saveAutoTestStatus();
                            // Written only on this success path; otherwise the field keeps
                            // whatever value it already had.
                            NetworkConfig.getInstance().isHeaderSensitiveParamEnable = CommonRockHelper.isToggleAllow(RockToggleName.HeaderSensitiveParamEnable);
                        }
                    }
                    hasSyncFinish = true;
                });
                // Does not wait for the sync callback; it runs as soon as initRock returns.
                loadRockConfig();
            });
        }
    }
}
