/*
 * Loads the image at a URL into this ImageView with Glide, using the context from Env.
 */
package com.callaria.superclass.ui.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.callaria.superclass.base.runtime.Env

fun ImageView.setImageURL(url: String) {
    Glide.with(Env.getApplicationContext()).load(url).into(this)
}
