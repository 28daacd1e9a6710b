/*
 * Hosts a child fragment created by RNMainFragment.newInstance inside this fragment's
 * data_framelayout container. The child is built lazily on first access, with a start bundle
 * carrying a target name, a source marker and this fragment's creation time. It is attached
 * synchronously during onAttach.
 */
package com.callaria.superclass.discovery.ui.fragment

import android.content.Context
import android.os.Bundle
import com.callaria.superclass.RNMainFragment
import com.callaria.superclass.discovery.R
import com.callaria.superclass.ui.base.fragment.BaseFragment

class PassExamFragment : BaseFragment(R.layout.rn_data_fragment_layout) {

    /**
     * Captured once when the fragment object is constructed, then passed on as the child's
     * startTime.
     */
    private val initTime = System.currentTimeMillis()

    private val mRNMainFragment by lazy {
        val startBundle = Bundle()
        startBundle.putString("targetName", "Data")
        startBundle.putLong("startTime", initTime)
        startBundle.putString("from", "Native")
        RNMainFragment.newInstance("MyReactNativeApp", startBundle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isAdded check stops the same cached instance from being added a second time if
        // onAttach runs again.
        if (!mRNMainFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.data_framelayout, mRNMainFragment)
                .commitNowAllowingStateLoss()
        }
    }
}
