/*
 * Delegates the default subject request to GuideUtils, passing the context and three-argument
 * listener through unchanged.
 */
package com.valdenix.guide.utils

import android.content.Context
import com.valdenix.guide.data.DefaultSubject

suspend fun runRequestDefaultSubjectApi(
    context: Context,
    listener: (List<DefaultSubject>, Boolean, Boolean) -> Unit
) {
    GuideUtils.requestDefaultSubjectApi(context, listener)
}
