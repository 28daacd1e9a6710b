/*
 * Routes intercepted page opens for React Native. The settings page goes through intent2Set with
 * the bundle, and other paths open through ARouter without it. interceptAble answers true only for
 * the login page.
 */
package com.callaria.superclass.service

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.interceptor.intent2Set
import com.callaria.superclass.router.service.IReactNativeService

@Route(path = "/rn/react_native_service")
class ReactNativeService : IReactNativeService {

    override fun init(context: Context?) {
    }

    override fun intentInterceptor(context: Context, activityPath: String, bundle: Bundle) {

        if (activityPath == "/user/SettingActivity") {
            intent2Set(context, bundle)
        } else  {
            // The bundle is not passed on here, so its extras reach only the settings path.
            ARouter.getInstance().build(activityPath).navigation(context)
        }
    }

    override fun interceptAble(activityPath: String) :Boolean {
        if(activityPath == "/account/LoginActivity"){
            // A missing toggle counts as not allowed.
            val interceptAble =  RockUtils.getSyncToggle(RockToggleName.ReactNativeLoginSwitch)?.isAllow() ?: false
            // A stored "rn_crash" value of "Login" turns interception off even when the toggle
            // allows it.
            if(interceptAble && Storage.commonMMKV.getString("rn_crash", "") != "Login" ) {
                return true
            }
        }
        return false
    }
}
