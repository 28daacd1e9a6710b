/*
 * Hosts a fragment obtained through ARouter inside a container inflated from a layout. loadRnView
 * resolves the service registered at LiveActionHolder's path, asks it for a fragment keyed by the
 * enum's type string, and swaps that fragment into rl_container. Detaching the view from the
 * window removes the fragment again.
 */
package com.baijiahulian.live.ui.flow.business.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.service.ILiveTouchRNMainFragmentService
import com.baijiahulian.live.ui.logic.LiveActionHolder

class RnInteractiveContainerView(context: Context) : FrameLayout(context) {

  private var fragment: Fragment? = null

  init {
    View.inflate(context, R.layout.rn_interactive_container_layout, this)
  }

  fun loadRnView(activity: FragmentActivity, rnInteractiveType: RnInteractiveType, params: Bundle = Bundle()) {
    val fragment = (ARouter.getInstance()
      .build(LiveActionHolder.liveInteractiveRnServicePath)
      .navigation() as? ILiveTouchRNMainFragmentService)?.touchRNMainFragment(rnInteractiveType.type, params)

    // If the route doesn't resolve to an ILiveTouchRNMainFragmentService, or the service returns
    // null, nothing changes and any fragment held earlier is kept.
    if (fragment != null) {
      this.fragment = fragment

      activity.supportFragmentManager.beginTransaction()
        .replace(R.id.rl_container, fragment)
        .commitAllowingStateLoss()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    removeAllViews()
    // Removal is committed immediately. The field is then cleared, so a later detach finds no
    // fragment and does nothing more.
    fragment?.let {
      (context as FragmentActivity).supportFragmentManager.beginTransaction()
        .remove(it)
        .commitNowAllowingStateLoss()
      fragment = null
    }
  }
}
