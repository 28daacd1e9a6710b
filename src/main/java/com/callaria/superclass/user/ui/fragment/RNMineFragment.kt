package com.callaria.superclass.user.ui.fragment

import android.os.Bundle
import com.callaria.superclass.RNMainFragment
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.user.R

class RNMineFragment : BaseFragment(R.layout.rn_mine_fragment_layout) {
    /**
     * Set when the fragment is constructed, before attach, and handed to the React Native side as
     * startTime.
     */
    private val initTime = System.currentTimeMillis()
    private val mRNMainFragment: RNMainFragment by lazy {
        val args = Bundle().apply {
            putString("targetName","Mine")
            putLong("startTime",initTime)
            putString("from","Native")
        }
        RNMainFragment.newInstance("MyReactNativeApp",args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy child is added only when the container holds no child, so a restored child is kept.
        // commitNow attaches it at once and still commits after state is saved.
        if (childFragmentManager.findFragmentById(R.id.mine_framelayout) == null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.mine_framelayout, mRNMainFragment).commitNowAllowingStateLoss()
        }
    }
}
