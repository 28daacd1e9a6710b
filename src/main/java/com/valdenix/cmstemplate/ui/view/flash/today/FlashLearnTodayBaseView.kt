/*
 * A card view that can be filled from one FlashClazzCardWrapper.
 */
package com.valdenix.cmstemplate.ui.view.flash.today

import com.valdenix.cmstemplate.ui.view.flash.today.adapter.FlashClazzCardWrapper

interface FlashLearnTodayBaseView {
  fun onBind(info: FlashClazzCardWrapper)
}
