/*
 * Link-mic states, each paired with an integer status code.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

enum class LinkMicStatus(val status: Int) {
    NONE(-1), WAIT_HAND(1), WAIT_LINK(3), LINK_IN_HANDING(5), LINK_SUCCESS(0), LINK_CANCEL(2),
}
