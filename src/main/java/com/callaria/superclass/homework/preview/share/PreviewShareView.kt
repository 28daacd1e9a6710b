/*
 * Inflates the share-image template and offers setters that fill its avatar, QR code, class
 * counts, exercise result and user name. It is built only from code, through its single Context
 * constructor, which calls initView before any setter can touch the lateinit views. Both images
 * load through Glide and use one default drawable each for the placeholder, fallback and error
 * states. The text setters insert the given value into string resources with String.format.
 */
package com.callaria.superclass.homework.preview.share

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.callaria.superclass.homework.R

class PreviewShareView : ConstraintLayout {

    private lateinit var contentLayout: LinearLayout

    private lateinit var headerImage: ImageView

    private lateinit var curClassNum: TextView

    private lateinit var curTotalClassNum: TextView

    private lateinit var curBigClassNum: TextView

    private lateinit var qrCodeImage: ImageView

    private lateinit var userPreviewDone: TextView

    private lateinit var correct: TextView

    private lateinit var accuracy: TextView

    /**
     * Kotlin runs property initializers after the super constructor and before the constructor
     * body, so this already holds the context when initView runs.
     */
    var mContext: Context = getContext()

    constructor(context: Context) : super(context) {
        initView()
    }

    fun initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_image_share_template, this, true)
        headerImage = findViewById(R.id.iv_header_icon)
        curClassNum = findViewById(R.id.tv_class_tips)
        curBigClassNum = findViewById(R.id.tv_big_class_num_text)
        curTotalClassNum = findViewById(R.id.tv_total_class_num_text)
        userPreviewDone = findViewById(R.id.iv_user_name)
        qrCodeImage = findViewById(R.id.iv_qr_code)
        correct = findViewById(R.id.tv_exercise_correct)
        accuracy = findViewById(R.id.tv_exercise_accuracy)
    }

    fun setBadgeBigNum(num: String) {
        curBigClassNum.text = num
    }


    /**
     * The string resource is used as a format pattern, and num is inserted as its argument.
     */
    fun setCurrentClassNum(num: String) {
        val text: String = resources.getString(R.string.current_class_num_text)
        val format = String.format(text, num)
        curClassNum.text = format
    }

    fun setExerciseResult(pCorrect: Int, pAccuracy: String) {
        correct.text = pCorrect.toString()
        accuracy.text = pAccuracy
    }

    /**
     * The application context ties the load to the app's lifecycle, not to a screen, which suits a
     * view that is never attached.
     */
    fun setQRCode(iconUrl: String) {
        val requestOptions = RequestOptions()
        requestOptions.placeholder(R.drawable.valdenix_qrcode_def)
                .fallback(R.drawable.valdenix_qrcode_def)
                .error(R.drawable.valdenix_qrcode_def)
        Glide.with(mContext.applicationContext)
                .load(iconUrl)
                .apply(requestOptions).into(qrCodeImage)
    }

    fun setTotalNum(num: String) {
        val text: String = resources.getString(R.string.accumulative_total_num_text)
        val format = String.format(text, num)
        curTotalClassNum.text = format
    }

    fun setUserHeader(iconUrl: String) {
        val requestOptions = RequestOptions()
        requestOptions.placeholder(R.drawable.header_icon_def)
                .fallback(R.drawable.header_icon_def)
                .error(R.drawable.header_icon_def)
        Glide.with(context.applicationContext)
                .load(iconUrl)
                .apply(requestOptions).into(headerImage)
    }

    /**
     * An empty name leaves the previous text in place; otherwise the first name.length characters
     * of the formatted text are colored, so for the name "Ann", indices 0 to 3 get the span.
     */
    fun setUserName(name: String) {
        if(!TextUtils.isEmpty(name)){
            val text: String = resources.getString(R.string.user_preview_done_text)
            val format = String.format(text, name)
            val style = SpannableString(format)
            val color = ContextCompat.getColor(mContext, R.color.color_FF7600)
            style.setSpan(ForegroundColorSpan(color), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            userPreviewDone.text = style
        }
    }
}
