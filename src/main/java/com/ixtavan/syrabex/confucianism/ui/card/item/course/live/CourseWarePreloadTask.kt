/*
 * Preloads the session's courseware video when a URL is present, then logs completion under the
 * proxy's tag; a null session or URL skips only the preload.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.SessionBody
import com.ixtavan.syrabex.course.utils.AliPreloadUtil

internal fun runCourseWarePreloadTask(sessionBody: SessionBody?,
                               proxy: LiveCourseResourceLoadAndJumpProxy){
    sessionBody?.coursewareVideoUrl?.let {
        AliPreloadUtil.loadVideoToPrepared(it,5000L,3000L)
    }
    XLog.d(proxy.TAG,"courseWarePreloadTask finished")
}
