/*
 * Abstract FrameLayout base whose constructors inflate the subclass layout into itself and then
 * call initViews, so subclasses find their child views there. Both calls run inside the base
 * constructor, before any subclass property initializers. Setting liveRoom later hands the room to
 * the subclass through onLiveRoomInit.
 */
package com.baijiahulian.live.ui.teamwork.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.zenberix.livecore.context.LiveRoom

abstract class BaseView : FrameLayout {
    /**
     * Every assignment, including null or the same room again, stores the value first and then
     * calls onLiveRoomInit.
     */
    var liveRoom: LiveRoom? = null
        set(value) {
            field = value
            onLiveRoomInit()
        }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        this.initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        this.initViews()
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    /**
     * LiveRoom对象设置后回调，
     * 子类根据具体业务逻辑实现自己的onLiveRoomInit()方法
     */
    abstract fun onLiveRoomInit()

    abstract fun release()
}
