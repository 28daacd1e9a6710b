/*
 * Exposes a fixed fragment as a function that returns that same instance.
 */
package com.valdenix.course.aisearch.fragment

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(
    private val owner: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return owner
    }
}
