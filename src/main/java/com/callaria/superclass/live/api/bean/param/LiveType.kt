/*
 * Links each kind of session to the string code held in type.
 */
package com.callaria.superclass.live.api.bean.param

enum class LiveType(val type: String) {
    LIVE("on_live"),
    PLAYBACK("playback"),
    VIDEO("video"),
}
