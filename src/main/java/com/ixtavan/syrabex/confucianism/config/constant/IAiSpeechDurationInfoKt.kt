/*
 * Wraps any ISilentWaitConfig in CastedAiSpeechDurationInfo; Java callers reach this through the
 * static class IAiSpeechDurationInfoKt.
 */
@file:JvmName("IAiSpeechDurationInfoKt")

package com.ixtavan.syrabex.confucianism.config.constant

fun ISilentWaitConfig.castToIAiSpeechDurationInfo(): IAiSpeechDurationInfo = CastedAiSpeechDurationInfo(this)
