/*
 * Groups the settings one image save needs (destination naming, permission request details and
 * user-facing messages) into one object whose var fields can be changed after construction.
 */
package com.valdenix.ui.extension

import com.valdenix.ui.util.listener.ImageOperateCallback
import com.callaria.superclass.base.permission.RuntimePermissionManager

class ImageOption(
    val subDir: String = "image",
    var fileName: String = "",
    val requestPermissionCodeBefore: Int = DEFAULT_PERMISSION_CODE,
    var successToastMsg: String = "已保存到系统相册",
    var failToastMsg: String = "图片保存失败",
    var requestPermissionFailedToastMsg: String = "保存图片需要存储权限",
    var permissionManager: RuntimePermissionManager? = null,
    var operateCallback: ImageOperateCallback? = null,
    var permissionTarget: Any? = null,
    /**
     * 是否使用自定义提示
     */
    var useCustomToast: Boolean = false
) {
    companion object{
        /**
         * Request code used when the constructor is given none.
         */
        const val DEFAULT_PERMISSION_CODE = 10801
    }
}
