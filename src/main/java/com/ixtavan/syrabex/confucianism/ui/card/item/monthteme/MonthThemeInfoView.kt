/*
 * Shows one MonthLevel as a white rounded tile with its subject, month name and a progress mark.
 * bindData fills the texts and picks the mark from finishType. It also sets a click handler that
 * closes the hosting activity when there is one and reports the chosen month level.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.monthteme

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.MonthLevel
import com.ixtavan.report.ReportConstants

class MonthThemeInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    companion object {
        const val TAG = "MonthThemeInfoView"
    }

    private var themeTitle: AppCompatTextView? = null
    private var themeIndex: AppCompatTextView? = null
    /**
     * Declared non-null and used without null checks in bindData, so the layout needs a view with
     * the id mark.
     */
    private val mark: AppCompatImageView

    init {
        XLog.d("${TAG} MonthThemeInfoView")
        LayoutInflater.from(context).inflate(R.layout.layout_card_month_theme_content, this)
        themeTitle = findViewById(R.id.month_theme_text_title)
        themeIndex = findViewById(R.id.month_theme_text_index)
        mark = findViewById(R.id.mark)
        background = drawable(R.drawable.bg_corner_12_white)
    }

    fun bindData(
        monthInfoDto: MonthLevel,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        themeTitle?.text = monthInfoDto.subject
        themeIndex?.text = monthInfoDto.monthName

        // Learning and finish each show their own icon. Any other finishType hides the mark, so a
        // rebound tile never keeps a stale icon.
        when (monthInfoDto.finishType) {
            MonthLevel.FINISH_TYPE_LEARNING -> {
                mark.visibility = View.VISIBLE
                mark.setImageResource(R.mipmap.icon_card_month_theme_learning)
            }

            MonthLevel.FINISH_TYPE_FINISH -> {
                mark.visibility = View.VISIBLE
                mark.setImageResource(R.mipmap.icon_card_month_theme_finish)
            }

            else -> {
                mark.visibility = View.GONE
            }
        }

        // Each bind replaces the previous listener, so a click always reports the month that was
        // bound last.
        setOnClickListener {
            XLog.d("切换到月主题：${monthInfoDto.monthLevel}")
            (context as? Activity)?.finish()
            XLog.d("关闭月主题")
            ReportConstants.report(
                "gx_monthly_theme_list_click_switch",
                hashMapOf<String, Any>("condition" to monthInfoDto.monthLevel)
            )
        }

    }
}
