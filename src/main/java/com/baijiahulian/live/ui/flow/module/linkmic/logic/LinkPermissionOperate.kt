/*
 * Runs the permission flow for joining a link mic. performRequestApplyType shows the
 * teacher-invite dialog. OK starts requestPermissions and replies to the view model with true or
 * false once the outcome is known. Cancel replies false at once. requestPermissions keeps the
 * RuntimePermissionManager until one of its callbacks fires, then recycles it. A granted request
 * also starts the bluetooth request. The context must be a FragmentActivity, because the view
 * model is fetched from it.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.logic

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.module.linkmic.FlowLinkMicViewModel
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.logic.BluetoothOption
import com.baijiahulian.live.ui.logic.requestBluetoothPermissionInLive
import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog
import com.valravia.android.zenberix_basesdk.util.checkPageSafe

class LinkPermissionOperate constructor(private val context: Context) {

    /**
     * Set by each requestPermissions call and cleared by recyclePermission after either outcome.
     */
    private var permissionManager: RuntimePermissionManager? = null

    /**
     * Lazy, so the cast to FragmentActivity only happens on first use; any other context type
     * fails there with a ClassCastException.
     */
    private val linkViewModel: FlowLinkMicViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(FlowLinkMicViewModel::class.java)
    }

    /**
     * 权限请求结束后回收权限管理器
     */
    private fun recyclePermission() {
        permissionManager?.recycle(context)
        permissionManager = null
    }

    private fun requestBluetoothPermission() {
        requestBluetoothPermissionInLive(BluetoothOption(context, 104), linkViewModel.touchLiveRoom())
    }

    /**
     * 老师邀请上麦弹框
     */
    fun performRequestApplyType(linkPermission: LinkPermission) {
        // When checkPageSafe fails, no dialog is shown and no reply is sent.
        if (!context.checkPageSafe()) return
        val message = "老师邀请你${linkPermission.operateText}"
        // Only the Ok and Cancel click types act; any other click type sends no reply.
        CommonDialog.show(context, "", message, "立即开启", "保持关闭") {
            if (it == CommonDialog.CommonDialogClickType.Ok) {
                // Here the reply waits for the permission outcome instead of being sent on the
                // click.
                requestPermissions(
                        linkPermission,
                        successCallback = {
                            linkViewModel.requestMiniRoomPublishReply(linkPermission, true)
                        },
                        failCallback = {
                            linkViewModel.requestMiniRoomPublishReply(linkPermission, false)
                        }
                )
                //埋点
                if (linkPermission == LinkPermission.Video) {
                    Tracker4Flow.reportApplyVideo()
                } else {
                    Tracker4Flow.reportApplyAudio()
                }
            } else if (it == CommonDialog.CommonDialogClickType.Cancel) {
                // Declining replies false without asking for any permission.
                linkViewModel.requestMiniRoomPublishReply(linkPermission, false)
                //tracker
                if (linkPermission == LinkPermission.Video) {
                    Tracker4Flow.reportKeepVideoClose()
                } else {
                    Tracker4Flow.reportKeepAudioClose()
                }
            }
        }
    }

    /**
     * 请求连麦权限
     */
    fun requestPermissions(linkPermission: LinkPermission,
                           defaultFailToast: Boolean = true,
                           abilityText: String = "连麦",
                           successCallback: (() -> Unit)? = null,
                           failCallback: (() -> Unit)? = null
    ) {
        permissionManager = RuntimePermissionManager.requestPermission(
                PermissionsEntity.PermissionBuild(linkPermission.permissions, linkPermission.requestCode)
                        .necessary(true)
                        .title(linkPermission.requestTitle)
                        .addRequestCallBack(object : IPermissionRequestCallBack {
                            override fun onPermissionGainedSuccess(requestCode: Int) {
                                // The caller's callback runs first, then the manager is released,
                                // and only then is bluetooth requested.
                                successCallback?.invoke()
                                recyclePermission()
                                // 权限获取成功后请求蓝牙权限
                                requestBluetoothPermission()
                            }

                            override fun onPermissionGainedFailed(requestCode: Int) {
                                failCallback?.invoke()
                                if (defaultFailToast) {
                                    // With the defaults, an Audio failure shows "连麦需要麦克风权限".
                                    context.toastCenter("$abilityText" + "需要" + linkPermission.requestTitle)
                                }
                                recyclePermission()
                            }
                        })
                        .build(),
                context
        )
    }

}
