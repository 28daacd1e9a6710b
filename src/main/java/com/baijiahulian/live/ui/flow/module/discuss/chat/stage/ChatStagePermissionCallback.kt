/*
 * Permission callback that runs the caller's success or failure action and then recycles the
 * view's permission manager. After a successful grant for any stream type other than VIDEO, it
 * also requests Bluetooth permission before recycling.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack

class ChatStagePermissionCallback (private val onSuccess: () -> Unit, private val type: StreamType, private val view: ChatStageView, private val onFail: () -> Unit) : IPermissionRequestCallBack {

    /** 权限申请失败 */
    override fun onPermissionGainedFailed(requestCode: Int) {
        onFail()
        view.permissionManager?.recycle(view.context)
    }

    /** 权限申请成功 */
    override fun onPermissionGainedSuccess(requestCode: Int) {
        onSuccess()
        if (type != StreamType.VIDEO) {
            view.requestBluetoothPermission()
        }
        view.permissionManager?.recycle(view.context)
    }

}
