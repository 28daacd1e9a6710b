/*
 * Once per process, looks up the user service through ARouter by path and calls initEyeNurse with
 * the application.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.router.service.IUserService;

/*
 *  护眼初始化
 */
public class EyeNurseTask extends BaseTask {

    private static boolean hasInited;

    public EyeNurseTask(@NonNull String id, boolean runOnMainThread, int priority, Application app) {
        super(id, runOnMainThread, priority, app);
    }

    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        hasInited = true;
        // The navigation result is cast straight to IUserService. The static flag is already set
        // at this point, so a failed lookup or init is not retried by a later doJob.
        IUserService userService = (IUserService) ARouter.getInstance().build("/user/user_service").navigation();
        userService.initEyeNurse(application);
    }
}
