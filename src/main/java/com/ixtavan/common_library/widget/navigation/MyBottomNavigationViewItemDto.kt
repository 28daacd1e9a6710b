/*
 * A mutable description of one navigation item: its text, a static icon for each state, the Lottie
 * animation and asset folder used when selected, and text colors that default to theme resources.
 */
package com.ixtavan.common_library.widget.navigation

import android.graphics.drawable.Drawable
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.color

class MyBottomNavigationViewItemDto {
    var unselectedImageDrawable: Drawable? = null
    var selectedImageDrawable: Drawable? = null
    var selectedLottieAnimePath = ""
    var selectedLottieAssetFolderPath = ""
    var text = ""
    var selectedTextColor = color(R.color.theme_color_main_orange)
    var unselectedTextColor = color(R.color.theme_color_text_black_AE)
}
