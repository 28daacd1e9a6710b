/*
 * Single-method interface, so a lambda can supply the view, which may be null.
 */
package com.zenberix.livecore.logic

import android.view.View

fun interface ITouchRightTopViewAction {
    fun touchRightTopView(): View?
}
