package com.baijiahulian.live.ui.flow.module.linkmic

/**
 * The link state the coin report sends: 1 when the student applies to link, 2 once the student is
 * on the mic (the values the old room's speak fragments send).
 */
enum class LinkMicState(val state: Int) {
    STATE_APPLY(1),
    STATE_UP(2)
}
