/*
 * ARouter service that, when told an install has finished, logs it and refreshes the crash info.
 * init does nothing.
 */
package com.callaria.superclass.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.launch.crash.CrashUtils
import com.callaria.superclass.launch.crash.logan.CrashLogUtils
import com.callaria.superclass.router.service.ILaunchService

@Route(path = "/launch/service")
class LaunchServiceImpl : ILaunchService {
    override fun init(context: Context) {
    }

    override fun updateCrashInfoAfterInstall(context: Context?) {
        CrashLogUtils.log("MainActivity", "receive InstallFinishEvent")
        // A null context still logs the event but skips the crash-info update.
        context?.let {
            CrashUtils.updateCrashInfoAfterInstall(context)
        }
    }
}
