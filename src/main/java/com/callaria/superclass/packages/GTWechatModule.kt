/*
 * Bridges WeChat login and WeChat binding between React Native and the native account code.
 * Authorization requests from JS go to AuthManager with the current activity, and installation
 * checks go to PackageUtils. For binding, the module registers itself on the default EventBus each
 * time the host resumes and unregisters when the host is destroyed. Each BindWeChatEvent is handed
 * to the BindWeChatService found through ARouter. The code that service returns in its callback is
 * emitted to JS as a bindWeChat device event.
 */
package com.callaria.superclass.packages

import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.utils.PackageUtils
import com.callaria.superclass.common.account.AuthManager
import com.callaria.superclass.common.account.BindWeChatEvent
import com.callaria.superclass.router.service.BindWeChatService
import com.wechat.NativeWechatSpec

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GTWechatModule(val context: ReactApplicationContext) :
    NativeWechatSpec(context) {

    init {
        context.addLifecycleEventListener(object : LifecycleEventListener {
            override fun onHostResume() {
                // The isRegistered check stops repeated resumes from registering twice, which
                // EventBus would reject with an exception.
                if (!EventBus.getDefault().isRegistered(this@GTWechatModule)) {
                    EventBus.getDefault().register(this@GTWechatModule)
                }
            }

            override fun onHostPause() {
            }

            override fun onHostDestroy() {
                // After this, binding events are not delivered until a later resume registers the
                // module again.
                EventBus.getDefault().unregister(this@GTWechatModule)
            }
        })
    }

    override fun authWechat(pWeChatState: String?) {
        // With no current activity the request is skipped, and nothing reports back to JS.
        context.currentActivity?.also { activity ->
            AuthManager.authByWeChat(activity, pWeChatState)
        }
    }

    override fun isInstallWechat(): Boolean {
        return PackageUtils.isWechatInstalled(IAppContext.application)
    }

    /**
     * POSTING delivers the event on the same thread that posted it, so the service call and the
     * emit run there.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BindWeChatEvent?) {
        (ARouter.getInstance().build("/user/bind_wechat/service")
            .navigation() as BindWeChatService).receivedBindWeChat(event) { code ->
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.also {
                // The code goes to JS under the key "code" of a bindWeChat event; if the emitter
                // module is unavailable, nothing is sent.
                val params = Arguments.createMap()
                params.putString("code", code)
                it.emit("bindWeChat", params)
            }
        }
    }
}
