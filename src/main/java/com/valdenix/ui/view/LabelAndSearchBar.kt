/*
 * Lays out a horizontal bar with a tappable label area, a search bar, a consult icon, and optional
 * subject and teenager icons. The init block inflates the layout into this view, reads the XML
 * attributes (label, hint, skin flag, scan flag), then wires the click handlers and optional skin
 * styling. Taps on the search bar, label, consult, subject and teenager views are dropped within
 * 600 ms of the last accepted tap, using a timestamp stored as a view tag. Colors and icons come
 * from a TabService looked up through ARouter by path.
 */
package com.valdenix.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.service.TabService
import com.callaria.superclass.ui.R as UiR
import com.callaria.superclass.ui.databinding.LayoutLabelSearchBarBinding

class LabelAndSearchBar
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutLabelSearchBarBinding
    // Set only from XML attributes. skinEnabled is read once in initView, so changing it later has
    // no effect.
    private var skinEnabled = false
    private var scanIconEnabled = false

    // Null until the matching setOn...Listener call. A tap that passes the debounce still records
    // its timestamp even when no callback is set.
    private var searchClickCallback: (() -> Unit)? = null
    private var labelClickCallback: (() -> Unit)? = null

    private var consultClickCallback: (() -> Unit)? = null
    private var scanClickCallback: (() -> Unit)? = null

    init {
        // Passing this as the parent attaches the inflated children directly to this LinearLayout.
        binding = LayoutLabelSearchBarBinding.inflate(LayoutInflater.from(context), this)
        clipChildren = false
        orientation = HORIZONTAL
        // Must run after inflation, because setLabel touches the binding. Must run before
        // initView, which reads skinEnabled and scanIconEnabled.
        readAttributes(context, attrs, defStyleAttr)
        initView()
    }

    private fun applyTabServiceStyle() {
        // The cast throws if the route does not yield a TabService.
        val service = ARouter.getInstance().build("/tab/service").navigation(context) as TabService
        binding.tvLabel.setTextColor(service.areaTextColor())
        service.areaIcon()?.apply {
            // setCompoundDrawables needs explicit bounds, so the icon is sized to a 16dp square
            // and placed at the end of the label text.
            setBounds(0, 0, 16.dp, 16.dp)
            binding.tvLabel.setCompoundDrawables(null, null, this, null)
        }
        binding.tvChild.setTextColor(service.areaSubtitleColor())
        // The default consult icon is kept when the service supplies none.
        service.customerServiceIcon()?.apply {
            binding.consultIcon.setImageDrawable(this)
        }
    }

    private fun initView() {
        binding.gtuiSearchBar.visible()
        binding.gtuiSearchBar.setOnClickListener {
            // With no tag yet the last time counts as 0, so the first tap passes. If the last
            // accepted tap was at 10,000 ms, a tap at 10,400 (gap 400) is ignored and one at
            // 10,700 (gap 700) is accepted. Ignored taps do not move the window.
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey)
                    ?: 0L) as Long > 600L
            ) {
                searchClickCallback?.invoke()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Unlike the other taps, the scan button has no debounce.
        binding.gtuiSearchBar.rightBtnCallback {
            scanClickCallback?.invoke()
        }
        // INVISIBLE keeps the icon's space in the layout when scanning is off.
        binding.gtuiSearchBar.setRightIconVisibility(if (scanIconEnabled) View.VISIBLE else View.INVISIBLE)


        binding.llLabel.setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey)
                    ?: 0L) as Long > 600L
            ) {
                labelClickCallback?.invoke()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.consultIcon.setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey)
                    ?: 0L) as Long > 600L
            ) {
                consultClickCallback?.invoke()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // Runs last, so service colors override the label colors set while reading attributes.
        if (skinEnabled) {
            applyTabServiceStyle()
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // defStyleRes is 0, so only the attributes and defStyleAttr supply values. apply returns
        // the TypedArray, so it is recycled after reading.
        context.obtainStyledAttributes(attrs, UiR.styleable.LabelAndSearchBar, defStyleAttr, 0)
            .apply {
                // A missing attribute becomes an empty label or hint.
                setLabel(getString(UiR.styleable.LabelAndSearchBar_labelName) ?: "")
                setSearchHint(getString(UiR.styleable.LabelAndSearchBar_searchHint) ?: "")
                skinEnabled = getBoolean(UiR.styleable.LabelAndSearchBar_useSkin, false)
                scanIconEnabled = getBoolean(UiR.styleable.LabelAndSearchBar_showScan, false)
            }
            .recycle()
    }

    // The subtitle is shown and colored only when labelChild is non-blank; otherwise tvChild keeps
    // its previous text and visibility. When the service has an area icon, its subtitle color wins
    // whatever displayRed says. Otherwise displayRed picks between two fixed color constants.
    fun setLabel(label: String, labelChild: String = "", displayRed: Boolean = false) {
        val service = ARouter.getInstance().build("/tab/service").navigation(context) as TabService
        if (labelChild.isNotBlank()) {
            binding.tvChild.visible()
            binding.tvChild.text = labelChild
            if (displayRed) {
                if (service.areaIcon() != null) {
                    binding.tvChild.setTextColor(service.areaSubtitleColor())
                } else {
                    binding.tvChild.setTextColor(-0xc8bf)
                }
            } else {
                binding.tvChild.visible()
                if (service.areaIcon() != null) {
                    binding.tvChild.setTextColor(service.areaSubtitleColor())
                } else {
                    binding.tvChild.setTextColor(-0x69675f)
                }
            }
        }
        binding.tvLabel.text = label
    }

    fun setSearchHint(hint: String) {
        binding.gtuiSearchBar.setSearchHint(hint)
    }

    fun setSearchHindList(hintList: List<String>) {
        binding.gtuiSearchBar.setSearchHintList(hintList)
    }

    fun getCurrentHint(): String {
        return binding.gtuiSearchBar.getSearchHint()
    }

    fun getGradeView(): View {
        return binding.llLabel
    }

    fun setOnLabelClickListener(onLabelClick: () -> Unit) {
        labelClickCallback = onLabelClick
    }

    fun setOnSearchClickListener(onSearchClick: () -> Unit) {
        searchClickCallback = onSearchClick
    }

    fun setOnConsultClickListener(onConsultClick: () -> Unit) {
        consultClickCallback = onConsultClick
    }

    fun setOnScanClickListener(onScanClick: () -> Unit) {
        scanClickCallback = onScanClick
    }


    //----------------icon相关----------------
    fun setConsultVisible(visible: Boolean) {
        // GONE frees the icon's space, so neighbouring views can shift.
        if (visible) binding.consultIcon.visibility = View.VISIBLE else binding.consultIcon.visibility = View.GONE
    }

    fun setScanVisible(visible: Boolean) {
        // Uses INVISIBLE (space kept), whereas setRightBtnVisible uses GONE (space freed).
        binding.gtuiSearchBar.setRightIconVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
    }

    // Arguments go straight to the search bar in the order size, start margin, drawable, end
    // margin.
    fun setRightIcon(sizeW: Int, sizeH: Int, startMargin: Int, drawableId: Int, endMargin: Int) {
        binding.gtuiSearchBar.setRightIconSize(sizeW, sizeH)
        binding.gtuiSearchBar.setRightIconStartMargin(startMargin)
        binding.gtuiSearchBar.setRightIconDrawable(drawableId)
        binding.gtuiSearchBar.setRightIconEndMargin(endMargin)
    }

    fun setRightBtnVisible(visible: Boolean) {
        binding.gtuiSearchBar.setRightIconVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    // This Int overload also swaps the consult icon to the alternate drawable; the Drawable
    // overload below does not.
    fun setSearchContainerBg(bgDrawable: Int) {
        binding.gtuiSearchBar.setBgColor(bgDrawable)
        binding.consultIcon.setImageResource(UiR.drawable.ic_consult_icon_ab_test)
    }

    fun setSearchRootBg(bgDrawable: Drawable) {
        binding.gtuiSearchBar.setRootBg(bgDrawable)
    }

    fun setSearchContainerBg(bgDrawable: Drawable) {
        binding.gtuiSearchBar.setBgDrawable(bgDrawable)
    }

    fun rightBtnClickable(isClickable: Boolean) {
        binding.gtuiSearchBar.rightBtnClickable(isClickable)
    }

    fun hiedLabel() {
        binding.llLabel.visibility = View.GONE
        // The cast throws unless this view's layout params are ConstraintLayout params, so the bar
        // must sit directly in a ConstraintLayout. The margin is written onto the existing params
        // object.
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = 1f.dp
    }

    // 学科业务区域
    ///////////////////////////////////////////////////////////////////////////
    // 学科icon相关
    ///////////////////////////////////////////////////////////////////////////
    fun updateStyleBySubjectTabABTest(subjectIconClickAction: () -> Unit) {
        // Switches to the alternate layout: the search bar margin is reset, the consult icon is
        // swapped, and the label area is replaced by the subject icon.
        binding.gtuiSearchBar.updateMargin(0)
        binding.consultIcon.setImageResource(UiR.drawable.ic_consult_icon_ab_test)
        binding.llLabel.gone()
        binding.subjectIcon.visible()
        // The action is not stored in a field. Each call installs a new listener, replacing the
        // previous one.
        binding.subjectIcon.setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey)
                    ?: 0L) as Long > 600L
            ) {
                subjectIconClickAction()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 儿童守护icon
    ///////////////////////////////////////////////////////////////////////////
    fun displayTeenagerIcon(jumpUrl: String) {
        // The icon is shown only for a non-blank URL. The listener is still set when the URL is
        // blank.
        binding.ivTeenager.visible(jumpUrl.isNotBlank())
        binding.ivTeenager.setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600L) {
                // The tracking event is sent before navigating. Its name, page and ids are fixed
                // strings.
                Tracker.detail("右上角内容浏览设置快捷入口点击")
                    .withString("page", "首页")
                    .withString("page_id", "5311152778602496")
                    .track("14471921124796416")
                Router.navigation(context, jumpUrl)
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }


    // 左侧lottie icon
    ///////////////////////////////////////////////////////////////////////////
    fun showLeftLottieIcon(lottieFileName: String) {
        // Delegates directly to the search bar; lottieFileName is passed unchanged.
        binding.gtuiSearchBar.showLeftLottieIcon(lottieFileName)
    }

}
