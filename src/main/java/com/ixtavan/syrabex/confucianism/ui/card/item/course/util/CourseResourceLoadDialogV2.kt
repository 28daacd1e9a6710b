/*
 * Shows a loading dialog whose progress indicator slides sideways as loading advances. Callers
 * must open it through show(context, tag), which measures how far the indicator can travel from
 * the screen width before showing it. setProgress then turns a fraction into a horizontal offset.
 * The two Lottie views are found in onCreateView and animate only between onStart and onStop.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.util

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.aliyun.svideo.common.utils.ScreenUtils
import com.ixtavan.common_library.activity.BaseDialogFragmentV2
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R

class CourseResourceLoadDialogV2 : BaseDialogFragmentV2() {
    private var currentProgress: LottieAnimationView? = null
    private var totalProgress: LottieAnimationView? = null

    /**
     * Travel distance in pixels: screen width minus the dp_153 dimension. It stays 0 until
     * show(context, tag) runs, so setProgress moves nothing before then.
     */
    private var total: Int = 0

    var onCancelListner: (() -> Unit)? = null

    @Suppress("UNUSED")
    fun setOnCancelListener(listener: (() -> Unit)?){
        onCancelListner = listener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs after the base handling, and only when the dialog is cancelled, not on a plain
        // dismiss.
        onCancelListner?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_course_load_v2, container, false)

        currentProgress = view.findViewById(R.id.progress)
        totalProgress = view.findViewById(R.id.background)

        return view
    }

    override fun onStart() {
        super.onStart()

        currentProgress?.playAnimWithoutSystemScaleValue()
        totalProgress?.playAnimWithoutSystemScaleValue()
    }

    override fun onStop() {
        super.onStop()

        currentProgress?.cancelAnimation()
        totalProgress?.cancelAnimation()
    }

    fun setProgress(progressPercent: Float){
        currentProgress?.let {
            // With total 900, a progressPercent of 0.25 shifts the indicator 225 px.
            it.translationX = total * progressPercent
        }
    }

    fun show(context: FragmentActivity, tag: String){
        total = ScreenUtils.getWidth(context) - dimenPx(com.ixtavan.common_library.R.dimen.dp_153)
        super.show(context.supportFragmentManager, tag)
    }

}
