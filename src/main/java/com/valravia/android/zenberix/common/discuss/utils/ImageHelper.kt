/*
 * Loads images with Glide as bitmaps and appends them to a TextView as an image span on one
 * trailing space. touchDrawableFromUrl wraps a loaded bitmap as a BitmapDrawable, or supplies the
 * error resource on failure. The URL-based appendImage feeds that drawable into the span. Each
 * append builds on the current text, so repeated calls stack images.
 */
package com.valravia.android.zenberix.common.discuss.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.valravia.android.zenberix.common.discuss.chat.span.CenterImageSpan
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix_basesdk.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageHelper {
    companion object {

        /**
         * 追加图片到TextView的后面（在结尾追加一个空格再设置）
         */
        fun appendImage(
            context: Context,
            tv: TextView,
            imageUrl: String,
            tagAppendValue: String = "",
            imageHeight: Int = 15.dp,
            @DrawableRes placeRes: Int? = null,
            @DrawableRes errorRes: Int? = null,
        ) {
            // An empty URL returns before tagging, so any tag left by an earlier call stays in
            // place.
            if (TextUtils.isEmpty(imageUrl)) {
                return
            }
            // The tag records which load this view currently expects; a later call with another
            // URL or suffix overwrites it.
            tv.setTag(R.id.tag_append_image, imageUrl + tagAppendValue)
            touchDrawableFromUrl(context, imageUrl, placeRes,errorRes) { drawable ->
                if (tv.getTag(R.id.tag_append_image) != imageUrl + tagAppendValue) {
                    return@touchDrawableFromUrl
                }
                tv.text.let { text ->
                    SpannableStringBuilder(text).let { builder ->
                        val originWidth = drawable.intrinsicWidth
                        val originHeight = drawable.intrinsicHeight
                        // Keeps the aspect ratio with integer division: a 120x60 drawable at
                        // imageHeight 45 gets width 45*120/60 = 90.
                        val width = imageHeight * originWidth / originHeight
                        drawable.setBounds(0, 0, width, imageHeight)
                        // The flag picks the platform ImageSpan or CenterImageSpan; both get the
                        // same bounds.
                        val imageSpan = if(LiveInjectRockManager.interactCardImgCenterLast) {
                            ImageSpan(drawable)
                            } else {
                            CenterImageSpan(drawable)
                        }
                        // The span covers only this new space, which the image replaces on screen;
                        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside it.
                        builder.append(" ")
                        builder.setSpan(
                            imageSpan,
                            builder.length - 1,
                            builder.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The builder was made from the current text, so earlier spans survive and
                        // each successful load adds one more image.
                        tv.text = builder
                    }
                }
            }
        }

        /**
         * 从Url中获取到bitmap
         */
        fun getBitmapFromUrl(
            context: Context,
            url: String,
            oWidth: Int = 0,
            oHeight: Int = 0,
            onFail: (() -> Unit)? = null,
            onSuccess: ((Bitmap) -> Unit)?
        ) {
            var requestBuilder = Glide.with(context)
                .asBitmap()
            // The size is overridden only when both dimensions are positive; the default 0 leaves
            // Glide's own sizing.
            if (oHeight > 0 && oWidth > 0) {
                requestBuilder = requestBuilder.override(oWidth, oHeight)
            }
            requestBuilder.load(url).into(object : CustomTarget<Bitmap>() {
                // Nothing holds the bitmap beyond the callback, so there is nothing to release
                // here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // onFail runs after the base handling; without onFail a failure is silent.
                override fun onLoadFailed(e: Drawable?) {
                    super.onLoadFailed(e)
                    onFail?.invoke()
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    onSuccess?.invoke(resource)
                }
            })
        }

        /**
         * 从Url中获取到drawable
         */
        fun getDrawableFromUrl(
            context: Context,
            url: String,
            listener: ((Drawable) -> Unit)?
        ) {
            // There is no failure callback, so the listener runs only when the bitmap loads.
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Passing the context's resources sets the drawable's target density from
                        // them.
                        listener?.invoke(BitmapDrawable(context.resources, resource))
                    }
                })
        }

        /**
         * 从Url中获取到drawable
         */
        @SuppressLint("CheckResult")
        fun touchDrawableFromUrl(
            context: Context,
            url: String,
            @DrawableRes placeRes: Int? = null,
            @DrawableRes errorRes: Int? = null,
            result: ((Drawable) -> Unit)? = null,
        ) {
            val request = Glide.with(context)
                .asBitmap()
                .load(url)
            // Placeholder and error images are applied only when their resource ids are given.
            placeRes?.let {
                request.placeholder(it)
            }
            errorRes?.let {
                request.error(it)
            }
            request.into(object : CustomTarget<Bitmap>() {

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // On failure the error resource is loaded and passed to result, so appendImage
                // shows it like a loaded image; without errorRes, result is not called.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    errorRes?.let {
                        ContextCompat.getDrawable(context, it)?.let {drawable->
                            result?.invoke(drawable)
                        }
                    }
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    result?.invoke(BitmapDrawable(context.resources, resource))
                }
            })
        }

        /**
         * 追加图片到TextView的后面（在结尾追加一个空格再设置）
         */
        fun appendImage(
            tv: TextView,
            drawable: Drawable,
            imageHeight: Int = 15.dp
        ) {
            // Runs at once on the given drawable, with no tag check, and always uses
            // CenterImageSpan.
            tv.text.let { text ->
                SpannableStringBuilder(text).let { builder ->
                    val originWidth = drawable.intrinsicWidth
                    val originHeight = drawable.intrinsicHeight
                    // Same height scaling as the URL variant: a 30x30 drawable at height 45
                    // becomes 45x45.
                    val width = imageHeight * originWidth / originHeight
                    drawable.setBounds(0, 0, width, imageHeight)
                    var imageSpan = CenterImageSpan(drawable)
                    builder.append(" ")
                    builder.setSpan(
                        imageSpan,
                        builder.length - 1,
                        builder.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tv.text = builder
                }
            }
        }

    }


}
