/*
 * A quick-reply panel for the team layout with its own layout file, enter and exit animations, and
 * a background arrow image. The base init calls initOtherView to find the arrow before
 * adjustWindow sets its left margin from the value given to setMarginLeft. setMarginLeft therefore
 * has to be called before init runs, or the arrow stays at margin 0.
 */
package com.baijiahulian.live.ui.teamwork.toolbox.quickreply

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import com.baijiahulian.live.ui.R

class QuickReplyTeamFragment : QuickReplyBaseFragment() {

    companion object {
        const val TAG = "QuickReplyTeamFragment"
    }

    /**
     * Arrow left margin in px, 0 until setMarginLeft is called.
     */
    private var left: Int? = 0
    private var backgroundArrow: ImageView? = null

    override fun adjustWindow() {
        val params = backgroundArrow!!.layoutParams as RelativeLayout.LayoutParams
        params.apply {
            leftMargin = left!!
        }
        backgroundArrow?.layoutParams = params
    }

    override fun getLayoutId(): Int = R.layout.layout_teamwork_quick_reply_team

    override fun initOtherView() {
        super.initOtherView()
        backgroundArrow = view.findViewById(R.id.quick_reply_bg_arrow)

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Picks the animation only from the enter flag; transit and nextAnim are ignored.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            AnimationUtils.loadAnimation(context, R.anim.teamwork_quick_reply_enter)
        } else {
            AnimationUtils.loadAnimation(context, R.anim.teamwork_quick_reply_exit)
        }

    }


    fun setMarginLeft(marginLeft: Int) {
        left = marginLeft
    }

}
