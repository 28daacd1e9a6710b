/*
 * Builds a dialog body from a title, a content area, two buttons and a close icon, styled from
 * theme attributes and capped at 60% of the screen height. The init block applies the style
 * controller's background and reads the title, content and link colours. bindData then chooses how
 * the content is shown, wires click listeners that ignore repeat taps, and posts a step that sets
 * button margins once the view has a real size. contentLinkTextColor is written in init and read
 * whenever a link span is drawn. replaceContentView swaps whatever is in the scroll area for a
 * caller's view.
 */
package com.callaria.superclass.gtui.widget.dialog

import android.content.Context
import android.os.SystemClock
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.attr.GTUIDialogSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.widget.button.updateViewUiByContent
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.DialogDoubleAlertLayoutBinding

internal class GTUIDialogView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = R.attr.gtui_dialog_style,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the layout's children are added directly to this
     * ConstraintLayout. It is declared before controllerLazy and init, so binding.contentParent
     * already exists when the controller is built.
     */
    internal val binding: DialogDoubleAlertLayoutBinding = DialogDoubleAlertLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Lazy, but first forced in init, which runs after binding because property initializers and
     * init blocks run in declaration order.
     */
    private val controllerLazy: Lazy<GTUIComponentStyleController> = lazy {
        GTUIComponentStyleController(GTUIDialogSelfAttrImpl(context, attrs, defStyleAttr),
            binding.contentParent)
    }

    /**
     * Stays 0 until init copies the themed link colour; the span hands it to ifHasValue before
     * setting the paint colour.
     */
    internal var contentLinkTextColor: Int = 0


    private fun getController() = controllerLazy.value

    init {
        // The cast skips the callback body for any other attribute type, and recycle is chained
        // after the callback has read its values.
        getController().setStateListBackground().obtainSelfAttrValue { abstractDiffAttr ->
            (abstractDiffAttr as? GTUIDialogSelfAttrImpl)?.also {
                binding.tvTitle.setTextColor(it.titleTextColor)
                binding.tvContent.setTextColor(it.contentTextColor)

                contentLinkTextColor = it.contentLinkTextColor
            }
        }.recycle()
    }

    /**
     * Only the first occurrence of clickableText gets the span. LinkMovementMethod is what passes
     * touches on the TextView to that span.
     */
    private fun setClickableLinkText(
        text: CharSequence,
        clickableText: String,
        clickAction: (() -> Unit)? = null,
    ) {
        val spannableString = SpannableString(text)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickAction?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                contentLinkTextColor.ifHasValue {
                    ds.color = it
                }
                // Link text keeps the plain look of the content, with no underline.
                ds.isUnderlineText = false
            }
        }
        val spanStart = text.indexOf(clickableText)
        spannableString.setSpan(clickableSpan,
            spanStart,
            spanStart + clickableText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.text = spannableString
    }

    private fun postButtonLayout(isSingleButton: Boolean) {
        // Posted so that width and height are read after a layout pass; before that they can still
        // be zero.
        this@GTUIDialogView.post {
            applyButtonLayout(this@GTUIDialogView, isSingleButton)
        }
    }

    private fun applyButtonLayout(view: GTUIDialogView, isSingleButton: Boolean) {
        // Scales a 304dp reference (minus 168dp and both paddings) to the actual width. With dp =
        // 2, paddingLeft 48px and width 608px: (608 - 336 - 96) / 608 * 608 = 176px, so a single
        // button gets 88px on each side; two buttons get 12dp left and 0 right.
        val panelWidth = ((304.dp - 168.dp - view.paddingLeft * 2).toFloat() / 304.dp * view.width).toInt()
        val margin = if (isSingleButton) panelWidth / 2 else 12.dp
        val margin2 = if (isSingleButton) panelWidth / 2 else 0
        view.binding.tvRight.updateMargin(left = margin, right = margin2)

        // Once the view reaches the 60% screen height cap of onMeasure and scrolls, the scroll area
        // gets 12dp of bottom padding.
        if (view.height >= (screenHeight * 0.6).toInt()) {
            // Only ever raises the bottom padding; nothing here resets it when the view is bound
            // again.
            view.binding.scrollContent.setPadding(view.binding.scrollContent.paddingLeft,
                view.binding.scrollContent.paddingTop,
                view.binding.scrollContent.paddingRight,
                12.dp)
        }
    }

    /**
     * A blank title, whether empty or whitespace only, removes the view from layout rather than
     * leaving an empty line.
     */
    private fun TextView.setTextOrHide(content: String) {
        if (content.isBlank()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            text = content
        }
    }

    /**
     * Content mode by priority: a link needs both clickableText and message non-blank, otherwise
     * HTML wins over plain message, and if all are blank the scroll area is hidden. bindData never
     * makes the scroll area visible again.
     */
    fun bindData(
        title: String,
        message: CharSequence,
        htmlMessage: CharSequence,
        clickableText: String = "",
        leftText: String,
        rightText: String,
        isSingleButton: Boolean = true,
        displayCloseIcon: Boolean = false,
        leftClick: (() -> Unit)? = null,
        rightClick: (() -> Unit)? = null,
        closeIconClick: (() -> Unit)? = null,
        clickContentLinkAction: (() -> Unit)? = null,
    ) {
        binding.tvTitle.setTextOrHide(title)
        if (clickableText.isNotBlank() && message.isNotBlank()) {
            setClickableLinkText(message, clickableText, clickContentLinkAction)
        } else if (htmlMessage.isNotBlank()) {
            binding.tvContent.gravity = Gravity.CENTER_HORIZONTAL
            binding.tvContent.text = Html.fromHtml(htmlMessage.toString())
        } else if (message.isNotBlank()) {
            binding.tvContent.text = message
        } else {
            binding.scrollContent.visibility = View.GONE
        }
        binding.tvLeft.updateViewUiByContent(leftText)
        binding.tvRight.updateViewUiByContent(rightText)
        binding.tvLeft.setOnClickListener {
            // The tag holds the time of the last accepted click, and a missing tag counts as 0.
            // After an accepted click at 10,000 ms, a tap at 10,400 is ignored and one at 10,700
            // runs. Ignored taps record nothing, so they don't extend the wait.
            if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                > 600L
            ) {
                leftClick?.invoke()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // Same 600 ms gate, timed separately on this button.
        binding.tvRight.setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                > 600L
            ) {
                rightClick?.invoke()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.ivClose.visible(displayCloseIcon)
        binding.ivClose.setOnClickListener {
            // Same 600 ms gate for the close icon.
            if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                > 600L
            ) {
                closeIconClick?.invoke()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Runs last, after the button text is set, so the posted step works on the final content.
        postButtonLayout(isSingleButton)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With a screen height of 2000px, the cap is 1200, so a natural height of 1500 is measured
        // as 1200.
        val maxHeight = (screenHeight * 0.6).toInt()
        val expectHeight = measuredHeight.coerceAtMost(maxHeight)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // AT_MOST takes the smaller of the limit and the natural width, EXACTLY takes the given
        // size, and UNSPECIFIED keeps the natural width but caps it at the screen width.
        val expectWidth = when (widthMode) {
            MeasureSpec.AT_MOST -> widthSize.coerceAtMost(measuredWidth)
            MeasureSpec.EXACTLY -> widthSize
            else -> measuredWidth.coerceAtMost(screenWidth)
        }

        setMeasuredDimension(
            expectWidth,
            expectHeight,
        )

        // Measures the children again against the capped height as an exact size, so the content
        // fits inside it and scrolls.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(expectHeight, MeasureSpec.EXACTLY),
        )
    }

    /**
     * Shows the scroll area again even if bindData hid it, and replaces all of its children with
     * the given view.
     */
    fun replaceContentView(view: View) {
        binding.scrollContent.apply {
            visible()
            removeAllViews()
            addView(view)
        }
    }
}
