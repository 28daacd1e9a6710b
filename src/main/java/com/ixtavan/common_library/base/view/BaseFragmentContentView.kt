/*
 * Plain frame used as a fragment root that turns off force dark on API 29 and later, where that
 * property exists.
 */
package com.ixtavan.common_library.base.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

class BaseFragmentContentView@JvmOverloads constructor(
    context: Context,
    attrs:AttributeSet? = null,
    defStyleAttr:Int? = null
) : FrameLayout(context,attrs,defStyleAttr ?: 0) {
    init {
        if(Build.VERSION.SDK_INT >=29){
            isForceDarkAllowed = false
        }
    }
}
