/*
 * Declares the presenter and view pair for the study room control panel. The presenter exposes the
 * live room, camera switching, permission checks and the exit dialog, and the view receives online
 * user counts.
 */
package com.baijiahulian.live.ui.study.control

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter
import com.valravia.android.zenberix_basesdk.mvp.BaseView
import com.zenberix.livecore.context.LiveRoom

interface ControlContract {

    interface Presenter: BasePresenter {

        val liveRoom: LiveRoom

        fun switchCamera()

        /**
         * 检测摄像头权限
         */
        fun checkCameraPermission() : Boolean

        /**
         * 检测麦克权限
         */
        fun checkMicPermission() : Boolean

        /**
         * 退出对话框
         */
        fun showExit()
    }

    /**
     * The view is typed against the generic BasePresenter rather than this contract's Presenter.
     */
    interface View: BaseView<BasePresenter> {

        fun notifyUserCountChange(count: Int)
    }
}
