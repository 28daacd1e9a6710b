/*
 * Renders the empty-result panel of search, stacked vertically and centered on a transparent
 * background. At construction it turns the tail of the description text into an underlined blue
 * link that posts a SearchEmptyCustomerEvent on the EventBus. On each bind it ignores the module
 * data and only reports a no-data statistic, and only when the current search page state is the
 * normal one.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.valdenix.course.R
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.databinding.CourseV2ViewNoDataSearchBinding
import com.valdenix.course.statistic.resultNoDataPage
import com.valdenix.course.ui.view.SearchCardBindListener
import com.valdenix.course.util.currentPageState
import com.callaria.superclass.common.home.event.SearchEmptyCustomerEvent
import org.greenrobot.eventbus.EventBus

class NewNoDataSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SearchCardBindListener {

    private val binding =
        CourseV2ViewNoDataSearchBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Created lazily on first use, in the second init block; updateDrawState styles the linked
     * text and onClick only posts the event.
     */
    private val clickSpan by lazy {
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                EventBus.getDefault().post(SearchEmptyCustomerEvent())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
                ds.color = Color.parseColor("#0890FF")
            }
        }
    }

    init {
        background = ContextCompat.getDrawable(context, R.drawable.transparent_background)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    init {
        // Reads whatever text the inflated layout declares, so the link depends on that layout
        // text containing the marker phrase.
        val string = binding.tvDes.text.toString()
        val spannableString = SpannableString(string)
        val start = spannableString.indexOf("在线客服")
        // The link spans from the phrase to the end of the text; when indexOf returns -1 or 0, the
        // text stays plain and gets no link movement.
        if (start > 0) {
            spannableString.setSpan(clickSpan, start, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            binding.tvDes.movementMethod = LinkMovementMethod.getInstance()
            binding.tvDes.text = spannableString
        }
    }

    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        if (currentPageState.type == SearchPageEnum.NORMAL.type) {
            resultNoDataPage(context)
        }
    }
}
