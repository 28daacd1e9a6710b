/*
 * Inflates a layout holding one ImageView and loads a URL into it, sized to the view's width.
 * bindUrl loads at once when layout is settled; otherwise it waits for the next layout pass so
 * that the width is known.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.regular

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.ixtavan.common_library.utils.safeGlide
import com.ixtavan.syrabex.confucianism.R
import com.bumptech.glide.request.target.Target

class PictureCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val pic: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_picture, this)
        pic = findViewById(R.id.pic)
    }

    fun bindUrl(url: String) {
        // Before the first layout, or while a new layout is pending, pic.width may be zero or out
        // of date, so the load is deferred.
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so that each deferred bind loads only
                    // once.
                    v.removeOnLayoutChangeListener(this)
                    val picWidth: Int = pic.width
                    // Width is set to the ImageView's width and height stays at original size; if
                    // safeGlide returns null, nothing loads.
                    context.safeGlide()?.load(url)?.override(picWidth, Target.SIZE_ORIGINAL)?.into(pic)
                }
            })
        } else {
            val picWidth: Int = pic.width
            context.safeGlide()?.load(url)?.override(picWidth, Target.SIZE_ORIGINAL)?.into(pic)
        }
    }
}
