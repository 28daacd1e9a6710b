/*
 * Sends address-sync dialog events to HubbleStatisticsUtils, tagged with the page in currentPage.
 * currentPage starts as SETTING and is changed only by setCurrentPage. The id and name extensions
 * map each page to the values sent, with ORDER handled by their else branches.
 */
package com.callaria.superclass.common.address.utils

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.utils.BuglyUtil

const val ADDRESS_SYN_DIALOG_SHOW = "10020105259870208"
const val ADDRESS_SYN_DIALOG_DISAGREE = "10020108960819200"
const val ADDRESS_SYN_DIALOG_AGREE = "10020111447058432"

private var currentPage: CurrentPage = CurrentPage.SETTING

/**
 * Any exception while building or sending the event goes to BuglyUtil and is not rethrown.
 */
fun addressSynDialog(hubbleId: String) {
    try {
        val pageParams: MutableMap<String, String> = mutableMapOf()
        // name() resolves to the extension below, not the enum's name property, so the display
        // label is sent.
        pageParams["page"] = currentPage.name()
        pageParams["page_id"] = currentPage.id()

        HubbleStatisticsUtils.onEvent(IAppContext.getApplication(), hubbleId, HashMap(pageParams))
    } catch (e: Exception) {
        BuglyUtil.postError(e)
    }
}

fun getCurrentPage(): CurrentPage {
    return currentPage
}

fun CurrentPage.id(): String = when(this) {
    CurrentPage.SETTING -> "5661141169432576"
    CurrentPage.MATERIAL -> "9014181949368320"
    else -> "5661195057588224"
}

fun CurrentPage.name(): String = when(this) {
    CurrentPage.SETTING -> "设置页"
    CurrentPage.MATERIAL -> "我的资料"
    else -> "订单页"
}

fun setCurrentPage(page: CurrentPage) {
    currentPage = page
}
