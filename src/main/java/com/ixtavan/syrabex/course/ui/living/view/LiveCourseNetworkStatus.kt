/*
 * Shows a network rate as a text label plus a NetworkStatusView icon, both inflated from a layout
 * into this centred horizontal row. Callers set the label colour with setTextColor and push rates
 * through setValue, which makes its visibility changes inside a coroutine on MainScope.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.syrabex.course.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LiveCourseNetworkStatus @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var mNetworkStatusText: AppCompatTextView
    private lateinit var mNetworkStatusView: NetworkStatusView

    init {
        // 将布局文件中的视图添加到此ViewGroup
        LayoutInflater.from(context).inflate(R.layout.layout_live_course_network_status, this)
        // These lookups must come after inflate, because the ids exist only once the layout is
        // attached to this ViewGroup.
        mNetworkStatusText = findViewById(R.id.network_status_text)
        mNetworkStatusView = findViewById(R.id.network_status_icon)

        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        clipChildren = true // 设置 clipChildren 为 true
    }

    fun setTextColor(color: Int) {
        mNetworkStatusText.setTextColor(color)
    }

    /**
     * 设置网络速率，单位 kbps；0 时隐藏，不超过 500 时显示数值
     */
    fun setValue(value: Long) {
        MainScope().launch {
            // For example, 320 shows "320kbps", while 0 and 800 both hide the label.
            if(value <= 500 && value != 0L) {
                mNetworkStatusText.visibility = View.VISIBLE
                mNetworkStatusText.text = "${value}kbps"
            } else {
                mNetworkStatusText.visibility = View.GONE
            }

            // The icon gets every value and is hidden only at 0, so 800 keeps the icon visible
            // with no label.
            if(value == 0L) {
                mNetworkStatusView.setValue(value)
                mNetworkStatusView.visibility = View.GONE
            } else {
                mNetworkStatusView.setValue(value)
                mNetworkStatusView.visibility = View.VISIBLE
            }
        }
    }
}
