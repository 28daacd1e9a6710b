/*
 * Adds only a log tag and the two view constructors to EncourageRootAnimeView, passing context and
 * attributes straight to the parent.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.ui.living.view.encourage.EncourageRootAnimeView

class EncourageRootAnimeViewV3 : EncourageRootAnimeView {
    private val TAG = "EncourageRootAnimeViewV3"
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
