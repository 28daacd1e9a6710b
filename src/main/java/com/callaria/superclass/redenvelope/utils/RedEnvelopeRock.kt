/*
 * Reads the remote toggle that takes the envelope feature offline: synchronously for a yes/no
 * answer, or asynchronously to prefetch it and log its state.
 */
package com.callaria.superclass.redenvelope.utils

import com.ixtavan.rock.ToggleCallback
import com.ixtavan.rock.http.pojo.Toggle
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.statistical.Tracker

object RedEnvelopeRock {
    fun isOffline(): Boolean {
        // A null toggle or a disallowed one both give false.
        return RockUtils.getSyncToggle(RockToggleName.GameRedEnvelopeOffline, false)?.isAllow() == true
    }

    fun preFetch() {
        RockUtils.getAsyncToggle(RockToggleName.GameRedEnvelopeOffline, object : ToggleCallback {
            override fun onFailure(exception: Exception) {
                Tracker.e(exception).withActionDisplay("趣味红包-开关状态 异常").track()
            }

            override fun onSuccess(toggle: Toggle) {
                Tracker.d("趣味红包-开关状态${toggle.isAllow}").track()
            }
        })
    }
}
