/*
 * Computes and applies layout params for a right-top "stage" view that sits relative to a left
 * view. updateRightTopPosition stores a position model and then either clears the stage params or
 * derives them. It derives them by scaling the left view's size by the model's ratios and
 * offsetting by the left view's margins. The result goes onto the view supplied by
 * ITouchRightTopViewAction, with a visibility that also depends on the global teacher stream
 * layout type. positionModel and rightTopStageLayoutParam are state shared between calls, and
 * updateRightTopLayoutParamWithPosition does nothing until a model has been stored.
 * generateSeatView separately builds a placeholder frame with a background image and a label.
 */
package com.zenberix.livecore.logic

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.R
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.roomresponse.LPWindowPositionModel
import com.zenberix.livecore.utils.DisplayUtils

class TeacherStageOperate {
    /**
     * Non-null only while a position model has been applied; isInRightTopStage reports exactly
     * this.
     */
    var rightTopStageLayoutParam: RelativeLayout.LayoutParams? = null
        private set

    private var positionModel: LPWindowPositionModel? = null

    /** 右上角视图是否可见，视图由 @ITouchRightTopViewAction 提供 */
    private fun isRightTopVis(): Boolean {
        // 全屏模式只有有位置才显示
        return LiveSDK.teacherStreamLayoutType != LPConstants.TeacherStreamLayoutType.PPT_FULL || isInRightTopStage()
    }


    /**
     * Assigns the given params to the touch view and re-evaluates its visibility; it does nothing
     * if the params or the view are null.
     */
    private fun updateRightTopLayoutParam(
        layoutParamsRight: RelativeLayout.LayoutParams?,
        touchRightTopViewAction: ITouchRightTopViewAction
    ) {
        if (null == layoutParamsRight) return
        val view = touchRightTopViewAction.touchRightTopView() ?: return

        view.layoutParams = layoutParamsRight
        view.visibility = if (isRightTopVis()) View.VISIBLE else View.GONE
    }

    fun generateSeatView(
        context: Context,
        layoutParamsRight: RelativeLayout.LayoutParams?,
    ): View {

        val mContentLayout = FrameLayout(context)
        // background image
        val imageView = AppCompatImageView(context)
        imageView.setBackgroundResource(R.drawable.live_core_background_right_image)
        mContentLayout.addView(
            imageView,
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // label
        val textView: TextView = AppCompatTextView(context)
        textView.text = "上台中"
        textView.textSize = 12f
        textView.setTextColor(ContextCompat.getColor(context, R.color.live_core_AAAFB7))
        val labelLayoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        // Example: a right height of 200px gives 30px, which is then raised to at least 19dp; when
        // the params are null the height counts as 0, so the 19dp floor is used.
        labelLayoutParams.bottomMargin = ((layoutParamsRight?.height ?: 0) * 0.15).toInt()
            .coerceAtLeast(DisplayUtils.dip2px(context, 19f))
        labelLayoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        mContentLayout.addView(textView, labelLayoutParams)
        mContentLayout.layoutParams = layoutParamsRight
        return mContentLayout
    }

    fun isInRightTopStage() = null != rightTopStageLayoutParam

    /**
     * 是否右上视图展示位
     * 是否打开右上角视图
     */
    fun isRightTopSeatVis(): Boolean {
        // 全屏模式不显示
        return LiveSDK.teacherStreamLayoutType != LPConstants.TeacherStreamLayoutType.PPT_FULL && isInRightTopStage()
    }

    /** 根据左侧视图，计算右上角视图位置 this.positionModel */
    fun updateRightTopPosition(
        model: LPWindowPositionModel?,
        layoutParamsLeft: RelativeLayout.LayoutParams?,
        layoutParamsRight: RelativeLayout.LayoutParams?,
        touchRightTopViewAction: ITouchRightTopViewAction
    ) {
        this.positionModel = model
        // A null model drops the stage params and reapplies the plain right params, so in PPT_FULL
        // the touch view turns GONE.
        if (null == model) {
            rightTopStageLayoutParam = null
            layoutParamsRight?.let {
                updateRightTopLayoutParam(it, touchRightTopViewAction)
            }
        } else {
            updateRightTopLayoutParamWithPosition(layoutParamsLeft, touchRightTopViewAction)
        }
    }

    fun updateRightTopLayoutParamWithPosition(
        layoutParamsLeft: RelativeLayout.LayoutParams?,
        touchRightTopViewAction: ITouchRightTopViewAction
    ) {
        val positionModel = positionModel ?: return
        layoutParamsLeft ?: return

        // The params object is created once and then mutated in place, so the same instance stays
        // attached to the view across updates.
        if (null == rightTopStageLayoutParam) {
            rightTopStageLayoutParam = RelativeLayout.LayoutParams(
                (layoutParamsLeft.width * positionModel.width).toInt(),
                (layoutParamsLeft.height * positionModel.height).toInt()
            )
        }
        // Example: a 1000x600 left view with margins 20/10 and a model of x=0.8, y=0, width=0.2,
        // height=0.25 gives 200x150 with leftMargin 820 and topMargin 10.
        rightTopStageLayoutParam?.let {
            it.width = (layoutParamsLeft.width * positionModel.width).toInt()
            it.height = (layoutParamsLeft.height * positionModel.height).toInt()
            it.leftMargin =
                (layoutParamsLeft.width * positionModel.x).toInt() + layoutParamsLeft.leftMargin
            it.topMargin =
                (layoutParamsLeft.height * positionModel.y).toInt() + layoutParamsLeft.topMargin
        }
        // This passes the computed stage params rather than the caller's right params, so the
        // touch view moves to the derived position.
        updateRightTopLayoutParam(rightTopStageLayoutParam, touchRightTopViewAction)
    }

}
