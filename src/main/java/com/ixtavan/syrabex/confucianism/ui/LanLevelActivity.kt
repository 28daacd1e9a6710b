/*
 * Landscape-style variant of LevelActivity that turns off status-bar immersion and then changes
 * the inherited level views. Once the screen is resumed, it sets the title and subtitle text sizes
 * and the title's top margin. It sizes the tab layout and centers it horizontally, sizes the view
 * pager and sets its top margin, and sets the next button's size and text. All changes edit the
 * existing layout params and text sizes in place, inside one lifecycle coroutine.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.ixtavan.common_library.R

class LanLevelActivity : LevelActivity() {
    /**
     * Returning false turns off the immersive status-bar handling.
     */
    override fun needStatusImmersive(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, because changeUI reads levelBinding from LevelActivity.
        changeUI()
    }

    private fun changeUI(){
        // The block waits until the lifecycle reaches resumed and has no suspension points, so it
        // applies every change in one pass at that point.
        lifecycleScope.launchWhenResumed {
            (levelBinding.levelTitle.layoutParams as ConstraintLayout.LayoutParams).run {
                topMargin = resources.getDimensionPixelSize(2131165680)
            }
            // Text sizes set this way are in sp.
            levelBinding.levelTitle.textSize = 20F
            levelBinding.levelSubTitle.textSize = 13F
            (levelBinding.levelTabLayout.layoutParams as ConstraintLayout.LayoutParams).run {
                width = resources.getDimensionPixelSize(R.dimen.dp_250)
                height = resources.getDimensionPixelSize(2131165838)
                // Constraining both sides to the parent centers the tab layout horizontally at its
                // fixed width.
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }
            (levelBinding.levelViewPager.layoutParams as ConstraintLayout.LayoutParams).run {
                width = resources.getDimensionPixelSize(R.dimen.dp_164)
                height = resources.getDimensionPixelSize(2131165686)
                topMargin = resources.getDimensionPixelSize(2131165613)
            }
            // Uses the generic params, since only width and height change here.
            levelBinding.nextBtn.layoutParams.run {
                width = resources.getDimensionPixelSize(R.dimen.dp_346)
                height = resources.getDimensionPixelSize(2131165882)
            }
            levelBinding.nextBtn.textSize = 12F
            levelBinding.levelSubContent.textSize = 14F
        }
    }
}
