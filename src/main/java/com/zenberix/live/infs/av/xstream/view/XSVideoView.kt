/*
 * Video view with two constructors that pass fixed arguments to the library view; the context-only
 * one also passes a 320 by 240 point.
 */
package com.zenberix.live.infs.av.xstream.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import com.norsaro.rendermanager.videoRender.VideoView

class XSVideoView : VideoView {

    constructor(context: Context) : super(context, Point(320, 240), 0.0f, 0.0f, 0.0f)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0.0f, 0.0f, 0.0f)

}
