/*
 * Abstract frame layout that inflates the subclass's layout into itself and then calls initViews,
 * both from the constructor. Subclass properties set in their declarations are not yet initialized
 * when those two calls run. Assigning a live room triggers the subclass hook.
 */
package com.baijiahulian.live.ui.study.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.zenberix.livecore.context.LiveRoom

abstract class BaseView : FrameLayout{
    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun onLiveRoomInit()

    /**
     * Every assignment calls onLiveRoomInit, including null or the same room again.
     */
    var liveRoom:LiveRoom? = null
        set(value){
            field = value
            onLiveRoomInit()
        }

    var router : LiveRoomRouterListener? = null

    constructor(context: Context) : super(context){
        LayoutInflater.from(context).inflate(getLayoutId(),this)
        initViews()
    }
    constructor(context: Context, attributeSet: AttributeSet):super(context,attributeSet){
        LayoutInflater.from(context).inflate(getLayoutId(),this)
        initViews()
    }
}
