/*
 * Bundles the settings for one image-save operation: target subdirectory and file name, a
 * permission request code, success and failure toast texts, and an optional permission manager,
 * result callback and permission target. Every field has a default, so callers pass only what
 * differs.
 */
package com.valravia.android.zenberix.common.discuss.utils

import com.valravia.android.zenberix.common.discuss.listener.ImageOperateCallback
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager

class LiveImageOption(    var subDir:String = "valdenix",
                          var fileName:String = "",
                          val requestPermissionCodeBefore: Int = 101,
                          var successToastMsg: String = "已保存到系统相册",
                          val failToastMsg: String = "保存失败",
                          val requestPermissionFailedToastMsg: String = "保存失败，请在系统中允许存储权限",
                          var permissionManager: RuntimePermissionManager? = null,
                          var operateCallback: ImageOperateCallback? = null,
                          val permissionTarget: Any? = null,
)
