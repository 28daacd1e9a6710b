/*
 * Requests the camera permission from a host activity. A denial is reported to tracking, and a
 * grant is posted as true on the activity's LiveRoomViewModel. The permission manager is recycled
 * in both outcomes.
 */
package com.baijiahulian.live.ui.flow.module.teamwork

import android.Manifest
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.logic.tracker.reportTeamCameraPermission
import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager

class TeamGroupOperate {

    private var permissionManager: RuntimePermissionManager? = null

    fun requestCameraPermission(activity: Activity?) {
        // A null activity returns without requesting anything. The cast below expects a
        // FragmentActivity and throws ClassCastException for any other activity.
        activity ?: return
        //获取宿主 Activity 的 LiveRoomViewModel
        val roomViewModel = ViewModelProviders.of(activity as FragmentActivity).get(LiveRoomViewModel::class.java)

        //申请相机权限
        permissionManager = RuntimePermissionManager.requestPermission(
            PermissionsEntity.PermissionBuild(mutableListOf(Manifest.permission.CAMERA).toTypedArray(), 104)
                .necessary(true)
                .title("相机权限")
                .addRequestCallBack(object : IPermissionRequestCallBack {
                    override fun onPermissionGainedFailed(requestCode: Int) {
                        // Recycles the manager stored from the requestPermission return value.
                        permissionManager?.recycle(activity)
                        reportTeamCameraPermission(false)
                    }

                    // The grant goes through postValue, which allows this callback to run off the
                    // main thread.
                    override fun onPermissionGainedSuccess(requestCode: Int) {
                        permissionManager?.recycle(activity)
                        //通知相机权限已授予
                        roomViewModel.teamMateRequestCameraPermissionGranted.postValue(true)
                    }
                }).build(), activity
        )
    }
}
