/*
 * ARouter service that builds a React Native main fragment for the "MyReactNativeApp" component.
 * It writes the target name into the given bundle and wraps the back-press flag in an
 * RNLaunchConfig.
 */
package com.callaria.superclass.service

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.RNLaunchConfig
import com.callaria.superclass.RNMainFragment
import com.callaria.superclass.router.service.ITouchRNMainFragmentService

@Route(path = "/touch/rn/fragment/service")
class TouchRNMainFragmentService : ITouchRNMainFragmentService {

    override fun init(context: Context) {
    }

    override fun touchRNMainFragment(
        targetName: String,
        params: Bundle,
        interceptBackPress: Boolean,
        isLazyMode: Boolean
    ): Fragment {
        // Writes into the caller's Bundle, overwriting any "targetName" already there.
        params.putString("targetName", targetName)
        return RNMainFragment.newInstance("MyReactNativeApp", params, RNLaunchConfig(interceptBackPress), isLazyMode)
    }
}
