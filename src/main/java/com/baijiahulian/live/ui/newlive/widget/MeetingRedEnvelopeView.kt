/*
 * Red envelope popup built on BaseCustomView, showing a message and a coin count set through
 * chained setters. The close icon hides the root view with GONE rather than detaching it.
 */
package com.baijiahulian.live.ui.newlive.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baijiahulian.live.ui.R

class MeetingRedEnvelopeView(context : Context) : BaseCustomView(context){

	private lateinit var contentView : TextView
	private lateinit var coinsView : TextView
	private lateinit var closeView : ImageView

	/**
	 * Runs from the superclass constructor, so the setters below can be called right after
	 * construction.
	 */
	override fun initViews() {
		contentView = findViewById(R.id.live_room_red_envelope_content_view)
		coinsView = findViewById(R.id.live_room_red_envelope_coins_view)
		closeView = findViewById(R.id.live_room_red_envelope_close_view)
		closeView.setOnClickListener {
			view.visibility = View.GONE
		}
	}

	fun setContent(content : String) : MeetingRedEnvelopeView{
		contentView.text = content
		return this
	}

	fun setCoins(coins : Int) : MeetingRedEnvelopeView{
		// The count is shown as its plain decimal string, for example 25 as "25".
		coinsView.text = coins.toString()
		return this
	}

	override fun getViewTag(): String {
		return tag
	}

	override fun getLayoutId(): Int {
		return R.layout.layout_live_room_meeting_red_envelope
	}

	companion object {
		/**
		 * Set as the root view's tag by BaseCustomView.
		 */
		const val tag = "parent_meeting_red_envelope"
	}
}
