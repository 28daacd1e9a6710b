/*
 * ARouter provider for short-video features: the pages that hide the floating ball, and a comment
 * dialog for a given short video. The dialog's default arguments leave the input box closed and
 * set no input-click listener. Kotlin interface defaults apply only to Kotlin callers, so Java
 * callers must pass every argument.
 */
package com.callaria.superclass.router.service

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 短视频模块功能
 */
interface ISVService: IProvider {
    /**
     * Empty default body, so implementations need not override ARouter's init.
     */
    override fun init(context: Context?) {}

    /**
     * 不展示悬浮球的页面
     */
    fun getSVFloatBlackList(): List<String>

    /**
     * 显示短视频评论弹窗
     *
     * @param activity
     * @param momentNum 短视频id
     * @param showCommentInputDialog 是否同时拉起输入框
     */
    fun showSvCommentDialog(
        activity: FragmentActivity,
        momentNum: String,
        pos: Int,
        showCommentInputDialog: Boolean = false,
        commentInputClickListener: (() -> Unit)? = null
    )
}
