/*
 * A frame layout whose only work is inflating the loading layout into itself; it keeps the
 * ILoadingError defaults without overriding any of them.
 */
package com.ixtavan.common_library.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixtavan.common_library.R

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs),
    ILoadingError {

    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.layout_base_loading, this, true)

    }
}
