/*
 * An image span that carries a label type but handles no taps.
 */
package com.valravia.android.zenberix.common.discuss.chat.span

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class PlaceHolderImageSpan(drawable: Drawable, val type: LabelType) : ImageSpan(drawable)
