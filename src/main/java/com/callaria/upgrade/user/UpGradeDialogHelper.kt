/*
 * Builds upgrade and install prompts through DialogUtils, makes each one non-cancelable, and
 * routes every button press to a private click handler that logs and then runs the caller's
 * lambda. The forced variants have one button, and the normal variants add a cancel button.
 * displayNormalInstallDialog checks the context first, sends analytics events, and on cancel can
 * pass the declined server version to CheckVersionHelper. On the normal upgrade path, Ok can open
 * an app-market page through jumpHuaWeiMarket, which picks the market package by manufacturer.
 */
package com.callaria.upgrade.user

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.common.manufacturer.ManufacturerEnum
import com.callaria.superclass.common.util.GTLoganUtil
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils

/**
 * 弹框工具类
 */
private const val newVersionTitle = "发现新版本"
private const val upgradeButtonText = "马上升级"
private const val installReadyMessage = "安装包已下载完成，安装立即体验最新版本。"
private const val freeTrafficUpdateText = "免流量更新"
private const val cancelButtonText = "取消"

//强制&静默下载安装对话框
fun displayForceInstallDialog(
    context: Context,
    okButtonClick: () -> Unit,
): CommonDialog? {

    UpGradeLogger.d("展示强制安装弹窗")
    // The dialog is nullable, and it is handed back to the caller unchanged, null included.
    val dialog = DialogUtils.dialogSigleButtonMessage(
        context,
        newVersionTitle, installReadyMessage, freeTrafficUpdateText
    ) { type ->
        onForceInstallClick(okButtonClick, type)
    }

    // Clearing both flags leaves the button as the only way out: the back key and taps outside the
    // dialog do not close it.
    dialog?.let {
        it.setCancelable(false)
        it.setCanceledOnTouchOutside(false)
    }

    return dialog
}


private fun onForceInstallClick(
    okButtonClick: () -> Unit,
    type: CommonDialog.CommonDialogClickType
) {
    // Any click type other than Ok only logs, so the caller never hears about a non-Ok result.
    if (type == CommonDialog.CommonDialogClickType.Ok) {
        UpGradeLogger.d("确定按钮点击，开始安装")
        okButtonClick()

    } else {
        UpGradeLogger.d("取消按钮点击")
    }

}


//强制升级对话框

fun displayForceUpgradeDialog(
    context: Context,
    description: String?,
    okButtonClick: () -> Unit
) {
    UpGradeLogger.d("展示强制升级弹窗")
    // Shared by the click lambda and the dismiss listener. It is set before onForceUpgradeClick
    // runs, so a dismissal that follows the Ok press reads true.
    var upgradeAccepted = false
    val dialog = DialogUtils.dialogSigleButtonMessage(
        context,
        newVersionTitle, description, upgradeButtonText
    ) { type ->
        if (type == CommonDialog.CommonDialogClickType.Ok) upgradeAccepted = true
        onForceUpgradeClick(okButtonClick, type)
    }

    dialog?.let {
        it.setCancelable(false)
        it.setCanceledOnTouchOutside(false)
        // A dismiss listener runs on every dismissal, not only a cancel, so event 49329540 is sent
        // only when the upgrade button was not pressed.
        it.setOnDismissListener { if (!upgradeAccepted) onForceUpgradeDismiss(context, it) }
    }

}

private fun onForceUpgradeClick(
    okButtonClick: () -> Unit,
    type: CommonDialog.CommonDialogClickType?
) {
    // type is nullable here, and null falls into the else branch, which only logs.
    when (type) {
        CommonDialog.CommonDialogClickType.Ok -> {

            UpGradeLogger.d("确定按钮点击，去请求权限")
            okButtonClick()
        }
        CommonDialog.CommonDialogClickType.Cancel -> {
            UpGradeLogger.d("取消按钮点击")
        }
        else -> {
            UpGradeLogger.d("其他状态点击")
        }
    }
}

private fun onForceUpgradeDismiss(context: Context, di: DialogInterface) {
    UpGradeLogger.d("点击强制升级弹窗取消")
    HubbleStatisticsUtils.onEvent(context, "49329540")
}

//普通升级对话框
fun displayNormalUpgradeDialog(
    context: Context,
    description: String?,
    huaweiJumpSwitch: Boolean,
    okButtonClick: () -> Unit,
    cancelButtonClick: () -> Unit,
) {
    UpGradeLogger.d("展示普通升级弹窗")
    // Unlike the forced install dialog, the result is not returned, so callers get no handle to
    // this dialog.
    val dialog = DialogUtils.dialogMessage(
        context,
        newVersionTitle, description,
        upgradeButtonText, cancelButtonText,
        { type ->
            onNormalUpgradeClick(
                huaweiJumpSwitch,
                context,
                okButtonClick,
                cancelButtonClick,
                type
            )

        })
    dialog?.let {
        it.setCancelable(false)
        it.setCanceledOnTouchOutside(false)
    }

}

