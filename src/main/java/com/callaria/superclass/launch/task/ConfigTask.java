/*
 * Runs a fixed group of configuration setups once per process. Debug toggles and the stay-dialog
 * check come first. Then it applies the teenager-policy status, fetches the switcher config,
 * updates the deep-link whitelist and initializes the float-view blacklist.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.valdenix.coursecard.util.VideoCardABTestManagerKt;
import com.callaria.superclass.base.rock.DebugRockHelperKt;
import com.callaria.superclass.common.util.CommonConfigManager;
import com.callaria.superclass.logic.FloatViewBlackListHelper;
import com.callaria.superclass.schema.deeplink.DeepLinkDispatcher;
import com.callaria.superclass.teenager.TeenagerPolicyManager;

public class ConfigTask extends BaseTask {
    /**
     * This flag is static, so every instance shares it. Once it is set, later doJob calls return
     * at once.
     */
    private static boolean hasInited;

    public ConfigTask(@NonNull String id, boolean runOnMainThread, int priority, Application app) {
        super(id, runOnMainThread, priority, app);
    }

    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        DebugRockHelperKt.initDebugToggle();
        VideoCardABTestManagerKt.canUseStayDialog();
        // The flag is set after the first two calls. If either of them throws, the next doJob runs
        // them again. A throw from the calls below leaves the flag set, and those calls are not
        // retried.
        hasInited = true;
        TeenagerPolicyManager.performAgreeStatus(application);
        CommonConfigManager.fetchSwitcherJSONObject(application);
        DeepLinkDispatcher.getInstance().updateDeepLinkWhiteList(application);
        FloatViewBlackListHelper.INSTANCE.initBlackList();
    }

}
