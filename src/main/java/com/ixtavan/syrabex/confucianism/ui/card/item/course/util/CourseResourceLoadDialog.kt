/*
 * A full-screen dialog that plays two Lottie animations, a background and a progress indicator,
 * and sets an optional text, all taken from a LoadViewRes. onCreateView inflates the layout, loads
 * both animations, places the progress view and starts playback. Tapping anywhere dismisses the
 * dialog. setProgress then slides the progress animation sideways. It does nothing until
 * onCreateView has created that view.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.aliyun.svideo.common.utils.ScreenUtils
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.widget.dialog.BaseDialog
import com.ixtavan.syrabex.confucianism.R

class CourseResourceLoadDialog(context: Context, private val loadRes: CourseResourceLoadAndJumpProxy.LoadViewRes = CourseResourceLoadAndJumpProxy.DEFAULT_LOAD_RES) : BaseDialog(context) {

    private val TAG = "CourseResourceLoadDialog"

    private var bgLottieAnimationView: LottieAnimationView? = null
    private var progressLottieAnimationView: LottieAnimationView? = null

    /**
     * Horizontal travel for the progress animation: screen width at construction minus a fixed
     * dimension.
     */
    private val PROGRESS_WIDTH = ScreenUtils.getWidth(context) - dimenPx(com.ixtavan.common_library.R.dimen.dp_153)

    private var mRootView: ConstraintLayout? = null

    override fun onCreateView(inflater: LayoutInflater, rootView: View): View {
        mRootView = inflater.inflate(R.layout.dialog_course_review_load, null, false) as ConstraintLayout?

        //resource
        progressLottieAnimationView = mRootView?.findViewById<LottieAnimationView>(R.id.progress)?.apply {
            // In each resource pair, second is the image assets folder and first is the animation,
            // so the folder is set before the animation loads.
            setImageAssetsFolder(loadRes.progressRes.second)
            setAnimation(loadRes.progressRes.first)
            // The cast relies on the progress view sitting inside a ConstraintLayout in this
            // layout.
            val lp = this.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = loadRes.bottomOffset
            this.layoutParams = lp
        }
        bgLottieAnimationView = mRootView?.findViewById<LottieAnimationView>(R.id.background)?.apply {
            setImageAssetsFolder(loadRes.bgRes.second)
            setAnimation(loadRes.bgRes.first)
        }


        // Null or blank text leaves the layout's own text in place.
        loadRes.text?.takeIf { it.isNotBlank() }?.let {
            mRootView?.findViewById<TextView?>(R.id.text)?.text = it
        }

        progressLottieAnimationView?.playAnimWithoutSystemScaleValue()
        bgLottieAnimationView?.playAnimWithoutSystemScaleValue()
        mRootView?.setOnClickListener { dismiss() }
        return mRootView!!
    }

    fun setProgress(processValue: Int) {

        progressLottieAnimationView?.apply {
            //先只支持平移 不支持宽度拉伸。
            val offset = PROGRESS_WIDTH.toFloat() * processValue / 100f
            XLog.d(TAG, "setProgress=$processValue    offset=$offset")
            this.translationX = offset
        }
    }

    override fun show() {
        super.show()
        mRootView?.apply {
            // Set after super.show() so the root fills its window; -1 is MATCH_PARENT for both
            // width and height.
            layoutParams = layoutParams.apply {
                width = -1
                height = -1
            }
        }
    }
}
