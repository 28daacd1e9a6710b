/*
 * Integer-coded kinds of link view, with NONE coded as -1.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

enum class LinkViewType(val type: Int) {
    RECORD(1), VIDEO(2), AUDIO(3), NONE(-1)
}
