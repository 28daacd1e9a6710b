/*
 * Renders a row that toggles the live course time board setting kept in MMKVManager's live course
 * config. Tapping inverts the stored showTime value, and refreshView copies it back into the
 * checkbox. init also calls refreshView, so the box is correct on first display.
 */
package com.ixtavan.syrabex.confucianism.ui.config.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.syrabex.confucianism.R

class LiveCourseConfigItemViewShowTime @JvmOverloads constructor(context: Context,
                                                                 attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), View.OnClickListener {

    private val checkBox: CheckBox
    private val name: AppCompatTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_config_is_debug, this)
        checkBox = findViewById(R.id.check_box)
        name = findViewById(R.id.name)
        name.text = "是否显示时间板"
        setOnClickListener(this)
        refreshView()
    }

    override fun onClick(v: View?) {
        // Reads, inverts and writes the stored flag in one step, so an odd number of taps leaves
        // it flipped and an even number restores it.
        MMKVManager.getMMKVLiveCourseConfig().setShowTime(!MMKVManager.getMMKVLiveCourseConfig().showTime())
        MMKVManager.getMMKVLiveCourseConfig().showTime()
        refreshView()
    }

    /**
     * Takes the value from storage rather than from the checkbox's own state, so each refresh
     * shows the saved setting.
     */
    private fun refreshView(){
        checkBox.isChecked = MMKVManager.getMMKVLiveCourseConfig().showTime()
    }

}
