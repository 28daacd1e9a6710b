/*
 * WeChat jump target with its parameters; the confirm-dialog check defaults to on.
 */
package com.callaria.superclass.common.data

data class WechatJumpData(
    val path: String?,
    val appId: String?,
    val param: Map<String, String?>,
    val checkConfirmDialogToggle: Boolean = true,
    val toastDescription: String? = ""
)
