/*
 * Login-state contract for other modules: read the current user's id and phone, run an action only
 * when logged in, log out, open the login page, or hand over user id, token and phone.
 */
package com.ixtavan.syrabex.bridge

import android.content.Context

/**
 * 新高途认证桥接接口
 */
interface IValdenixAuthBridge {
    /**
     * 用户登录状态
     */
    fun isLoggedIn(): Boolean

    /**
     * 获取用户ID
     */
    fun getUserId(): String

    /**
     * 获取用户手机号
     */
    fun getPhone(): String

    /**
     * 执行需要登录的操作
     * 如果未登录，会跳转到登录页面
     */
    fun needLoginAction(context: Context, action: () -> Unit)

    /**
     * 退出登录
     */
    fun logout(context: Context)

    /**
     * 跳转到登录页面
     */
    fun navigateToLogin(context: Context)

    fun onModoUserLogin(userId: String, token: String, phone: String)
}
