/*
 * Playback-menu interface for enabling background playback for a context.
 */
package com.valravia.android.zenberix.common.menu

import android.content.Context

/**
 * 回放菜单
 */
interface PlayBackMenuListener {
    fun supportPlayBackGround(context: Context)
}
