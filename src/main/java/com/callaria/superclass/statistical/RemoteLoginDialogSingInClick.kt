/*
 * Holds top-level functions that each send one analytics event with a fixed ID. The three remote
 * login dialog functions send an empty parameter map through the application context. mainTabClick
 * instead sends a click event through UploadHubble, carrying the current subject ID and that
 * subject's name.
 */
package com.callaria.superclass.statistical

import android.content.Context

import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.common.util.UploadHubble

import java.util.HashMap

fun remoteLoginDialogSingInClick(){
    val map = HashMap<String, String>()
    HubbleStatisticsUtils.onEvent(
        Env.getApplicationContext(), "6753880175634432",map
    )
}

fun remoteLoginDialogCancelClick(){
    val map = HashMap<String, String>()
    HubbleStatisticsUtils.onEvent(
        Env.getApplicationContext(), "6753878228559872",map
    )
}

fun remoteLoginDialogShow(){
    val map = HashMap<String, String>()
    HubbleStatisticsUtils.onEvent(
        Env.getApplicationContext(), "6753877394548736",map
    )
}

fun mainTabClick(context: Context?){
    val channelId = SubjectInterestedManager.getPageCurSubjectId()
    var channelName= ""
    // 取第一个 id 与当前科目一致的科目名称
    for (data in SubjectInterestedManager.userSubjectList) {
        // subjectId is turned into a string to match channelId. If no subject matches, the name
        // stays empty.
        if (data.subjectId.toString() == channelId) {
            // A matching subject with a null name also gives an empty name.
            channelName = data.name ?: ""
            break
        }
    }
    UploadHubble.getInstance()
        .put("channel_ID", channelId)
        .put("channel_Name", channelName)
        .commitClick(context, "8090429683755008")
}
