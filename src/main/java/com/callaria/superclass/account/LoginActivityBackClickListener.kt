/*
 * Back-button listener that forwards clicks to abTestWorkflow.pressBack and drops clicks that come
 * too fast.
 */
package com.callaria.superclass.account

import android.os.SystemClock
import android.view.View

class LoginActivityBackClickListener(
        private val fastClickInterval: Long,
        private val activity: LoginActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // An untagged view counts as last clicked at 0, so its first click passes; the time is
        // stored only after an accepted click.
        if (SystemClock.elapsedRealtime() - ((v.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long)
                > fastClickInterval) {
            activity.abTestWorkflow.pressBack()
            v.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
