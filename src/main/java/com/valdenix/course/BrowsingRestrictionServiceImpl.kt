/*
 * Exposes the course module's browsing-restriction feature at a router path and passes every call
 * on to BrowsingRestrictionManager. startTimer stores the recommend flag and both callbacks before
 * it starts the timer. release clears those callbacks and dismisses that context's dialogs.
 */
package com.valdenix.course

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.course.ui.dialog.BrowsingRestrictionManager
import com.callaria.superclass.router.service.IBrowsingRestrictionService

@Route(path = "/course/browsing_restriction")
class BrowsingRestrictionServiceImpl : IBrowsingRestrictionService {
    override fun init(context: Context?) {

    }

    override fun isShowing(context: Context): Boolean {
        // Visibility is keyed by the context's hash code, and a context with no entry counts as
        // not showing.
        return BrowsingRestrictionManager.showingMap[context.hashCode()] ?: false
    }

    override fun release(context: Context) {
        BrowsingRestrictionManager.initCallback(context, null)
        BrowsingRestrictionManager.initDialogCallback(null)
        BrowsingRestrictionManager.dismissAllDialogsForContext(context)
    }

    override fun requestBrowsingApi(context: Context) {
        BrowsingRestrictionManager.requestBrowsingApi(context)
    }

    override fun startTimer(
        context: Context,
        callback: () -> Unit,
        dialogCallback: (Boolean) -> Unit,
        isRecommend: Boolean,
        page: String,
        pageId: String,
    ) {
        // The flag and callbacks are set before startTimer, so the manager already holds them for
        // this context when the timer begins.
        BrowsingRestrictionManager.setRecommend(isRecommend)
        BrowsingRestrictionManager.initCallback(context, callback)
        BrowsingRestrictionManager.initDialogCallback(dialogCallback)
        BrowsingRestrictionManager.startTimer(context, page, pageId)
    }

    override fun stopTimer(context: Context) {
        BrowsingRestrictionManager.stopTimer(context)
    }
}
