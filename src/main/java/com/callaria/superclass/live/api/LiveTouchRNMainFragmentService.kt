/*
 * Gets a React Native main fragment for the live UI by looking up the fragment service through
 * ARouter.
 */
package com.callaria.superclass.live.api

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.baijiahulian.live.ui.flow.service.ILiveTouchRNMainFragmentService
import com.callaria.superclass.router.service.ITouchRNMainFragmentService

@Route(path = "/live/get/rn/container/service")
class LiveTouchRNMainFragmentService : ILiveTouchRNMainFragmentService {
    override fun init(context: Context?) {

    }

    override fun touchRNMainFragment(targetName: String, params: Bundle): Fragment? {

        // A missing route or a service of another type makes the safe cast yield null, so the
        // caller gets null instead of an exception.
        return (ARouter.getInstance().build("/touch/rn/fragment/service").navigation() as? ITouchRNMainFragmentService)
            ?.touchRNMainFragment(targetName, params,false,false)
    }
}
