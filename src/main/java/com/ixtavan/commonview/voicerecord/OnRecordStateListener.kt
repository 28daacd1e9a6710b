/*
 * Single-method callback, usable as a lambda, that receives a VoiceRecordStatus.
 */
package com.ixtavan.commonview.voicerecord

fun interface OnRecordStateListener {
    fun backState(status: VoiceRecordStatus)
}
