/*
 * Shows a rounded question-stem board for the gachapon follow flow. It inflates its layout, picks
 * text sizes and corner radii by whether RouterPath.IS_PAD equals 1, and starts hidden. Callers
 * pass an RLiveGachaponFollow to setQuestionStemData, which queues the view changes on the view's
 * message queue, and then call show to reveal the board with a scale-up animation. release clears
 * the child view references.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.follow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.commonview.common.CornerConstraintLayout
import com.ixtavan.commonview.common.CornerFrameLayout
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.bumptech.glide.Glide

class QLiveGachaponQuestionStemBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CornerConstraintLayout(context, attrs) {

    private val TAG = "QLiveGachaponQuestionStemBoardView"

    /**
     * Child views looked up by bindViews and set to null by release; the ?. updates in
     * updateDisplay skip any reference that is null.
     */
    private var imageView: ImageView? = null
    private var textView: TextView? = null
    private var textOnlyView: TextView? = null
    private var textArea: View? = null

    init {
        initView()
    }

    private fun bindViews() {
        imageView = findViewById(R.id.iv_question_image)
        textView = findViewById(R.id.tv_question_text)
        textOnlyView = findViewById(R.id.tv_question_text_only)
        textArea = findViewById(R.id.text_area)
        // Pad builds (IS_PAD == 1) use 10 for the captioned text and 16 for the text-only view,
        // others use 16 and 22; the one-argument setTextSize takes scaled pixels.
        if (RouterPath.IS_PAD == 1) {
            textView?.setTextSize(10f)
            textOnlyView?.setTextSize(16f)
        } else {
            textView?.setTextSize(16f)
            textOnlyView?.setTextSize(22f)
        }
    }

    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_gachapon_question_stem_board, this, true)
        // The outer radius is dp_12 on pad and dp_8 otherwise, and c2 rounds the inner image
        // background at dp_8 or dp_4.
        val corner = if (RouterPath.IS_PAD == 1) {dimenPx(com.ixtavan.common_library.R.dimen.dp_12) } else {dimenPx(com.ixtavan.common_library.R.dimen.dp_8) }
        val c2 = if (RouterPath.IS_PAD == 1) {dimenPx(com.ixtavan.common_library.R.dimen.dp_8) } else {dimenPx(com.ixtavan.common_library.R.dimen.dp_4) }
        setCorner(
            corner
        )
        findViewById<CornerFrameLayout>(R.id.image_area_background).setCorner(c2)
        // This must run after inflate, because findViewById only finds the children once the
        // layout is attached to this view.
        bindViews()
        // The board stays GONE until show is called.
        visibility = View.GONE
    }

    private fun loadImage(imageUrl: String) {
        XLog.d(TAG, "loadImage -> imageUrl=${imageUrl}")
        // Needs bindViews to have found the image view and release not to have run, because of the
        // !!.
        Glide.with(context)
            .load(imageUrl)
            .into(imageView!!)
    }

    private fun updateDisplay(gachaponData: BaseRegulation.RLiveGachaponFollow) {
        // Three cases: with both fields, image and caption are shown; without an image, only the
        // text-only view is filled; otherwise only the image is shown. For example, an empty
        // gashaponImage with qShowAnswer "cat" hides imageView and textArea and puts "cat" into
        // textOnlyView.
        val imageShow = gachaponData.gashaponImage.isNotEmpty()
        val textShow = gachaponData.qShowAnswer.isNotEmpty()
        XLog.d("stem", "imageShow: $imageShow textShow: $textShow")

        if (imageShow && textShow) {
            imageView?.visibility = VISIBLE
            textArea?.visibility = View.VISIBLE
            textView?.visibility = View.VISIBLE
            loadImage(gachaponData.gashaponImage)
            textView?.setText(gachaponData.qShowAnswer)
        } else if (!imageShow) {
            imageView?.visibility = View.GONE
            textArea?.visibility = View.GONE
            textOnlyView?.setText(gachaponData.qShowAnswer)
        } else {
            textArea?.visibility = View.GONE
            imageView?.visibility = VISIBLE
            loadImage(gachaponData.gashaponImage)
        }

        invalidate()
    }

    fun release() {
        imageView = null
        textView = null
        textOnlyView = null
        textArea = null
    }

    fun setQuestionStemData(gachaponData: BaseRegulation.RLiveGachaponFollow) {
        // post defers the update to the UI thread queue, so it runs after pending layout work;
        // several calls apply in the order they were made.
        post {
            updateDisplay(gachaponData)
        }
    }

    fun show() {
        visibility = View.VISIBLE
        // The board starts at 10% scale and grows to full size over 334 ms on an ease-in-out cubic
        // curve.
        scaleX = 0.1f
        scaleY = 0.1f
        animate().scaleX(1.0f).scaleY(1.0f).setDuration(334)
            .setInterpolator(PathInterpolator(0.42f, 0f, 0.58f, 1f)).start()
    }
}
