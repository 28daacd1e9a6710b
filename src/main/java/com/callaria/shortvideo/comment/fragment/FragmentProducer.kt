/*
 * Wraps a fragment as a producer function that returns that same instance on every call.
 */
package com.callaria.shortvideo.comment.fragment

import androidx.fragment.app.Fragment

internal class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
