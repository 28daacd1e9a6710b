/*
 * Fetches a boolean switch for the key coursecard_ui at most once until the next sign-in or
 * sign-out, and exposes it in rockEnable. Sign-in and sign-out events arriving through EventBus
 * clear the loaded flag, so the next loadCourseCardUiRock call asks the server again.
 */
package com.valdenix.cmstemplate.util

import com.valdenix.cmstemplate.api.RockApiService
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignOutEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object CourseCardRockManager {

    private const val rockKey = "coursecard_ui"

    private var rockLoaded = false

    var rockEnable = false

    init {
        // The object registers itself the first time it is accessed, so it receives no sign events
        // before something touches it.
        EventBus.getDefault().register(CourseCardRockManager)
    }

    suspend fun loadCourseCardUiRock() {
        if (rockLoaded) {
            return
        }
        // The flag is set before the request starts, so repeat calls made while the request is
        // running return at once. A failed request is not retried until the flag is reset.
        rockLoaded = true
        val res = apiCall {
            APIFactory.getApiService(RockApiService::class.java).getRockResult(rockKey)
        }
        // Any non-Success result, or data of false, stores false and replaces an earlier true.
        rockEnable = (res is Success && res.data)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent?) {
        // A null event is ignored and the flag stays as it is.
        event ?: return
        resetLoadState()
    }

    fun resetLoadState() {
        rockLoaded = false
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent?) {
        event ?: return
        resetLoadState()
    }

}
