/*
 * Tag keys GTTextStuffer reads from each danmaku through getTag.
 */
package com.valravia.android.zenberix.common.discuss.logic

const val KEY_SKIN_MODE = 261
const val KEY_INTERACT_CARD_MODE = 262
const val KEY_SELF_TAG = 263
