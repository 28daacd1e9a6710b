/*
 * Hosts one BaseRenderContainer inside a FrameLayout and forwards render-view lookup, overlay
 * ordering and snapshots to it; until addRenderContainer runs, each of these does nothing or
 * yields null.
 */
package com.zenberix.live.infs.av.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class PlayerView : FrameLayout {

	companion object {
		const val TYPE_FULL = "full"//单流类型
		const val TYPE_PPT = "whiteboard" //白板流类型
		const val TYPE_CAMERA = "camera" //其他流类型
	}

	/**
	 * Stream type tag, starting as TYPE_FULL; any string can be assigned, not only the companion
	 * constants.
	 */
	var type: String = TYPE_FULL

	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	private var renderContainer: BaseRenderContainer? = null

	fun addRenderContainer(container: BaseRenderContainer) {
		renderContainer = container
		super.addView(container)
	}

	val renderView: View?
		get() = renderContainer?.renderView()

	fun setZOrderMediaOverlay(overlay:Boolean) {
		renderContainer?.setZOrderMediaOverlay(overlay)
	}


	/**
	 * 截取当前渲染画面
	 */
	fun takeSnapshot() {
		renderContainer?.takeSnapshot()
	}
}
