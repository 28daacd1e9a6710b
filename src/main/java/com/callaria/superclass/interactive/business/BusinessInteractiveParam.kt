/*
 * Bundles the user, lesson, room and page URL with timing, business-type and exit-button options
 * for one interactive page session.
 */
package com.callaria.superclass.interactive.business

import com.valravia.android.zenberix_basesdk.util.InteractiveType

import java.io.Serializable

/**
 * Implements Serializable so an instance can be stored in an Android Bundle or Intent extra; url
 * and the timing fields stay mutable.
 */
class BusinessInteractiveParam(
        val userId: String,
        val lessonNumber: String,
        val roomNumber: String,
        var url: String,
        var openTime: Long = 0L, //打开互动页时间
        val businessType: Int = -1, //业务类型
        val verticalTeamType: Int = -1, //具体业务线
        var diffTime: Long = 0,
        var diffWebTime: Long = 0,
        var isCloseExitStyle: Boolean = false, //是否隐藏互动退出按钮/样式
        var interactiveType: InteractiveType = InteractiveType.NONE, //互动业务类型
        var naClosePriority: Boolean = true //互动退出按钮透传到NA是否优先终端处理
) : Serializable {


}
