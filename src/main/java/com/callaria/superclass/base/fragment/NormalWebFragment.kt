/*
 * Fragment whose only behavior is to inflate fragment_normal_layout. It does not attach the view
 * to the container, because the fragment manager adds it.
 */
package com.callaria.superclass.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callaria.superclass.hybrid.R
import com.callaria.superclass.ui.base.fragment.BaseFragment

class NormalWebFragment: BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        saveInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_normal_layout, container, false)
}
