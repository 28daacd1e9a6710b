/*
 * Supplies the same fragment, given at construction, every time it is invoked.
 */
package com.valdenix.course.ui.fragment

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val viewModelsFragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return viewModelsFragment
    }
}
