package com.callaria.superclass.user.ui.fragment

import android.content.Context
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lazy child is created once; the guard stops a second add if onAttach runs again.
        // commitNow attaches it at once and still commits after state is saved.
        if (!mRNMainFragment.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.mine_framelayout, mRNMainFragment).commitNowAllowingStateLoss()
        }
    }
}
