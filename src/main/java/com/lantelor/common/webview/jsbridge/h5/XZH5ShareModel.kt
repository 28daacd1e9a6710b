package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep

/**
 * 分享
 * {
 * "title": "这里是标题",
 * "info": "这里是描述",
 * "imageUrl": "./xxxx.png",
 * "jumpUrl": "XZCommonH5Route.H5_ACTIVITY_AUTHORITY",
 * "shareType": 2,
 * "platform": 0
 * }
//----------------
URL：bridge://share
调用方式：bridge://share?jsonData=${json}
platform：  0：全部显示，1：微信、2：微博、3：QQ、4：qq空间，5：微信朋友圈， 6: 舟面 可用|号拼接   0| 6
 */
@Keep
data class XZH5ShareModel(
    //标题
    val title: String = "",
    //内容
    val info: String = "",
    //图片 本地
    val imageUrl: String = "",
    //点击分享 跳转的页面 bridge://
    val jumpUrl: String = "",
    //网页分享 结果。1：成功，2：失败,3：取消;默认 1
    val shareType: Int = 1,
    //0：全部显示，1：微信、2：微博、3：QQ、4：qq空间，5：微信朋友圈、6：舟面  可用|号拼接   0| 6
    val platform: Int = 0,
)
