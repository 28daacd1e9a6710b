/*
 * Maps the signal's integer state; Open and Refresh keep a video round open.
 */
package com.baijiahulian.live.ui.flow.module.talk

enum class TalkStatus(val state: Int) {
    Close(0),
    Open(1),
    Refresh(2)
}
