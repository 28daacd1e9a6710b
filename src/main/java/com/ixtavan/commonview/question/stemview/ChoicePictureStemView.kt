/*
 * Picture-based question stem. Each constructor inflates the layout into this view and binds its
 * voice animation in the yellow-background style, so the inherited play and stop methods work as
 * soon as construction ends. The picture comes either from a Bitmap loaded through Glide, which
 * center-crops it and rounds its corners, or directly from a Drawable. canncelAnim calls the voice
 * view's canncelAnim directly; the inherited stopLottieVoice reaches the same method through the
 * reference stored by bindVoiceView.
 */
package com.ixtavan.commonview.question.stemview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ixtavan.common_library.R
import com.ixtavan.widget.commonview.databinding.ChoicePictureStemLayoutBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ChoicePictureStemView : AbstractQuestionStemView {

    /**
     * Every constructor assigns this before anything else uses it.
     */
    private lateinit var binding: ChoicePictureStemLayoutBinding

    constructor(context: Context) : super(context) {
        binding =
            ChoicePictureStemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        bindVoiceView(binding.choicePicStemVoiceLottie, CommonVoiceLottieView.STYLE_YELLOW_BACKGROUND)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding =
            ChoicePictureStemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        bindVoiceView(binding.choicePicStemVoiceLottie, CommonVoiceLottieView.STYLE_YELLOW_BACKGROUND)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding =
            ChoicePictureStemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        bindVoiceView(binding.choicePicStemVoiceLottie, CommonVoiceLottieView.STYLE_YELLOW_BACKGROUND)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        binding =
            ChoicePictureStemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        bindVoiceView(binding.choicePicStemVoiceLottie, CommonVoiceLottieView.STYLE_YELLOW_BACKGROUND)
    }

    fun setPictureBitmap(bitmap: Bitmap) {
        // The crop runs before the rounding, so the corners are cut on the cropped frame. The 10dp
        // radius is converted to pixels from resources.
        val options = RequestOptions.bitmapTransform(
            MultiTransformation(
                CenterCrop(),
                RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.dp_10))
            )
        )
        // Glide.with(this) ties the request to this view's lifecycle. Loading into the same
        // ImageView again replaces the earlier request.
        Glide.with(this)
            .asBitmap()
            .apply(options)
            .load(bitmap)
            .into(binding.choicePicStemImg)
    }

    fun setPictureDrawable(drawable: Drawable) {
        // The drawable is set as given, without the crop and rounded corners applied to bitmaps.
        binding.choicePicStemImg.setImageDrawable(drawable)
    }

    /**
     * Declared nullable, but after construction it returns the bound view.
     */
    fun getVoiceLottieView(): CommonVoiceLottieView? {
        return binding.choicePicStemVoiceLottie
    }

    fun canncelAnim(){
        binding.choicePicStemVoiceLottie.canncelAnim()
    }
}
