/*
 * Shows a toast with a fixed network-failure, refresh-failed message.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.widget.toast.CommonToast

fun CourseActivity.showNetworkErrorToast(){
    CommonToast.Builder(this)
        .setMessage("网络异常，页面刷新失败")
        .create().show()
}
