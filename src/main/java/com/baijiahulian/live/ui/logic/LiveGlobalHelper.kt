/*
 * Turns a raw class-status string into a ClazzStatusType and passes it to the global dispatcher;
 * vodFilterClazzStatus replaces the incoming status with the playback state while a recorded video
 * is playing or has ended.
 */
package com.baijiahulian.live.ui.logic

import android.text.TextUtils
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.type.ClazzStatusType

/**
 * 辅助方法，app相关
 */


/**
 * 根据状态字符串分发上下课状态
 */
fun handleClazzStatus(status: String?) {
    // Traced before the null check, so null and unknown statuses still leave a record.
    trackFlow("clazzStatus:$status")
    status ?: return
    // Matched by exact state string; an unknown value yields null and nothing is dispatched.
    val type = ClazzStatusType.values().firstOrNull { status == it.state }
    type ?: return
    LiveActionHolder.liveActionDispatcher?.let {
        it.onClazzStatus(type)
    }
}

fun vodFilterClazzStatus(targetStatus: String?, curStatus: String?): String? {
    //视频回看特殊逻辑
    return when {
        // While playing, OnClazz is returned whatever targetStatus is, and dispatched only when
        // targetStatus differs from curStatus.
        LiveSDK.videoPlayStatus == LPConstants.LiveVideoPlayStatus.PLAYING -> {
            //confirm vod status
            if (!TextUtils.equals(targetStatus, curStatus)) {
                //这里如果不一致就重新赋值
                handleClazzStatus(ClazzStatusType.OnClazz.state)
            }
            ClazzStatusType.OnClazz.state
        }
        LiveSDK.videoPlayStatus == LPConstants.LiveVideoPlayStatus.END -> {
            if (!TextUtils.equals(targetStatus, curStatus)) {
                handleClazzStatus(ClazzStatusType.EndClazz.state)
            }
            ClazzStatusType.EndClazz.state
        }
        else -> {
            // Outside playback the target is dispatched even when it equals curStatus.
            handleClazzStatus(targetStatus)
            targetStatus
        }
    }
}
