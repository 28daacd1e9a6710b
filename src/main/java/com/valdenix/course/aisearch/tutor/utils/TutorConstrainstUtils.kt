/*
 * Switches the tutor screen layout between two arrangements by cloning the container's current
 * ConstraintSet, rewiring the control container and the chat view, and applying the set back. Each
 * anchor is cleared before it is reconnected so old constraints do not mix with new ones. Both
 * pin-top variants reuse the closed arrangement.
 */
package com.valdenix.course.aisearch.tutor.utils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.valdenix.course.R
import com.callaria.superclass.base.extensions.dp

/**
 * 重新设置约束
 */
fun setConstraintWhenChatListClosed(container: ConstraintLayout, chatListBottomMargin: Int = 0){
    val set = ConstraintSet()
    set.clone(container)
    set.clear(R.id.control_view_container, ConstraintSet.BOTTOM)
    // In the closed arrangement the controls sit 20dp above the chat view, which hangs from the
    // parent bottom by the given margin and has no top anchor.
    set.connect(R.id.control_view_container, ConstraintSet.BOTTOM, R.id.tutor_chat_view, ConstraintSet.TOP, 20.dp)


    set.clear(R.id.tutor_chat_view, ConstraintSet.TOP)
    set.clear(R.id.tutor_chat_view, ConstraintSet.BOTTOM)
    set.connect(R.id.tutor_chat_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, chatListBottomMargin)

    set.applyTo(container)
}

fun setConstraintWhenChatListOpened(container: ConstraintLayout){
    val set = ConstraintSet()
    set.clone(container)

    set.clear(R.id.control_view_container, ConstraintSet.BOTTOM)
    set.connect(R.id.control_view_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 50.dp)

    // 高度为 0， 动态计算
    set.constrainHeight(R.id.tutor_chat_view, ConstraintSet.MATCH_CONSTRAINT)
    set.clear(R.id.tutor_chat_view, ConstraintSet.TOP)
    set.clear(R.id.tutor_chat_view, ConstraintSet.BOTTOM)

    // In the opened arrangement the chat view stretches from 114dp below the parent top to 16dp
    // above the controls, which sit 50dp above the parent bottom.
    set.connect(R.id.tutor_chat_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 114.dp)
    set.connect(R.id.tutor_chat_view, ConstraintSet.BOTTOM, R.id.control_view_container, ConstraintSet.TOP, 16.dp)

    set.applyTo(container)
}


fun setConstraintWhenPinTop(container: ConstraintLayout){
    setConstraintWhenChatListClosed(container)
}

fun setConstraintWhenPinTopCanceled(container: ConstraintLayout){
    setConstraintWhenChatListClosed(container)
}
