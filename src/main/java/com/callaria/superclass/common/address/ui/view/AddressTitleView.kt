/*
 * Displays a three-level address title row of province, city and community TextViews inside a
 * RelativeLayout, where each title's left margin places it after the ones before it. Callers set
 * text through initTitle and the set*Text methods and register tap callbacks; a tap marks that
 * title as active and then runs its callback. When a level is chosen, clickItemTitleChange fades
 * the chosen title in, and when the fade ends translateTextView animates the following titles'
 * margins to sit after the new measured widths. The redChoice color plus font weight 500 marks the
 * active level, and normalChoice marks the rest.
 */
package com.callaria.superclass.common.address.ui.view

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
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.R
import com.callaria.superclass.common.address.logic.AnimationListenerImpl
import com.callaria.superclass.common.databinding.ViewAddressTitleLayoutBinding

class AddressTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated on first access, which happens in init through initView, so the child TextViews
     * exist once construction finishes.
     */
    private val binding by lazy {
        ViewAddressTitleLayoutBinding.inflate(LayoutInflater.from(context), this)
    }
    /**
     * Gap in pixels between two titles, derived from 28 by getDp; every margin below is a sum of
     * title widths and this gap.
     */
    private val intervalMargin = 28.getDp()
    /**
     * The callbacks may stay null, in which case a tap only restyles the titles.
     */
    private var provinceClick: (() -> Unit?)? = null
    private var cityClick: (() -> Unit?)? = null
    private var communityClick: (() -> Unit?)? = null

    private val noChoiceText = "请选择"
    private val duration: Long = 150
    private val redChoice = R.color.address_no_choice
    private val normalChoice = R.color.address_choice
    private val tag = "AddressTitleView"

    /*
    * true:第一次点击小区item
    * */
    private var communityTitleIsFirstClick = true

    /**
     * Runs after the property initializers above, so binding, the colors and intervalMargin are
     * ready when initView uses them.
     */
    init {
        initView()
    }

    /**
     * The translation starts only in onAnimationEnd, after the fade. fromProvince is passed
     * through so translateTextView can leave the community title in place.
     */
    private fun clickItemTitleChange(origin: TextView, fromProvince: Boolean = false) {
        origin.alpha = 0f
        ValueAnimator.ofFloat(0f, 1f).let { animator ->
            animator.addUpdateListener {
                origin.alpha = it.animatedValue as Float
            }
            animator.duration = duration
            animator.addListener(object : AnimationListenerImpl() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    translateTextView(fromProvince)
                }
            })
            animator.start()
        }
    }

    /**
     * The other two titles get the normalChoice color and NORMAL style. On API 26 and above, the
     * weight variation moves to the target and is cleared on the others.
     */
    private fun clickTitleChange(target: TextView, origin: TextView, origin2: TextView) {
        origin.setTextColor(ContextCompat.getColor(context, normalChoice))
        origin2.setTextColor(ContextCompat.getColor(context, normalChoice))
        target.setTextColor(ContextCompat.getColor(context, redChoice))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            target.fontVariationSettings = "'wght' 500"
            origin.fontVariationSettings = null
            origin2.fontVariationSettings = null
        }
        origin.typeface = Typeface.create(origin.typeface, Typeface.NORMAL)
        origin2.typeface = Typeface.create(origin2.typeface, Typeface.NORMAL)
    }

    /**
     * Returns 0 when the layout params carry no margins, so an animation then starts from the left
     * edge.
     */
    private fun View.getMarginLeft(): Int {
        val params = layoutParams as? ViewGroup.MarginLayoutParams
        return params?.leftMargin ?: 0
    }

    /**
     * UNSPECIFIED in both directions gives the text's natural width whatever the parent size. The
     * call also refreshes measuredWidth, which translateTextView reads.
     */
    private fun getTextViewWidth(textView: TextView): Int {
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        textView.measure(w, w)
        return textView.measuredWidth
    }

    private fun initTitleMargin() {
        // Posted so that it runs after the current message, once the texts set by the caller are
        // in place. The city margin is the province width, plus the gap only if the province is
        // not the placeholder and the city has text. For example, width 120 with a gap of 84 gives
        // 204, or 120 while the province is still the placeholder.
        binding.tvProvince.post {
            val target = getTextViewWidth(binding.tvProvince).let {
                if (binding.tvProvince.text != noChoiceText && binding.tvCity.text.isNotEmpty()) it + intervalMargin else it
            }
            MyLogger.d(tag, "initTitleMargin city target = $target")
            binding.tvCity.updateMargin(left = target)
        }

        binding.tvCity.post {
            // let binds only to intervalMargin, so this is province width plus city width plus one
            // or two gaps. For example, 120 + 90 + 84 + 84 = 378 when the city is chosen and the
            // community has text, otherwise 294.
            val target =
                getTextViewWidth(binding.tvProvince) + getTextViewWidth(binding.tvCity) + intervalMargin.let {
                    if (binding.tvCity.text != noChoiceText && binding.tvCommunity.text.isNotEmpty()) it + intervalMargin else it
                }
            MyLogger.d(tag, "initTitleMargin community target = $target")
            binding.tvCommunity.updateMargin(left = target)
        }
    }

    /**
     * Taps are wired first. The view then starts with the placeholder province as the active
     * level.
     */
    private fun initView() {
        binding.tvProvince.setOnClickListener {
            clickTitleChange(binding.tvProvince, binding.tvCity, binding.tvCommunity)
            provinceClick?.invoke()
        }
        binding.tvCity.setOnClickListener {
            clickTitleChange(binding.tvCity, binding.tvProvince, binding.tvCommunity)
            cityClick?.invoke()
        }
        binding.tvCommunity.setOnClickListener {
            clickTitleChange(binding.tvCommunity, binding.tvProvince, binding.tvCity)
            communityClick?.invoke()
        }

        binding.tvProvince.text = noChoiceText
        binding.tvProvince.setTextColor(ContextCompat.getColor(context, redChoice))
        setBold(1)
        initTitleMargin()
    }

    /**
     * 1, 2 and 3 select province, city and community; any other value changes nothing.
     */
    private fun setBold(id: Int) {
        when (id) {
            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.tvProvince.fontVariationSettings = "'wght' 500"
                }
                binding.tvCity.setTypeface(binding.tvProvince.typeface, Typeface.NORMAL)
                binding.tvCommunity.setTypeface(binding.tvCity.typeface, Typeface.NORMAL)
            }
            2 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.tvCity.fontVariationSettings = "'wght' 500"
                }
                binding.tvProvince.setTypeface(binding.tvProvince.typeface, Typeface.NORMAL)
                binding.tvCommunity.setTypeface(binding.tvCommunity.typeface, Typeface.NORMAL)
            }
            3 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.tvCommunity.fontVariationSettings = "'wght' 500"
                }
                binding.tvProvince.setTypeface(binding.tvProvince.typeface, Typeface.NORMAL)
                binding.tvCity.setTypeface(binding.tvCity.typeface, Typeface.NORMAL)
            }
        }
    }

    private fun translateTextView(fromProvince: Boolean) {
        // Moves the city from its current margin to the province's measured width plus one gap.
        ValueAnimator.ofInt(
            binding.tvCity.getMarginLeft(),
            intervalMargin + binding.tvProvince.measuredWidth
        ).let { animator ->
            animator.addUpdateListener {
                binding.tvCity.updateMargin(left = it.animatedValue as Int)
            }
            animator.duration = duration
            animator.start()
        }

        // The community title moves unless the change came from the province and the community is
        // empty. Its target is province width plus city width plus two gaps.
        if (!fromProvince || !TextUtils.isEmpty(binding.tvCommunity.text)) {
            ValueAnimator.ofInt(
                binding.tvCommunity.getMarginLeft(),
                intervalMargin + intervalMargin + binding.tvProvince.measuredWidth + binding.tvCity.measuredWidth
            ).let { animator ->
                animator.addUpdateListener {
                    binding.tvCommunity.updateMargin(left = it.animatedValue as Int)
                }
                animator.duration = duration
                animator.start()
            }
        }
    }

    /**
     * A null community becomes empty text. Margins are recomputed and the province is marked
     * active.
     */
    fun initTitle(province: String, city: String, community: String? = null) {
        MyLogger.d(tag, "initTitle province = $province city = $city community = $community")

        binding.tvProvince.text = province
        binding.tvCity.text = city
        binding.tvCommunity.text = community ?: ""

        initTitleMargin()
        binding.tvProvince.setTextColor(ContextCompat.getColor(context, redChoice))
        setBold(1)
    }

    fun setCityClick(listener: (() -> Unit?)) {
        cityClick = listener
    }

    /**
     * @param displayCommunity 是否需要选择小区
     * */
    fun setCityText(text: String, displayCommunity: Boolean) {
        // Without a community level, the city stays active and the method returns before any
        // animation.
        binding.tvCity.text = text
        binding.tvCity.setTextColor(ContextCompat.getColor(context, normalChoice))

        // 不需要选择小区
        if (!displayCommunity) {
            binding.tvCity.setTextColor(ContextCompat.getColor(context, redChoice))
            setBold(2)
            return
        }

        // A community title without text has no margin yet, so it is placed at once at province
        // width plus city width plus two gaps before it gets text.
        if (binding.tvCommunity.text.isEmpty()) {
            communityTitleIsFirstClick = false
            val target = getTextViewWidth(binding.tvProvince) + getTextViewWidth(binding.tvCity) + intervalMargin + intervalMargin
            binding.tvCommunity.updateMargin(left = target)
        }
        // The fade ends in translateTextView(false), so both the city and the community margins
        // animate.
        clickItemTitleChange(binding.tvCity)

        binding.tvCommunity.text = noChoiceText
        binding.tvCommunity.setTextColor(ContextCompat.getColor(context, redChoice))
        setBold(3)
    }

    /**
     * Clears only the text; margins and colors keep their previous values.
     */
    fun setCityTextEmpty() {
        binding.tvCity.text = ""
    }

    fun setCommunityClick(listener: () -> Unit?) {
        communityClick = listener
    }

    /**
     * Only text, color and weight change here; the margins are left as they are.
     */
    fun setCommunityText(str: String) {
        binding.tvCommunity.text = str
        binding.tvCommunity.setTextColor(ContextCompat.getColor(binding.tvCommunity.context, redChoice))
        setBold(3)
    }

    fun setProvinceClick(listener: () -> Unit?) {
        provinceClick = listener
    }

    /**
     * @param displayCommunity 是否需要选择小区
     * */
    fun setProvinceText(text: String, isMunicipality: Boolean, displayCommunity: Boolean) {
        // After this, the city becomes the active placeholder and the fade runs with fromProvince
        // = true.
        binding.tvProvince.text = text
        binding.tvProvince.setTextColor(ContextCompat.getColor(context, normalChoice))

        // A municipality that needs a community clears the community text, so the following
        // translation leaves the community where it is. Without a community level, the province
        // stays active and the method returns.
        if (isMunicipality) {
            // 需要选择小区
            if (displayCommunity) {
                binding.tvCommunity.text = ""
            } else {
                binding.tvProvince.setTextColor(ContextCompat.getColor(context, redChoice))
                setBold(1)
                return
            }
        } else if (displayCommunity && binding.tvCommunity.text.isNotEmpty()) {
            binding.tvCommunity.text = noChoiceText
            binding.tvCommunity.setTextColor(ContextCompat.getColor(context, normalChoice))
        }

        binding.tvCity.text = noChoiceText
        binding.tvCity.setTextColor(ContextCompat.getColor(context, redChoice))

        setBold(2)
        clickItemTitleChange(binding.tvProvince, true)
    }
}
