/*
 * Root view for React Native content that refreshes React's cached display metrics when the dp
 * width or height of the screen changes. Each configuration change is compared with a copy of the
 * previous one. The first change always refreshes, and changes that keep the dp size, such as
 * locale or night mode, skip the refresh.
 */
package com.callaria.superclass.components

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.facebook.react.ReactRootView
import com.facebook.react.uimanager.DisplayMetricsHolder

class GTReactRootView : ReactRootView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)
    
    // Last known configuration
    private var lastConfiguration: Configuration? = null
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        
        // Refresh display metrics if there is no previous configuration or the screen size changed
        val configChanged = lastConfiguration?.let { 
            newConfig.screenWidthDp != it.screenWidthDp || 
            newConfig.screenHeightDp != it.screenHeightDp 
        } ?: true
        
        if (configChanged) {
            DisplayMetricsHolder.initDisplayMetrics(context)
        }
        
        // The copy keeps a snapshot of this change for the next comparison.
        lastConfiguration = Configuration(newConfig)
    }
}
