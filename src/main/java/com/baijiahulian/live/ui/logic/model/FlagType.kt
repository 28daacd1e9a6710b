/*
 * Gives each flag kind an integer code; None uses -1.
 */
package com.baijiahulian.live.ui.logic.model

enum class FlagType(val type: Int) {
    None(-1),
    /** 坚持守护 **/
    KeepStar(0),
    /** 互动king **/
    InteractKing(1),
    /** 高频主教 **/
    AppearMaster(2)
}
