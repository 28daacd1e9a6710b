/*
 * Builds a title bar that reserves the status bar's height at its top and holds two frames: a back
 * area and a title area. On creation it inflates the layout and sizes itself. It then offsets both
 * frames down by the status bar height, installs a bold single-line default title, and fills the
 * back area according to the current back type. setBackType and the backView setter both replace
 * whatever is in the back area. Taps on that area reach the BackPressListener given through
 * setOnBackPressListener, if one is set.
 */
package com.ixtavan.common_library.base.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.utils.getStatusBarHeight
import com.ixtavan.common_library.utils.setTopMargin
import com.ixtavan.common_library.utils.toDp

/**
 * 设置以下api
 * 1. setBackType:修改后退显示样式，可选TYPE_ICON_ARROW 、TYPE_ICON_X 、TYPE_TEXT_LAST_PAGE、TYPE_NONE
 * 2. setBackView： 控制后退按钮的具体样式，对后退按钮进行自定义样式设置
 */
class MyActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), IMyActionBar, View.OnClickListener {

    /**
     * Set once in init. setTitleStr and getTitleView both go through this reference.
     */
    private var defaultTitleTextView: AppCompatTextView? = null
    /**
     * Starts as the arrow, so the first refreshBackContent call in init draws an arrow icon.
     */
    private var defaultBackType: BackType = BackType.TYPE_ICON_ARROW
    private val backContainer: FrameLayout
    private val titleContainer: FrameLayout

    /**
     * Used both as the bar's height below the status bar and as the square size of the icon back
     * views.
     */
    private val actionBarH: Int = dimenPx(R.dimen.action_bar_h)
    private var mBackPressListener: BackPressListener? = null

    /**
     * actionBar 子控件包含backContainer 、titleContainer
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_default_action_bar, this)
        // Total height is the status bar height plus actionBarH. For example, a 63 px status bar
        // and a 144 px bar give 207 px.
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(context) + actionBarH)
        layoutParams = lp
        backContainer = findViewById(R.id.back_container)
        titleContainer = findViewById(R.id.title_container)
        // Both frames are pushed down by the status bar height, so their content sits in the
        // actionBarH strip below it.
        backContainer.setTopMargin(getStatusBarHeight(context), false)
        titleContainer.setTopMargin(getStatusBarHeight(context), false)
        val titleTextView = AppCompatTextView(context).apply {
            val lp = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )
            // Long titles are cut to one line with a trailing ellipsis once they reach the dp_282
            // width.
            maxWidth = dimenPx(R.dimen.dp_282)
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = lp
            gravity = Gravity.CENTER
            maxLines = 1
            typeface = Typeface.DEFAULT_BOLD
            textSize = toDp(dimenPx(R.dimen.dp_17))
            setTextColor(color(R.color.black))
        }
        // Goes through setTitleView so the container is cleared before the default title is added.
        setTitleView(titleTextView)
        defaultTitleTextView = titleTextView
        // Fills the back area for the default arrow type. It must run after backContainer has been
        // found above.
        refreshBackContent()
        backContainer.setOnClickListener(this)
    }

    /**
     * 直接设置title string
     * @param titleStr
     */
    override fun setTitleStr(titleStr: String) {
        defaultTitleTextView?.text = titleStr
    }

    /**
     * 设置自定义View， 设置title样式，会去除之前添加的所有view
     * @param view
     */
    override fun setTitleView(view: View) {
        titleContainer.removeAllViews()
        titleContainer.addView(view)
    }

    override fun getTitleView(): View? {
        return defaultTitleTextView
    }

    /**
     * Only the first child counts, since the setter keeps at most one child in backContainer.
     */
    override var backView: View?
        get() {
            return if (backContainer.getChildCount() > 0) {
                backContainer.getChildAt(0)
            } else null
        }
        set(view) {
            // Any previous back view is dropped first, so a null argument leaves the area empty.
            backContainer.removeAllViews()
            if (view != null) {
                backContainer.addView(view)
            }
            // The container is disabled when it is empty, so with no back view the area does not
            // react to taps.
            backContainer.setEnabled(backContainer.getChildCount() > 0)
        }

    override fun setBackType(backType: BackType) {
        defaultBackType = backType
        refreshBackContent()
    }

    private fun refreshBackContent() {
        // Re-attached on every refresh because TYPE_NONE removes it. Switching from TYPE_NONE to
        // another type therefore makes the area respond again.
        backContainer.setOnClickListener(this)
        when (defaultBackType) {
            BackType.TYPE_ICON_ARROW -> {
                backContainer.setClickable(true)
                val defaultImageView = ImageView(getContext())
                defaultImageView.layoutParams = FrameLayout.LayoutParams(
                    actionBarH,
                    actionBarH
                )
                defaultImageView.setImageDrawable(
                    drawable(R.mipmap.icon_default_back_arrow)
                )
                backView = defaultImageView
            }

            // Same as the arrow case except for the drawable.
            BackType.TYPE_ICON_X -> {
                backContainer.setClickable(true)
                val defaultImageView = ImageView(getContext())
                defaultImageView.layoutParams = FrameLayout.LayoutParams(
                    actionBarH,
                    actionBarH
                )
                defaultImageView.setImageDrawable(
                    drawable(R.mipmap.icon_default_back_x)
                )
                backView = defaultImageView
            }

            BackType.TYPE_TEXT_LAST_PAGE -> {
                val defaultTextView = TextView(getContext())
                backContainer.setClickable(true)
                // Unlike the square icons, the text back view takes its own width at the bar's
                // height and is padded only on the left by dp_16.
                defaultTextView.layoutParams = FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, actionBarH
                )
                defaultTextView.setTextColor(color(R.color.black))
                defaultTextView.textSize = toDp(dimenPx(R.dimen.dp_15))
                defaultTextView.text = "上一步"
                defaultTextView.gravity = Gravity.CENTER_VERTICAL
                defaultTextView.setPadding(
                    dimenPx(R.dimen.dp_16),
                    0,
                    0,
                    0
                )
                backView = defaultTextView
            }

            // Removes the listener, turns off clicks and empties the area. The backView setter
            // then also disables it.
            BackType.TYPE_NONE -> {
                backContainer.setOnClickListener(null)
                backContainer.setClickable(false)
                backView = null
            }
            else -> {
                val defaultImageView = ImageView(getContext())
                defaultImageView.layoutParams = FrameLayout.LayoutParams(
                    actionBarH,
                    actionBarH
                )
                defaultImageView.setImageDrawable(
                    drawable(R.mipmap.icon_default_back_arrow)
                )
                backView = defaultImageView
            }
        }
    }

    override fun setOnBackPressListener(listener: BackPressListener) {
        mBackPressListener = listener
    }

    /**
     * Reacts only to taps on backContainer. With no listener set, the tap is ignored.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (v == backContainer) {
                if (mBackPressListener != null) {
                    mBackPressListener!!.onBackPressed()
                }
            }
        }
    }

}
