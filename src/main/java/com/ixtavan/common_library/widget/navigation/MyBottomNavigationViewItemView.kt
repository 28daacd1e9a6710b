/*
 * A single navigation item that shows text plus either a static icon or, when selected, a Lottie
 * animation. The layout is chosen once at construction by the pad flag. bindData stores the DTO
 * and redraws in the current state. onSelected and onUnselected both go through refreshView, which
 * ignores a repeated selection, so a second tap on a selected item does not restart its animation.
 */
package com.ixtavan.common_library.widget.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R

class MyBottomNavigationViewItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet), INavigationItem {

    private val imageView: AppCompatImageView
    private val lottieView: LottieAnimationView
    private val textView: AppCompatTextView
    private var mItemData: MyBottomNavigationViewItemDto? = null
    /**
     * The state last drawn, which refreshView compares against.
     */
    private var mSelected = false

    init {
        // The pad and phone layouts must both provide the image, lottie and text ids looked up
        // below.
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context)
                .inflate(R.layout.layout_my_bottom_navigation_item_view_pad, this)
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.layout_my_bottom_navigation_item_view, this)
        }
        imageView = findViewById(R.id.image)
        lottieView = findViewById(R.id.lottie_animation_view)
        textView = findViewById(R.id.text)
    }

    override fun onSelected() {
        refreshView(true)
    }

    override fun onUnselected() {
        refreshView(false)
    }

    override fun bindData(itemData: MyBottomNavigationViewItemDto) {
        mItemData = itemData
        // The selection state is cleared before the redraw so refreshView does not return early
        // and new data appears at once, even while this item is selected.
        val selected = mSelected
        mSelected = false
        refreshView(selected)
    }

    private fun refreshView(selected: Boolean) {
        // If the item is already selected and is asked to select again, nothing is redrawn and the
        // animation keeps running. An unselect is always redrawn.
        if (mSelected && selected) {
            return
        }
        mSelected = selected
        // Before any bindData, only the state flag changes and the views stay as inflated.
        mItemData?.let {
            textView.text = it.text
            if (selected) {
                textView.setTextColor(it.selectedTextColor)
                imageView.setImageDrawable(it.selectedImageDrawable)
                lottieView.setAnimation(it.selectedLottieAnimePath)
                lottieView.setImageAssetsFolder(it.selectedLottieAssetFolderPath)
                lottieView.visibility = VISIBLE
                // INVISIBLE keeps the icon's layout space while the animation shows in its place.
                imageView.visibility = INVISIBLE
            } else {
                textView.setTextColor(it.unselectedTextColor)
                imageView.setImageDrawable(it.unselectedImageDrawable)
                lottieView.visibility = GONE
                imageView.visibility = VISIBLE
            }
        }
        // Only a fresh selection gets here, so each newly selected item starts its animation.
        if (mSelected) {
            lottieView.playAnimation()
        }
    }
}
