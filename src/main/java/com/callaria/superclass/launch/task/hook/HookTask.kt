/*
 * Startup task that uses a remote toggle to decide whether to call HookManager.trialHookFix, and
 * falls back to a timed check. It requests the toggle asynchronously. Depending on the cached
 * toggle and its syncHook param, it then either hooks at once or posts a main-thread check to run
 * after the timeout. Either async callback records that an answer came, and the delayed check then
 * skips its hook.
 */
package com.callaria.superclass.launch.task.hook

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.ixtavan.rock.ToggleCallback
import com.ixtavan.rock.http.pojo.Toggle
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.launch.task.BaseTask

class HookTask(id: String, isAsync: Boolean, priority: Int, application: Application) : BaseTask(id, isAsync, priority, application) {

    companion object{
        private val TOGGLE_NAME = RockToggleName.HookSystemToggle
        /**
         * 5 * 1000 = 5000 ms before the fallback check runs.
         */
        private const val TOGGLE_TIME_OUT: Long = 5 * 1000
        private var hasInited: Boolean = false
        private const val SYNC_HOOK = "syncHook"
    }

    /**
     * Belongs to each instance. Either async callback sets it, and the delayed main-thread check
     * reads it.
     */
    private var isTouchAsyncToggle = false

    override fun doJob() {
        if (hasInited) return
        hasInited = true

        RockUtils.getAsyncToggle(TOGGLE_NAME, object : ToggleCallback {
            override fun onSuccess(toggle: Toggle) {
                isTouchAsyncToggle = true
                if (toggle.isAllow) {
                    HookManager.trialHookFix()
                }
            }

            // A failed toggle fetch still calls trialHookFix, and the exception is reported to the
            // tracker.
            override fun onFailure(exception: Exception) {
                isTouchAsyncToggle = true
                HookManager.trialHookFix()
                Tracker.e(exception).trackToBizTable()
            }
        })

        // To hook immediately, the cached toggle must allow it and its syncHook param must be
        // true, with false as the default. Otherwise the decision waits for the async answer or
        // the timeout.
        if (CommonRockHelper.isToggleAllow(TOGGLE_NAME) && CommonRockHelper.isToggleParam(TOGGLE_NAME, SYNC_HOOK, false)) {
            HookManager.trialHookFix()
        } else {
            // fall back to hooking after the timeout if the async toggle has not answered yet
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isTouchAsyncToggle) {
                    HookManager.trialHookFix()
                }
            }, TOGGLE_TIME_OUT)
        }
    }

}
