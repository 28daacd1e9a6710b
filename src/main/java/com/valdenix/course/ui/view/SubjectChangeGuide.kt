/*
 * Guide layer content that inflates the SubjectChangeGuide layout, returns null for its clip
 * areas, and accepts taps anywhere on the layer. A tap first advances to the next guide, then
 * posts a ScrollEvent on the default EventBus; the event's isCloseGuide flag starts as true.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valdenix.course.databinding.SubjectChangeGuideBinding
import com.callaria.superclass.ui.guide.area.IGuideClipArea
import com.callaria.superclass.ui.guide.content.AbstractGuideContent
import org.greenrobot.eventbus.EventBus

class SubjectChangeGuide(val context: Context) : AbstractGuideContent(context) {

    override fun canClickLayerContent(): Boolean = true

    override fun getGuideClipAreas(): Array<IGuideClipArea?>? {
        return null
    }

    override fun processClickLayerContent() {
        notifyNextGuide()
        EventBus.getDefault().post(ScrollEvent())
    }

    inner class ScrollEvent {
        var isCloseGuide = true
    }

    override fun getGuideView(): View {
        return SubjectChangeGuideBinding.inflate(LayoutInflater.from(context)).root
    }
}
