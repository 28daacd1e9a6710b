package com.valdenix.subject.util

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.router.service.IHomeFeedABService

private fun isNewHomeEnabled(): Boolean {
  return (ARouter.getInstance()
      .build("/homefeed/ab/service")
      .navigation() as? IHomeFeedABService)?.userNewHome() ?: false
}

/**
 * The tab is always hidden for "zhixue", hidden for "valdenix" only when the new home is off, and
 * shown for any other label.
 */
fun hideSubjectTab():Boolean{
    return ((IAppContext.get()
        .getAppLabel() == "valdenix" && !isNewHomeEnabled()) || IAppContext.get()
        .getAppLabel() == "zhixue")
}
