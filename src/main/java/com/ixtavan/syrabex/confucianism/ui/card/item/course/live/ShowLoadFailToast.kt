/*
 * Shows a short toast with fixed text in the proxy's context when the fail flag given at
 * construction is true; otherwise invoke does nothing.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import android.widget.Toast

class ShowLoadFailToast(
    private val fail: Boolean,
    private val proxy: LiveCourseResourceLoadAndJumpProxy
) {
    suspend operator fun invoke() {
        if (fail) {
            Toast.makeText(
                proxy.mContext,
                "加载失败",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
