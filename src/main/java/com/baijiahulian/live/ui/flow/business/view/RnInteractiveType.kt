/*
 * Maps each interactive view kind to the type string passed to touchRNMainFragment.
 */
package com.baijiahulian.live.ui.flow.business.view

enum class RnInteractiveType(val type: String) {
  COUNT_DOWN("LiveInteractiveCountdownView")
}
