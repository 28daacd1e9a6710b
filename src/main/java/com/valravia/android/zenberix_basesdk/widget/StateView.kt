/*
 * Shows either a loading indicator or an empty/error state, built from an image, a hint text and
 * an action button inflated from layout_state_view into this FrameLayout. The two modes live in
 * loadingContainer and stateContainer. showLoading and showState make the whole view visible and
 * show exactly one of the two, while done hides the view entirely. The state_view_size attribute,
 * read once at construction, selects NORMAL or MINI sizing. Each public state method sets its own
 * image, text and button visibility, so a later call overrides an earlier one.
 */
package com.valravia.android.zenberix_basesdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.RestrictTo
import kotlin.annotation.AnnotationRetention

import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.DisplayUtils

class StateView : FrameLayout {

    private var viewSize: Int

    private var tvEmptyHint: TextView

    private val ivEmpty: ImageView

    private val loadingContainer: View

    private val tvLoading: TextView

    private val btnEmptyAction: TextView

    private val stateContainer: View

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_state_view, this)
        tvEmptyHint = root.findViewById(R.id.tv_empty_hint)
        ivEmpty = root.findViewById(R.id.iv_empty)
        tvLoading = root.findViewById(R.id.tv_loading)
        loadingContainer = root.findViewById(R.id.loading_container)
        btnEmptyAction = root.findViewById(R.id.btn_empty_action)
        stateContainer = root.findViewById(R.id.state_container)

        // Attributes come from the StateView styleable, and a missing state_view_size falls back
        // to NORMAL; the TypedArray is recycled right after reading.
        val array = context.obtainStyledAttributes(attrs, R.styleable.StateView, defStyleAttr , 0)
        viewSize = array.getInt(R.styleable.StateView_state_view_size, NORMAL)
        array.recycle()

        if (viewSize == MINI) {
            setMiniViewSize()
        }
    }

    /**
     * Assumes the hint and image sit inside a RelativeLayout in layout_state_view, otherwise these
     * casts throw. MINI gives the hint an 8dp top margin and makes the image an 88dp square,
     * converted to pixels with dip2px.
     */
    private fun setMiniViewSize() {
        (tvEmptyHint.layoutParams as RelativeLayout.LayoutParams).topMargin = DisplayUtils.dip2px(context, 8f)
        (ivEmpty.layoutParams as RelativeLayout.LayoutParams).apply {
            width = DisplayUtils.dip2px(context, 88f)
            height = DisplayUtils.dip2px(context, 88f)
        }
    }

    /**
     * Lets lint check that size values are NORMAL or MINI; with source retention the annotation is
     * not kept in compiled code.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @IntDef(NORMAL, MINI)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Size

    companion object {
        const val NORMAL = 0
        const val MINI = 1
    }

    private fun showLoading() {
        visibility = View.VISIBLE
        loadingContainer.visibility = View.VISIBLE
        stateContainer.visibility = View.GONE
    }

    private fun showState() {
        visibility = View.VISIBLE
        stateContainer.visibility = View.VISIBLE
        loadingContainer.visibility = View.GONE
    }

    // 隐藏
    fun done() {
        visibility = View.GONE
    }

    // 加载中
    fun loading(loadingHint: String = "") {
        showLoading()
        // A blank or whitespace-only hint leaves tvLoading showing whatever it showed before, such
        // as the layout's text or a previous hint.
        if (loadingHint.trim().isNotEmpty()) {
            tvLoading.text = loadingHint
        }
    }

    // 自定义设置图片+展位文字+按钮文字+按钮点击操作
    fun state(
        @DrawableRes imgResource: Int,
        hintStr: String,
        btnStr: String = "刷新重试",
        btnFillStyle: Boolean = false,
        block: () -> Unit
    ) {
        showState()
        tvEmptyHint.text = hintStr
        ivEmpty.visibility = View.VISIBLE
        ivEmpty.setImageResource(imgResource)
        btnEmptyAction.visibility = View.VISIBLE
        // btnFillStyle is passed on as the button's activated state, which its background or text
        // colors can react to.
        btnEmptyAction.isActivated = btnFillStyle
        btnEmptyAction.text = btnStr
        // Each call replaces the previous click listener, so only the latest block runs.
        btnEmptyAction.setOnClickListener {
            block()
        }
    }

    // 自定义设置展位文字+按钮文字+按钮点击操作
    fun stateHintTextAndAction(
        hintStr: String,
        btnStr: String = "刷新重试",
        btnFillStyle: Boolean = false,
        block: () -> Unit
    ) {
        showState()
        tvEmptyHint.text = hintStr
        ivEmpty.visibility = View.GONE
        // Clears the drawable as well as hiding the image, unlike stateWithHintText, which only
        // hides it.
        ivEmpty.setImageDrawable(null)
        btnEmptyAction.visibility = View.VISIBLE
        btnEmptyAction.isActivated = btnFillStyle
        btnEmptyAction.text = btnStr
        btnEmptyAction.setOnClickListener {
            block()
        }
    }

    // 自定义设置图片+展位文字(不显示按钮)
    fun stateImgAndHintText(@DrawableRes imgResource: Int, hintStr: String) {
        showState()
        tvEmptyHint.text = hintStr
        ivEmpty.visibility = View.VISIBLE
        ivEmpty.setImageResource(imgResource)
        btnEmptyAction.visibility = View.GONE
    }

    // 自定义设置展位文字(不显示按钮)
    fun stateWithHintText(hintStr: String) {
        showState()
        // Only visibility changes here, so an image set by an earlier state call stays on ivEmpty
        // while it is hidden.
        ivEmpty.visibility = View.GONE
        btnEmptyAction.visibility = View.GONE
        tvEmptyHint.text = hintStr
    }

}
