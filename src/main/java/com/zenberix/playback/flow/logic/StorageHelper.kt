/*
 * Records in shared preferences whether the AI subtitle has been selected. The first call reads
 * false, stores true and returns false, so every later call returns true.
 */
package com.zenberix.playback.flow.logic

import android.content.Context
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil

private const val SP_KEY_SUBTITLE_HAS_SELECT = "ai_subtitle_has_select" //字幕是否出现过逻辑判断
fun isAISubtitleHasSelect(context: Context): Boolean {
    val data = SharedPreferencesUtil.getInstance().getBoolean(context, SP_KEY_SUBTITLE_HAS_SELECT, false)
    if (!data) {
        SharedPreferencesUtil.getInstance().putData(context, SP_KEY_SUBTITLE_HAS_SELECT, true)
    }
    return data
}
