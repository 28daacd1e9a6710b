/*
 * Abstract FrameLayout base that inflates getLayoutId() into itself and calls initViews() while
 * being constructed, unless avoidInit is true. It runs load() once, after a room has been bound.
 */
package com.zenberix.live_sale

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.zenberix.live_sale.room.InternalRoom

abstract class BaseView constructor(
        context: Context,
        attrs: AttributeSet,
        val avoidInit: Boolean = false
) : FrameLayout(context, attrs) {

    var room: InternalRoom? = null

    init {
        if (!avoidInit) {
            LayoutInflater.from(context).inflate(getLayoutId(), this)
            initViews()
        }
    }

    /**
     * 绑定房间，已绑定过则忽略
     */
    open fun bindRoom(room: InternalRoom) {
        // A view that already holds a room ignores any later room, so load() is not run again for
        // it.
        if (this.room != null) return
        this.room = room
        load()
    }

    protected open fun getLayoutId(): Int = 0

    /**
     * 初始化 View
     */
    protected open fun initViews() {

    }

    /**
     * 依赖 [room] 进行的初始化可放在此方法中
     */
    internal open fun load() {}

    protected open fun reload() {}

    open fun release() {}

}
