/*
 * Sets a TextView's font from an asset path stored in a string resource, keeping the current
 * typeface if loading fails.
 */
package com.baijiahulian.live.ui.ext

import android.graphics.Typeface
import android.widget.TextView
import com.baijiahulian.live.ui.R

fun TextView.setYuanTiFont() {
    try {
        typeface = Typeface.createFromAsset(
            context.assets, resources.getString(R.string.team_answer_result_font)
        )
    } catch (e: Exception) {

    }
}
