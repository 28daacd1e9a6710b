/*
 * Immutable result of one preload, pairing a video id with a code.
 */
package com.framework.syrabex.ttplayer

data class PreloadResult(val vid: String, val resultCode: Int)
