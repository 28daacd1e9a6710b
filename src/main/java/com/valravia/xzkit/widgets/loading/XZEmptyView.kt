/*
 * Switches one container among three slots from xzk_layout_empty: blank, error and loading. The
 * set*View methods replace a slot's content. Each show* method makes only its own slot visible,
 * makes the whole view visible, and passes text and button settings to the slot's first child when
 * that child implements the matching interface. Callers must set a slot's view before showing it,
 * or the message is dropped.
 */
package com.valravia.xzkit.widgets.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.valravia.xzkit.R

/**
 * 空白及错误布局
 */
class XZEmptyView : RelativeLayout, IXZEmptyView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        initView()
    }

    /**
     * 初始化UI
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.xzk_layout_empty, this, true)
    }

    override fun setBlankView(view: View) {
        // Clearing first keeps exactly one child in the slot, so the show methods can find it at
        // index 0.
        findViewById<FrameLayout>(R.id.layoutBlank).removeAllViews()
        findViewById<FrameLayout>(R.id.layoutBlank).addView(view)
    }

    override fun setErrorView(view: View) {
        findViewById<FrameLayout>(R.id.layoutError).removeAllViews()
        findViewById<FrameLayout>(R.id.layoutError).addView(view)
    }

    override fun setLoadingView(view: View) {
        findViewById<FrameLayout>(R.id.layoutLoading).removeAllViews()
        findViewById<FrameLayout>(R.id.layoutLoading).addView(view)
    }

    override fun showLoading(message: String?) {
        findViewById<FrameLayout>(R.id.layoutBlank).visibility = View.GONE
        findViewById<FrameLayout>(R.id.layoutError).visibility = View.GONE
        findViewById<FrameLayout>(R.id.layoutLoading).visibility = View.VISIBLE
        // This is needed because hide() only hides the whole view and leaves the slot visibilities
        // as they were.
        visibility = View.VISIBLE
        // An empty slot gives null here, which fails the type check, so showing an empty slot only
        // toggles visibility.
        findViewById<FrameLayout>(R.id.layoutLoading).getChildAt(0).let {
            if (it is IXZLoadingView) {
                it.setText(message)
            }
        }
    }

    override fun showError(
        message: String?,
        btnText: String?,
        onClick: (() -> Unit)?
    ) {
        findViewById<FrameLayout>(R.id.layoutBlank).visibility = View.GONE
        findViewById<FrameLayout>(R.id.layoutError).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.layoutLoading).visibility = View.GONE
        visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.layoutError).getChildAt(0).let {
            // A custom error view that does not implement IXZErrorView is shown as it is, and the
            // message, button text and callback are ignored.
            if (it is IXZErrorView) {
                it.setText(message)
                it.setButton(btnText, onClick)
            }
        }
    }

    override fun showBlank(
        message: String?,
        btnText: String?,
        onClick: (() -> Unit)?
    ) {
        findViewById<FrameLayout>(R.id.layoutBlank).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.layoutLoading).visibility = View.GONE
        findViewById<FrameLayout>(R.id.layoutError).visibility = View.GONE
        visibility = View.VISIBLE
        // The same rule applies here: only an IXZBlankView child receives the text and button.
        findViewById<FrameLayout>(R.id.layoutBlank).getChildAt(0).let {
            if (it is IXZBlankView) {
                it.setText(message)
                it.setButton(btnText, onClick)
            }
        }
    }

    /**
     * The slot visibilities are left unchanged, because every show method sets all three again.
     */
    override fun hide() {
        visibility = View.GONE
    }
}
