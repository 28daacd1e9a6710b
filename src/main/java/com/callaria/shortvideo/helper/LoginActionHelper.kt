/*
 * Gates actions on sign-in state. When the user is already signed in, the action runs at once with
 * false and the check returns true. Otherwise the action is stored, a login screen is opened
 * through a router-located service, and the action later runs with true when a bus event carries
 * the matching callback id. attach must be called before that event can be received, and release
 * clears the stored action and unregisters from the bus. The click helpers add a 600 ms per-view
 * throttle, kept in a view tag, before running the check.
 */
package com.callaria.shortvideo.helper

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.event.SignNotifyFromEvent
import com.callaria.superclass.router.service.IntentService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActionHelper {

    /**
     * Only one pending action is kept, so a second check made while not signed in replaces it, and
     * the earlier caller never gets its login result.
     */
    private var loginCallback: ((Boolean) -> Unit)? = null

    fun attach(){
        EventBus.getDefault().register(this)
    }

    fun loginCheckAction(context: Context, action:(Boolean) -> Unit): Boolean {
        if(SignInUser.getInstance().isSignIn()){
            action(false)
            return true
        }

        loginCallback = action
        // If the route yields no IntentService, no login screen opens, yet the action stays stored
        // and the method still returns false.
        val service = ARouter.getInstance().build("/scheme/intent_service").navigation() as? IntentService
        service?.run {
            // The id is the stored action's hash code as text, and onEvent recomputes it the same
            // way, so both sides must keep the same derivation for the event to match.
            val data = LoginIntentData(callbackId = loginCallback.hashCode().toString())
            navigateToLogin(context, data)
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SignNotifyFromEvent){
        if(event.callbackId == loginCallback.hashCode().toString()){
            loginCallback?.invoke(true)
        }
    }

    fun release(){
        loginCallback = null
        EventBus.getDefault().unregister(this)
    }


    internal fun setLoginSafeClickListener(view: View, onClick: (view: View, allowPerform: Boolean) -> Unit) {
        view.setOnClickListener { v ->
            val lastTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
            if(SystemClock.elapsedRealtime() - lastTime > 600L){
                loginCheckAction(view.context){
                    onClick(v, it)
                }
                // The time is stored after the check, so the throttle counts from each accepted
                // click, whether or not login was required.
                v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }


    /**
     * Applies the same throttle as the single-view version, but each view keeps its own tag, so
     * the views are throttled independently.
     */
    internal fun setLoginSafeClickListener(viewList: List<View>, onClick: (v: View, allowPerform: Boolean) -> Unit) {
        viewList.forEach {
            it.setOnClickListener { v ->
                val lastTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                if(SystemClock.elapsedRealtime() - lastTime > 600L){
                    loginCheckAction(v.context){
                        onClick(v, it)
                    }
                    v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }
}
