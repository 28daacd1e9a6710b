/*
 * A guide overlay whose companion object registers it as a container guide. The condition lets it
 * show in any activity, the view factory builds a new instance for that activity, and the dismiss
 * hook stores the supplied callback on that instance. Tapping the container view runs the
 * callback.
 */
package com.baijiahulian.live.ui.flow.guide.layout

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.guide.core.ContainerGuideMetadata
import com.baijiahulian.live.ui.teamwork.base.BaseView

class CameraGuideView : BaseView {
    companion object : ContainerGuideMetadata {
        override val spKey: String = "guide_view_show"
        override val guideId: String = "teamwork"
        override val priority: Int = 2
        override val dependencies: List<String> = emptyList()

        override val condition: (FragmentActivity) -> Boolean = { _ ->
            true
        }

        override val containerFinder: (FragmentActivity) -> FrameLayout? = { _ ->
            null
        }

        override val viewFactory: (FragmentActivity) -> View = { activity ->
            CameraGuideView(activity)
        }

        /**
         * Only a CameraGuideView receives the listener; the safe cast makes any other view passed
         * in a silent no-op.
         */
        override val setupDismissListener: (view: View, listener: () -> Unit) -> Unit = { view, listener ->
            (view as? CameraGuideView)?.onDismissListener = listener

        }
    }
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Stays null until setupDismissListener assigns it, so a tap before then does nothing.
     */
    var onDismissListener: (() -> Unit)? = null
    override fun getLayoutId() = R.layout.layout_avatar_live_room_guide_view

    override fun initViews() {
        // Requires the layout from getLayoutId to contain this id.
        findViewById<View>(R.id.avatar_live_room_guid_container_1).setOnClickListener {
            onDismissListener?.invoke()
        }
    }

    // Consume every touch so it does not reach the views beneath the guide.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun onLiveRoomInit() {
    }


    override fun release() {
    }
}
