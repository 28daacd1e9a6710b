/*
 * Stage kinds, each paired with a fixed integer code: record 1, video 2.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

enum class StageType(val type: Int) {
    RECORD(1),
    VIDEO(2)
}
