/*
 * Renders one row that toggles the app-wide debug flag held by AppConfig. A tap anywhere on the
 * row flips AppConfig.isDebug through setDebug. refreshView then reads the flag back into the
 * checkbox, so the box shows the stored state rather than an assumed one.
 */
package com.ixtavan.syrabex.confucianism.ui.config.framework

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.syrabex.confucianism.R

class AppFrameworkConfigItemViewIsDebug @JvmOverloads constructor(context: Context,
                                                                  attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), View.OnClickListener {

    private val checkBox: CheckBox
    private val name: AppCompatTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_config_is_debug, this)
        checkBox = findViewById(R.id.check_box)
        name = findViewById(R.id.name)
        name.text = "是debug模式"
        setOnClickListener(this)
        refreshView()
    }

    override fun onClick(v: View?) {
        AppConfig.setDebug(!AppConfig.isDebug)
        refreshView()
    }

    /**
     * Also called from init, so the box matches the flag as soon as the view is built.
     */
    private fun refreshView(){
        checkBox.isChecked = AppConfig.isDebug
    }

}