private fun onNormalUpgradeClick(
    huaweiJumpSwitch: Boolean,
    context: Context,
    okButtonClick: () -> Unit,
    cancelButtonClick: () -> Unit,
    type: CommonDialog.CommonDialogClickType?
) {
    when (type) {
        CommonDialog.CommonDialogClickType.Ok -> {
            // With the switch on, Ok opens the market page and okButtonClick is never called on
            // that path.
            if (huaweiJumpSwitch) {
                UpGradeLogger.d("命中华为开关、且是华为设备，跳转应用市场")
                jumpHuaWeiMarket(context)

            } else {
                UpGradeLogger.d("确定按钮点击，去请求权限")
                okButtonClick()

            }

        }
        // Cancel is the only click type that reaches cancelButtonClick.
        CommonDialog.CommonDialogClickType.Cancel -> {
            UpGradeLogger.d("取消按钮点击")
            cancelButtonClick()

        }
        else -> {
            UpGradeLogger.d("其他状态点击")
        }
    }
}

/**
 *@describe 普通安装对话框（已下载完成  去安装）
 * @param context 用户上下文
 * @param callback 弹框状态回掉接口
 * @param recordCancelButton 在弹框安装点取消的时候是否保存对应的状态信息
 * @return true 是否展示弹框
 */
fun displayNormalInstallDialog(
    context: Context?, serverVersion: String?,
    callback: CheckVersionHelper.ShowDialogCallback? = null, recordCancelButton: Boolean = true,
): Boolean {
    // A null context or a finishing Activity returns false without showing anything. An
    // Application context is only logged, and the dialog is still requested.
    if (context == null) {
        UpGradeLogger.e("installDialogCommon,context is null")
        return false
    }
    if (context is Application) {
        UpGradeLogger.e("installDialogCommon,context is application")
    }

    if (context is Activity && context.isFinishing) {
        UpGradeLogger.e("installDialogCommon,activity already finish")
        return false
    }
    // Sent once the checks pass and before the dialog is requested. The Ok and cancel lambdas send
    // 49329488 and 49329502 respectively.
    HubbleStatisticsUtils.onEvent(context, "49329471")
    
    showNormalInstallDialog(context, {
        // Both lambdas notify the callback first, before doing their own work.
        callback?.onDialogDismissOrNotShow()
        // A null serverVersion is passed to install as an empty string.
        ApkDownLoad.install(context, serverVersion.orEmpty())
        HubbleStatisticsUtils.onEvent(context, "49329488")
    }, {
        callback?.onDialogDismissOrNotShow()
        GTLoganUtil.w("更新", "普通更新取消安装")
        HubbleStatisticsUtils.onEvent(context, "49329502")
        // With the default recordCancelButton of true, a cancel passes the version, with null
        // turned into an empty string, to setUserCancelledUpgradePref.
        if (recordCancelButton) {
            CheckVersionHelper.setUserCancelledUpgradePref(serverVersion.orEmpty())
        }

    })

    // true means the dialog was requested, not that it appeared, because the nullable DialogUtils
    // result is not checked here.
    return true
}

private fun showNormalInstallDialog(
    context: Context,
    okButtonClick: () -> Unit,
    cancelButtonClick: (() -> Unit)? = null
) {
    UpGradeLogger.d("展示普通安装弹窗")
    val dialog = DialogUtils.dialogMessage(
        context,
        newVersionTitle, installReadyMessage,
        freeTrafficUpdateText, cancelButtonText
    ) { type ->
        onNormalInstallClick(
            okButtonClick,
            cancelButtonClick,
            type
        )
    }

    dialog?.let {
        it.setCancelable(false)
        it.setCanceledOnTouchOutside(false)
    }

}

private fun onNormalInstallClick(
    okButtonClick: () -> Unit,
    cancelButtonClick: (() -> Unit)?,
    type: CommonDialog.CommonDialogClickType
) {
    // Every non-Ok type counts as a cancel here, unlike the upgrade handlers, which separate
    // Cancel from other types.
    if (type == CommonDialog.CommonDialogClickType.Ok) {
        UpGradeLogger.d("确定按钮点击，开始安装")
        okButtonClick()

    } else {
        UpGradeLogger.d("取消按钮点击")
        cancelButtonClick?.invoke()

    }
}

fun jumpHuaWeiMarket(context: Context) {
    try {
        val packageName = context.packageName
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse("market://details?id=$packageName")
        // On an Honor device the Honor market package is tried first. If no activity resolves with
        // MATCH_DEFAULT_ONLY, the Huawei market package is used instead. Every other manufacturer
        // goes straight to the Huawei market.
        if (ManufacturerEnum.MANUFACTURER_HONOR.matchName()) {
            intent.setPackage("com.hihonor.appmarket")
            if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                intent.setPackage("com.huawei.appmarket")
            }
        }else{
            intent.setPackage("com.huawei.appmarket")
        }
        // NEW_TASK lets the market activity start when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)

    } catch (e: Exception) {
        // Reached on any exception while building or starting the intent, for example
        // ActivityNotFoundException when the chosen market app is not installed.
        GTUIToastManager.showToast("请到应用市场下载最新版本")
    }
}
