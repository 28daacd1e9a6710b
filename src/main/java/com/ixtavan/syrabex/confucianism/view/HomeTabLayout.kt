/*
 * A TabLayout subclass that adds nothing, built through the two-argument constructor.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class HomeTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

}
