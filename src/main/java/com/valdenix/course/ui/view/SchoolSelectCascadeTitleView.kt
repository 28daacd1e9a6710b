/*
 * Draws a three-step cascade header of district, school and grade titles placed side by side in a
 * RelativeLayout. The left margins of the school and grade titles come from the measured widths of
 * the titles before them plus a fixed gap. Callers fill the titles through the set…Text methods
 * and choose which titles accept taps. Tapping an enabled title recolors the titles, gives the
 * tapped one the selected color and weight, then runs its listener. A new district fades its title
 * in, and only when that fade ends do the following titles slide to their new margins.
 */
package com.valdenix.course.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.valdenix.course.databinding.ViewSchoolSelectCascadeTitleBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.R
import com.callaria.superclass.common.address.logic.AnimationListenerImpl

class SchoolSelectCascadeTitleView : RelativeLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // This body runs after every property initializer, because with no primary constructor
        // Kotlin evaluates them at the super call. Inflating with this as parent attaches the
        // layout's views here. initViews must come after this line because it reads binding.
        binding = ViewSchoolSelectCascadeTitleBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        initViews()
    }

    private val binding: ViewSchoolSelectCascadeTitleBinding

    /** 按钮之间的间距 **/
    private val marginGap = 28.getDp()

    private val districtText = "区域"
    private val schoolText = "学校"
    private val gradeText = "年级"

    /**
     * The fade and the margin slides share this duration, so a district change takes two of these
     * periods back to back.
     */
    private val animDuration: Long = 150

    private val selectedColorRes = R.color.address_no_choice
    private val normalColorRes = R.color.gtui_color_font_gy_1
    private val disabledColorRes = R.color.gtui_color_font_gy_3

    private var districtClickListener: (() -> Unit)? = null
    private var schoolClickListener: (() -> Unit)? = null
    private var gradeClickListener: (() -> Unit)? = null

    private val logTag = "AddressTitleView"

    private fun View.getLeftMargin(): Int {
        return (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
    }

    /**
     * Measuring with UNSPECIFIED in both directions gives the text's natural width, not limited by
     * the parent. It re-measures the view, which also updates the measuredWidth that
     * animateTitleMargins reads later.
     */
    private fun measureTextWidth(textView: TextView): Int {
        val specMode = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        textView.measure(specMode, specMode)
        return textView.measuredWidth
    }

    private fun initViews() {
        binding.apply {
            // School and grade titles that are not clickable are passed as null, so they keep
            // their current color, such as the disabled one. Styling is applied before the
            // caller's listener runs.
            tvDistrict.setOnClickListener {
                if (districtClickable) {
                    applySelectedStyle(
                        tvDistrict,
                        tvSchool.takeIf { schoolClickable },
                        tvGrade.takeIf { gradeClickable }
                    )
                    districtClickListener?.invoke()
                }
            }
            tvSchool.setOnClickListener {
                if (schoolClickable) {
                    applySelectedStyle(
                        tvSchool,
                        tvDistrict,
                        tvGrade.takeIf { gradeClickable }
                    )
                    schoolClickListener?.invoke()
                }
            }
            tvGrade.setOnClickListener {
                if (gradeClickable) {
                    // Grade is the last step, so both earlier titles are reset to normal without
                    // any check.
                    applySelectedStyle(tvGrade, tvDistrict, tvSchool)
                    gradeClickListener?.invoke()
                }
            }
            // The view starts at the district step: placeholder text, selected color and weight
            // 500.
            tvDistrict.text = districtText
            tvDistrict.setTextColor(ContextCompat.getColor(context, selectedColorRes))
            setBold(1)
            initTitleMargin()
        }
    }

    private fun initTitleMargin() {
        binding.apply {
            // Both blocks are posted to the view's message queue, so they run after construction
            // returns. School's margin is the district width, plus one gap only when district no
            // longer shows its placeholder and school has text. For example, a width of 60 and a
            // gap of 84 give 60 or 144.
            tvDistrict.post {
                var margin = measureTextWidth(tvDistrict)
                if (tvDistrict.text != districtText && tvSchool.text.isNotEmpty()) {
                    margin += marginGap
                }
                MyLogger.d(logTag, "initTitleMargin city target = $margin")
                tvSchool.updateMargin(left = margin)
            }
            tvSchool.post {
                // Grade's margin is district width plus school width plus one gap, plus a second
                // gap when school shows a real value and grade has text. Widths of 60 and 90 with
                // a gap of 84 give 234 or 318.
                val rightMargin = measureTextWidth(tvDistrict) +
                    measureTextWidth(tvSchool) + marginGap
                var margin = rightMargin
                if (tvSchool.text != schoolText && tvGrade.text.isNotEmpty()) {
                    margin += marginGap
                }
                MyLogger.d(logTag, "initTitleMargin community target = $margin")
                tvGrade.updateMargin(left = margin)
            }
        }
    }

    /**
     * Only district starts tappable. School and grade ignore taps until the caller enables them.
     */
    private var districtClickable = true
    private val schoolClickable
        get() = _schoolClickable
    private var _schoolClickable = false
    private val gradeClickable
        get() = _gradeClickable
    private var _gradeClickable = false

    fun setDistrictTextClickable(clickable: Boolean) {
        this.districtClickable = clickable
    }

    fun setSchoolClickable(clickable: Boolean) {
        this._schoolClickable = clickable
    }

    /**
     * Disabling a grade title that already has text resets it to the placeholder in the disabled
     * color. Enabling it changes nothing on screen.
     */
    fun setGradeClickable(clickable: Boolean) {
        this._gradeClickable = clickable
        binding.apply {
            with(tvGrade) {
                if (text.isNotEmpty() && clickable.not()) {
                    text = gradeText
                    setTextColor(ContextCompat.getColor(context, disabledColorRes))
                }
            }
        }
    }

    fun setDistrictClick(listener: () -> Unit) {
        this.districtClickListener = listener
    }

    fun setSchoolClick(listener: () -> Unit) {
        this.schoolClickListener = listener
    }

    fun setGradeClick(listener: () -> Unit) {
        this.gradeClickListener = listener
    }

    /**
     * Index 1, 2 and 3 pick district, school and grade. On API 26 and above the chosen title gets
     * weight 500 through font variation settings. The other two are rebuilt as NORMAL, and any
     * other index does nothing.
     */
    private fun setBold(index: Int) {
        binding.apply {
            when (index) {
                1 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        tvDistrict.setFontVariationSettings("'wght' 500")
                    }
                    tvSchool.typeface = Typeface.create(tvSchool.typeface, Typeface.NORMAL)
                    tvGrade.typeface = Typeface.create(tvGrade.typeface, Typeface.NORMAL)
                }

                2 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        tvSchool.setFontVariationSettings("'wght' 500")
                    }
                    tvDistrict.typeface = Typeface.create(tvDistrict.typeface, Typeface.NORMAL)
                    tvGrade.typeface = Typeface.create(tvGrade.typeface, Typeface.NORMAL)
                }

                3 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        tvGrade.setFontVariationSettings("'wght' 500")
                    }
                    tvDistrict.typeface = Typeface.create(tvDistrict.typeface, Typeface.NORMAL)
                    tvSchool.typeface = Typeface.create(tvSchool.typeface, Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * Null entries are skipped: a safe-call assignment does not evaluate its right side when the
     * receiver is null, so it!! only runs on non-null views.
     */
    private fun applySelectedStyle(target: TextView, vararg origins: TextView?) {
        origins.forEach {
            it?.setTextColor(ContextCompat.getColor(context, normalColorRes))
        }
        target.setTextColor(ContextCompat.getColor(context, selectedColorRes))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            target.setFontVariationSettings("'wght' 500")
        }
        origins.forEach {
            it?.typeface = Typeface.create(it!!.typeface, Typeface.NORMAL)
        }
    }

    /**
     * Moves to the school step. The new district shows in normal color, and school shows its
     * placeholder in the selected color whatever its clickable flag is. The fade then calls
     * animateTitleMargins with fromProvince set to true.
     */
    fun setDistrictText(text: String) {
        binding.apply {
            tvDistrict.text = text
            tvDistrict.setTextColor(ContextCompat.getColor(context, normalColorRes))
            tvSchool.text = this@SchoolSelectCascadeTitleView.schoolText
            tvSchool.setTextColor(ContextCompat.getColor(context, selectedColorRes))
            setBold(2)
            tvDistrict.fadeInText(true)
        }
    }

    fun setDistrictTextAndSelected(text: String) {
        binding.apply {
            tvDistrict.text = text
            tvDistrict.setTextColor(ContextCompat.getColor(context, selectedColorRes))
            setBold(1)
        }
    }

    /**
     * School is first colored by its clickable flag. With no grade step it is then overridden to
     * selected, so it reads as the current step.
     */
    fun setSchoolText(text: String, displayGrade: Boolean) {
        binding.apply {
            tvDistrict.setTextColor(ContextCompat.getColor(context, normalColorRes))
            tvSchool.apply {
                this.text = text
                if (_schoolClickable) {
                    setTextColor(ContextCompat.getColor(context, normalColorRes))
                } else {
                    setTextColor(ContextCompat.getColor(context, disabledColorRes))
                }
            }
            if (displayGrade.not()) {
                tvSchool.setTextColor(ContextCompat.getColor(context, selectedColorRes))
                setBold(2)
            } else {
                // An empty grade title means grade is shown for the first time. It is placed at
                // once at district width plus school width plus two gaps, for example 60 + 90 +
                // 168 = 318, before the fade starts the slides.
                if (tvGrade.text.isEmpty()) {
                    gradeMarginPending = false
                    var tvGradeRight = measureTextWidth(tvDistrict) +
                        measureTextWidth(tvSchool) + marginGap * 2
                    tvGrade.updateMargin(left = tvGradeRight)
                }
                // fromProvince defaults to false here, so after the fade both school and grade
                // margins slide.
                tvSchool.fadeInText()
                tvGrade.text = gradeText
                tvGrade.setTextColor(ContextCompat.getColor(context, selectedColorRes))
                setBold(3)
            }
        }
    }

    fun setSchoolTextSelected() {
        binding.apply {
            tvSchool.setTextColor(ContextCompat.getColor(context, selectedColorRes))
            setBold(2)
        }
    }

    /**
     * An unselected grade gets the normal color, not the disabled one, and the other titles'
     * weights are left as they are.
     */
    fun setGradeText(str: String, selected: Boolean = false) {
        binding.apply {
            tvGrade.text = str
            if (selected) {
                tvGrade.setTextColor(ContextCompat.getColor(tvGrade.context, selectedColorRes))
                setBold(3)
            } else {
                tvGrade.setTextColor(ContextCompat.getColor(tvGrade.context, normalColorRes))
            }
        }
    }

    private fun TextView.fadeInText(fromProvince: Boolean = false) {
        // alpha is set to 1, but the animator's first frame drops it to 0 and it then rises back
        // to 1 over animDuration. The margin slide starts only in onAnimationEnd, so the text
        // appears before any title moves.
        alpha = 1f
        val alphaAnimator = ValueAnimator.ofFloat(
            0f,
            1f
        ).apply {
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                alpha = progress
            }
            duration = animDuration
            addListener(object : AnimationListenerImpl() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animateTitleMargins(fromProvince)
                }
            })
        }
        alphaAnimator.start()
    }

    private fun animateTitleMargins(fromProvince: Boolean) {
        binding.apply {
            // This reads measuredWidth from the latest measure pass instead of re-measuring, so it
            // relies on a layout or a measureTextWidth call since the texts changed. School slides
            // from its current margin to district width plus one gap.
            val fromMargin = tvSchool.getLeftMargin()
            val districtWidth = tvDistrict.measuredWidth
            val toMargin = districtWidth + marginGap

            val animator = ValueAnimator.ofInt(fromMargin, toMargin)
            animator.addUpdateListener {
                val value = it.animatedValue as Int
                tvSchool.updateMargin(left = value)
            }
            animator.duration = animDuration
            animator.start()

            // A district change leaves an empty grade title where it is
            if (fromProvince && TextUtils.isEmpty(tvGrade.text)) {
                return
            }

            // Grade's target is district width plus school width plus two gaps. Both slides use
            // the same duration and run at the same time.
            val fromMargin2 = tvGrade.getLeftMargin()
            val districtWidth2 = tvSchool.measuredWidth
            val toMargin2 = districtWidth + districtWidth2 + marginGap * 2

            val animator2 = ValueAnimator.ofInt(fromMargin2, toMargin2)
            animator2.addUpdateListener {
                val value = it.animatedValue as Int
                tvGrade.updateMargin(left = value)
            }
            animator2.duration = animDuration
            animator2.start()
        }
    }

    private var gradeMarginPending = true
}
