/*
 * Holds file-private animation timings in milliseconds and two message codes for the coin and
 * energy reward popup.
 */
package com.baijiahulian.live.ui.teamwork.notification

private const val COIN_AMPLIFY_ANIM = 100L

private const val COIN_SCALE_ANIM = 200L

private const val TOTAL_ANIM_DURATION = 1500L

private const val MSG_ACTION_FLY_ANIM = 1073

private const val MSG_ACTION_DISMISS_COIN = 1075
