/*
 * Builds a mini-program launch path from a parameter map and hands it to OpenMiniProgramUtil.
 * openWechatProgram first assembles the course and QR-code parameters. It then updates
 * RetentionPopupManager and the calendar reminder state and stashes the same jump data. Only after
 * that does it call the full openMiniProgram overload.
 */
package com.callaria.superclass.common.followwechat

import android.content.Context
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.data.WechatJumpData
import com.callaria.superclass.common.share.OpenMiniProgramUtil
import com.callaria.superclass.common.util.appendUriParameter
import com.callaria.superclass.common.utils.RetentionPopupManager
import com.callaria.superclass.course.utils.CourseEnrollCalendarReminderManager
import com.callaria.superclass.wechat.R
import java.net.URLEncoder

fun openMiniProgram(
    context: Context?,
    path: String?,
    appId: String?,
    param: Map<String, String?>
) {
    // Always requests the confirm-dialog check, unlike openWechatProgram, whose default is false.
    openMiniProgram(context, path, appId, param, true)
}

fun openMiniProgram(
    context: Context?,
    path: String?,
    appId: String?,
    param: Map<String, String?>,
    checkConfirmDialogToggle: Boolean = true,
    toastDescription: String = "",
    jumpToBusinessWechat: String? = ""
) {
    // Entries are copied in the map's iteration order, and null values are carried through
    // unchanged.
    val paramList: MutableList<Pair<String, String?>> = ArrayList(param.size)
    for (entry in param.entries) {
        paramList.add(Pair(entry.key, entry.value))
    }
    // A null path is treated as empty, so the parameters are appended to an empty string.
    val finalUrl = (path ?: "").appendUriParameter(paramList)
    MyLogger.d("jump_wechat", "finalUrl = $finalUrl , appId = $appId")
    // Without a context the tip falls back to an empty string.
    var uninstallWechatTip = context?.getString(R.string.uninstall_wechat_tip) ?: ""
    OpenMiniProgramUtil.openMiniProgram(
        context,
        finalUrl,
        appId,
        uninstallWechatTip,
        checkConfirmDialogToggle,
        toastDescription,
        jumpToBusinessWechat
    )
}

fun openWechatProgram(
    context: Context?,
    weChatGroupQrCodeData: WeChatGroupQrCodeData?,
    publicClassType: String?,
    orderId: String?,
    clazzNumber: String = "",
    checkConfirmDialogToggle: Boolean = false,
    toastDescription: String? = "",
    jumpToBusinessWechat: String? = ""
) {
    // Nothing runs, not even the enrollment report, when no QR-code data is given.
    weChatGroupQrCodeData ?: return
    OpenMiniProgramUtil.hubbleEnrollCourseToMiniProgram(weChatGroupQrCodeData.appId, weChatGroupQrCodeData.courseId, orderId)
    // A blank or null QR URL and any encoding failure all yield an empty url parameter; for
    // example "a b/c" encodes to "a+b%2Fc".
    val encodeUrl = try {
        if (weChatGroupQrCodeData.qrCodeUrl?.isNotBlank() == true) {
            URLEncoder.encode(weChatGroupQrCodeData.qrCodeUrl, "UTF-8")
        } else {
            ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
    val buildParamMap = mutableMapOf<String, String?>().apply {
        this["source"] = "4"
        this["url"] = encodeUrl
        this["ciphertext"] = weChatGroupQrCodeData.ciphertext
        this["courseId"] = weChatGroupQrCodeData.courseId
        this["from"] = weChatGroupQrCodeData.from
        // Read from the signed-in user at call time.
        this["mobile"] = SignInUser.getInstance().userMobile
        this["gkk_type"] = publicClassType
        this["orderId"] = orderId
    }
    RetentionPopupManager.setRetainDialogLogic(orderId)
    RetentionPopupManager.setFromSchema(false)
    CourseEnrollCalendarReminderManager.setCalendarReminderAfterWechatReturn(clazzNumber)
    // The stashed data keeps toastDescription as given, possibly null, while the launch below
    // replaces null with an empty string.
    RetentionPopupManager.stashWechatJumpData(
        WechatJumpData(
            weChatGroupQrCodeData.path,
            weChatGroupQrCodeData.appId,
            buildParamMap,
            checkConfirmDialogToggle,
            toastDescription
        )
    )
    openMiniProgram(
        context,
        weChatGroupQrCodeData.path,
        weChatGroupQrCodeData.appId,
        buildParamMap,
        checkConfirmDialogToggle,
        toastDescription = toastDescription ?: "",
        jumpToBusinessWechat
    )
}
