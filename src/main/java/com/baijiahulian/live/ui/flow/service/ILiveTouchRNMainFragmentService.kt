package com.baijiahulian.live.ui.flow.service

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The live room's way to a React Native page shown as a fragment ("/live/get/rn/container/service").
 */
interface ILiveTouchRNMainFragmentService : IProvider {
    fun touchRNMainFragment(targetName: String, params: Bundle): Fragment?
}
