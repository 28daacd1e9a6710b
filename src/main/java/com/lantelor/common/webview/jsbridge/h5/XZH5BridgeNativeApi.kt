package com.lantelor.common.webview.jsbridge.h5

/**
 * Native side of the H5 bridge. Results that may arrive later are delivered through callbacks
 * instead of return values.
 */
interface XZH5BridgeNativeApi {

    /**
     * 获取用户登录态
     */
    fun isLogin(): Boolean

    /**
     * 分享
     * @param shareType 分享类型
     * @param info 分享信息
     * @param platform 分享平台
     * @param imageUrl 分享图片
     * @param jumpUrl 分享地址
     * @param title 分享标题
     */
    fun share(title: String, info: String, imageUrl: String, jumpUrl: String, shareType: Int, platform: Int)

    /**
     * 关闭 当前页面
     */
    fun closePage()

    /**
     * 支付
     */
    fun pay(payType: Int, params: Any, callback: (retCode: Int, message: String) -> Unit)


    /**
     * 拍照/相册等
     */
    fun pickImage(count: Int, maxSize: Int, compressQuality: Int, callback: (List<String>) -> Unit)

    /**
     * 图片预览
     */
    fun previewImage(urls: List<String>, current: String)

    fun selectAddress(callback: (id: Long) -> Unit)

    fun setTitleBarMode(type: Int)

    fun setTitleBarMenu(menuItemList: List<XZH5MenuItem>)

    fun setTitle(title: String)

    fun schemaJump(jumpUrl: String?, callback: (retCode: Int) -> Unit)

    fun handleError(message: String, errorCode: Int)

    fun login(callback: (result: Boolean) -> Unit)

    /**
     * invalidToken may be null here. The new token arrives only through the callback.
     */
    fun refreshToken(invalidToken: String?, callback: (token: String) -> Unit)

    fun requireLogin(callback: (token: String) -> Unit)
}
