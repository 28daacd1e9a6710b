/*
 * Builds a study center screen that keeps its content below the status bar or display cutout,
 * fades the header title in as the content scrolls, and opens scheme links from a course entry and
 * a banner image. The view binding is created in onCreateView, used by onViewCreated and initView,
 * and cleared in onDestroyView, so each use goes through the nullable binding. The scroll listener
 * is kept in a field so the same instance that initView registers can be removed when the view is
 * destroyed. The two nested custom views get their content only when initView calls their bind
 * methods.
 */
package com.valdenix.study2.temp

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.tintDrawable
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.TempFragmentStudyZhixueBinding
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class StudyCenterZhiXueTempFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that run outside that window
     * find null and do nothing.
     */
    private var binding: TempFragmentStudyZhixueBinding? = null

    /**
     * Top margin in pixels given to containerFl; it starts at 30 dp and the insets listener never
     * lets it drop below that.
     */
    var barValue = getDp(30)

    private val ratio = 0.33527696f

    /**
     * Holds the registered instance because removal needs the same object reference.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        binding = TempFragmentStudyZhixueBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The view is already detached here, so the window's observer is reached through the
        // activity's decor view.
        scrollChangedListener?.let { listener ->
            activity?.window?.decorView?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnScrollChangedListener(listener)
        }
        // Cleared so a later onDestroyView does not try to remove the same listener again.
        scrollChangedListener = null
        super.onDestroyView()
        // Released after super so the binding is still there while the base class tears down the
        // view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorMainBackground))
        // Runs on each insets dispatch; a 24 dp status bar is raised to the 30 dp floor, while a
        // 40 dp cutout is used as is. The insets are returned unconsumed, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            barValue = insets.maxOfStatusBarAndDisplayCutout()
            if (barValue < getDp(30)) {
                barValue = getDp(30)
            }
            binding?.containerFl?.updateMargin(top = barValue)
            view.layoutParams = layoutParams
            insets
        }
        initView()
    }

    private fun initView() {
        val headerAnimDistance = getDp(44)
        binding?.run {
            // 标题透明渐变
            scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
                // Alpha grows linearly over headerAnimDistance: scrollY 0 hides the title, half
                // the distance gives 0.5, and anything past the distance is capped at 1.
                val percent = Math.min(1f, container.scrollY.toFloat() / headerAnimDistance)
                headerTitle.alpha = percent
            }.also { container.viewTreeObserver.addOnScrollChangedListener(it) }
            headerTitle.fakeBold(500)
            myCourseTitle.fakeBold(500)
            myCourseContainer.background = ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#F0F3FE"))
                .setCorner(getDp(16))
                .build()
            // ignores repeated clicks within 600 ms
            myCourseContainer.setOnClickListener { clickedView ->
                val lastClickTime = (clickedView.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    context?.let {
                        SchemeUtil.jump(it, "superzhixue://jump?category=native&action_type=user_course_list")
                    }
                    // The time is stored only when a jump was made, so ignored taps do not extend
                    // the window.
                    clickedView.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            context?.let { ctx ->
                ContextCompat.getDrawable(ctx, R.drawable.icon_temp_arrow_right)?.let {
                    myCourseArrow.setImageDrawable(it.tintDrawable(it, Color.parseColor("#7D72F6")))
                }
            }

            thinkingSquareTitle.fakeBold(500)
            // Posted so the height is computed after layout, when the width is known; a width of
            // 1000 px gives a height of 335 because toInt truncates 335.27.
            thinkingSquareIcon.post {
               val height = (ratio * thinkingSquareIcon.width).toInt()
                thinkingSquareIcon.layoutParams = thinkingSquareIcon.layoutParams.apply { this.height = height }
            }
            ImageRender.getInstance().setImage(thinkingSquareIcon, "https://img.cdn.example/2302420193_cpj9atyn.png",
                    R.color.transparent, R.color.transparent)
            // ignores repeated clicks within 600 ms
            thinkingSquareIcon.setOnClickListener { clickedView ->
                val lastClickTime = (clickedView.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    thinkingSquareIcon.context?.let {
                        SchemeUtil.jump(it, "superzhixue://jump?category=web&link=https%3A%2F%2Fm.learning.example%2Fmiddlejump%3Ftype%3D1&need_login=true&source=tj199189103437157376z&gt_adsolt_id=312&gt_adgroup_id=53&gt_ad_id=tj128164&gt_material_id=45525")
                    }
                    // The same tag key is used on each clickable view, but each view keeps its own
                    // timestamp.
                    clickedView.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // These nested views stay empty until bind is called here.
            studyExerciseView.bind()
            studyToolsView.bind()
        }

    }


    companion object {
        /**
         * Takes no arguments because the screen reads no arguments or saved state.
         */
        fun newInstance() = StudyCenterZhiXueTempFragment()
    }
}
