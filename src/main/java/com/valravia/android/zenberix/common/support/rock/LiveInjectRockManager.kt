/*
 * Holds process-wide switches for live-room behaviour; some are set directly and some are read
 * from commonParam on every access. Map-backed flags default to enabled: they are false only when
 * the key's value is exactly the string "false", so a null map or a missing key yields true. The
 * keyboard-fix flags are set from comma-separated model lists and exposed through getter
 * functions.
 */
package com.valravia.android.zenberix.common.support.rock

import android.os.Build
import android.text.TextUtils
import java.util.HashMap

object LiveInjectRockManager {
    var reportTimeInterval = 0L

    var supportVoiceDataStatistic: Boolean = true
    // 是否强制横屏
    var forceLandscape: Boolean = false
    val interactCardImgCenterLast: Boolean
        get() = !TextUtils.equals(commonParam?.get("supportForbidPull"), "false")
    val adjustTeamSize: Boolean
        get() = !TextUtils.equals(commonParam?.get("adjustTeamSize"), "false")
    private var fixKeyBoardNoDelay: Boolean = false
    private var forceFixKeyBoard: Boolean = false
    var correctLiveSize = false
    val liveSendKeyCode: Boolean
        get() = !TextUtils.equals(commonParam?.get("liveSendKeyCode"), "false")
    var flowMeasureWhenAnim: Boolean = true
    var chatDisplayClosePB = false
    var chatDisplayCloseDov = false
    var tellDefaultDefinition = true
    var supportVideoCrop = true
    /**
     * useChatSkin defaults to "0", which turns off both skin flags. A value of "1" enables only
     * useChatSkinNoStroke, and "2" enables both flags.
     */
    val useChatSkinNo: Boolean
        get() = getUseChatSkinParam() == "2"
    val useChatSkinNoStroke: Boolean
        get() = getUseChatSkinParam() == "1" || getUseChatSkinParam() == "2"

    var measureAlwaysOnChange = false
    var isCorrectOrientation = false
    var isCorrectBottomInput = false
    var isCorrectOrientationForce = false
    var isPermissionNecessary = false
    var holderPanelDelay = false

    var isFixKeyBoard = false
    val supportOutKeyboard: Boolean
        get() = !TextUtils.equals(commonParam?.get("supportOutKeyboard"), "false")

    var adjustCameraLevel = false

    var isInWhiteUser = false

    var commonParam: HashMap<String, String>? = null

    private fun getUseChatSkinParam(): String {
        return commonParam?.get("useChatSkin") ?: "0"
    }

    // 1: 按厂商判断音量变化, 2: 按机型判断音量变化
    private fun getCheckCanVolumeChange(): String {
        return commonParam?.get("checkCanVolumeChange") ?: "2"
    }

    fun isFixKeyBoardNoDelay(): Boolean = fixKeyBoardNoDelay

    fun isForceFixKeyBoard(): Boolean = forceFixKeyBoard

    /**
     * Both volume checks compare lowercased device strings. Mode "1" matches only the listed
     * manufacturers, and the default mode "2" matches only the listed models, so the two checks
     * never hold at the same time.
     */
    fun isCheckVolumeOnlyManufacturer(): Boolean {
        return getCheckCanVolumeChange() == "1" && (TextUtils.equals(Build.MANUFACTURER.lowercase(), "coolpad") || TextUtils.equals(Build.MANUFACTURER.lowercase(), "zhenqing"))
    }

    fun isCheckVolumeOnlyModel(): Boolean {
        return getCheckCanVolumeChange() == "2" && (TextUtils.equals(Build.MODEL.lowercase(), "cp3at2") || TextUtils.equals(Build.MODEL.lowercase(), "tyh123u"))
    }

    fun setFixKeyBoardNoDelay(models: String?) {
        // A list without a comma returns early and keeps the previous value, so a single model
        // only takes effect as "X1,". Entries must equal Build.MODEL exactly, including case and
        // spaces; for example, "X1,X2" on model X2 sets the flag to true.
        if (models.isNullOrBlank() || !models.contains(",")) return
        val split = models.split(",")
        fixKeyBoardNoDelay = split.contains(Build.MODEL)
    }

    fun setForceFixKeyBoard(models: String?) {
        if (models.isNullOrBlank() || !models.contains(",")) return
        val split = models.split(",")
        forceFixKeyBoard = split.contains(Build.MODEL)
    }
}
