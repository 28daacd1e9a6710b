/*
 * Open ClipPlayer subclass with no added behavior; its constructor just forwards both arguments.
 */
package com.ixtavan.syrabex.course.player

import android.content.Context

open class LiveClipPlayer : ClipPlayer {
    constructor(context: Context, clipType: String) : super(context, clipType)
}
