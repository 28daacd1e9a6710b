/*
 * Shows a one-time highlight guide around a view on the study home page. showGuide checks the
 * shown flag, sign-in, whether a guide is already showing and page access. It then waits for the
 * view's next frame, builds one rounded clip option and hands it to attachGuide, which records the
 * step count and passes the options to GuideClipStepDetector. The IGuideClipStep overrides show
 * the phone or tablet description views and place them below the clip bounds. onDismiss fires
 * onTotalDismiss when the last step closes.
 */
package com.valdenix.study2.newhomepage.view

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.ui.view.guide.ClipInfo
import com.valdenix.ui.view.guide.ClipOption
import com.valdenix.ui.view.guide.ClipPadding
import com.valdenix.ui.view.guide.ClipType
import com.valdenix.ui.view.guide.GuideClipStepDetector
import com.valdenix.ui.view.guide.IGuideClipStep
import com.valdenix.ui.view.guide.isShowedGuide
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.study.databinding.LayoutErrorBookGuideBinding
import com.callaria.superclass.ui.utils.checkPageAccess
import com.callaria.superclass.ui.utils.DisplayUtils
import kotlin.math.roundToInt

/**
 * 错本引导
 */
class StudyCenterErrorBookGuide @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IGuideClipStep {

    companion object {
        const val SHOW_ERROR_BOOK_GUIDE = "errorBookGuide"
    }

    /**
     * Number of clip options last passed to attachGuide; onDismiss compares against it to spot the
     * final step.
     */
    private var stepCount = 0

    /**
     * Invoked when the dismissed position is the last step, e.g. position 0 when one clip option
     * was attached.
     */
    var onTotalDismiss: (() -> Unit)? = null

    private val binding = LayoutErrorBookGuideBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Keyed by SHOW_ERROR_BOOK_GUIDE, the same key hasShownGuide checks.
     */
    private val stepDetector = GuideClipStepDetector(this, SHOW_ERROR_BOOK_GUIDE)

    private val guidePadding = 10.getDp().toFloat()

    /**
     * 显示错本引导
     * 判断条件为1. 未显示过；2.用户已登录；3.当前未在显示；4.当前Activity是可用的
     * @param clipView 绑定裁剪区域VIew
     */
    fun showGuide(context: Context, clipView: View): Boolean {
        // Returns false at once if the guide was already shown under this key or no user is signed
        // in.
        if (!hasShownGuide() && SignInUser.getInstance().isSignIn) {
            if (isShowing()) {
                return false
            }
            if (context is Activity && checkPageAccess(context)) {
                // Posting waits until clipView is laid out before its bounds are used; page access
                // is checked again inside because the posted block runs later.
                clipView.post {
                    val clipOptions = mutableListOf<ClipOption>()
                    // One rounded rect with a 12dp radius around clipView, padded by guidePadding
                    // except for the second value, which is 2dp smaller.
                    clipOptions.add(
                        ClipOption.Builder(clipView)
                            .clipType(ClipType.RoundRect)
                            .radiusF(12.getDp())
                            .clipPadding(
                                ClipPadding(
                                    guidePadding,
                                    guidePadding - 2.getDp(),
                                    guidePadding,
                                    guidePadding
                                )
                            )
                            .build()
                    )
                    if (checkPageAccess(context)) {
                        val window = context.window
                        attachGuide(window, clipOptions)
                    }
                }
                // True means the work was posted, not that the guide is already attached.
                return true
            }
        }
        return false
    }

    override fun provideGuideView(): View = this

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Lets the step detector draw on this view's canvas after the layout's own content.
        stepDetector.onDraw(canvas)
    }

    /**
     * 引导框消失的回调
     */
    override fun onDismiss(position: Int) {
        // With stepCount 1, position 0 is the last step and triggers onTotalDismiss before the
        // base handling.
        if (position == stepCount - 1) {
            onTotalDismiss?.invoke()
        }
        super.onDismiss(position)
    }

    /**
     * 显示引导描述框。
     */
    override fun preAdjustStepGuide(position: Int, clipInfo: ClipInfo): Boolean {
        showStepViews(position)
        return false
    }

    private fun showStepViews(position: Int) {
        MyLogger.d("GGGGG", "show guide step $position")
        // Phones use the phone image and text views, tablets the pad ones.
        if (!DisplayUtils.isTablet(context)) {
            binding.ivGuideStepImgPhone.visible()
            binding.tvStepPhone.visible()
        } else {
            binding.ivGuideStepImgPad.visible()
            binding.tvStepPad.visible()
        }
    }

    /**
     * 调整指引框位置
     */
    override fun adjustStepGuide(position: Int, clipInfo: ClipInfo) {
        positionGuideStep(clipInfo)
    }

    private fun positionGuideStep(clipInfo: ClipInfo) {
        //描述框align到裁剪View的底部
        with(binding.clGuideStep) {
            val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Places the description box 4dp below the bottom of the clip area.
                topMargin = clipInfo.bottom + 4.getDp()
            }
            layoutParams = params
            visible()
        }

        with(binding.ivArrow) {
            // Aligns the arrow with the clip's right edge plus padding, measured from the right of
            // the screen: with screenWidth 1080, clipInfo.right 1000 and a 30px guidePadding, the
            // third margin argument is 110.
            updateMargin(null, null, screenWidth - clipInfo.right + guidePadding.roundToInt())
        }
    }

    private fun hasShownGuide(): Boolean {
        return isShowedGuide(SHOW_ERROR_BOOK_GUIDE)
    }

    private fun isShowing() = stepDetector.isShowing()

    override fun attachGuide(window: Window, clipOptions: List<ClipOption>?): Boolean {
        // A null list leaves stepCount as set by the previous call.
        clipOptions?.run { stepCount = size }
        return stepDetector.attachGuide(window, clipOptions)
    }

    fun dismiss() {
        stepDetector.dismiss()
    }

    override fun onOutSideClick(step: Int) {
        super.onOutSideClick(step)
    }
}
