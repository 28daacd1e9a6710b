/*
 * Adapts the nickname-and-gender page of its parent activity to a pad-sized layout by overriding
 * sizes, margins, constraints and text sizes on views in the inherited binding. The ARouter route
 * uses the path exactly as written in the annotation. onCreate lets the parent build the page
 * first, then schedules the resize to run once the activity is resumed. The resize rewrites the
 * layout params of the gender icons, their markers and labels, the nickname field, the next
 * button, the page counters and the age list from shared dimen resources.
 */
package com.ixtavan.login

import android.os.Bundle
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/mdLogin/EditBobyInfoNikeLanActivity")
class EditBobyInfoLanNikeActivity : EditBobyInfoNikeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first, because the parent sets up editBobyInfoNikenameBinding and
        // changeUiFixPad reads every view through it.
        super.onCreate(savedInstanceState)
        // launchWhenResumed holds the block until the lifecycle is at least RESUMED.
        // changeUiFixPad has no suspension points, so it runs once on the first resume and does
        // not repeat on later resumes of the same instance. A recreated activity runs it again.
        lifecycleScope.launchWhenResumed {
            changeUiFixPad()
        }
    }

    // Resizes and repositions the nickname page views for the pad layout
    private fun changeUiFixPad() {
        // Each cast assumes the view's parent is a ConstraintLayout and throws ClassCastException
        // otherwise. The params object is edited in place rather than replaced.
        val nickStartParams = editBobyInfoNikenameBinding.nikeTitle.layoutParams as ConstraintLayout.LayoutParams
        nickStartParams.topMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_57)
        val boyParams = editBobyInfoNikenameBinding.boyIcon.layoutParams as ConstraintLayout.LayoutParams
        boyParams.width = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_49)
        boyParams.height = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_49)
        boyParams.topMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_33)
        boyParams.rightMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_30)
        // Chain style is read from the head of a horizontal chain, so this takes effect only while
        // boyIcon heads one. Packed keeps the chain's views together as one centered group.
        boyParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
        val selectBoyParams = editBobyInfoNikenameBinding.selectBoyIcon.layoutParams as ConstraintLayout.LayoutParams
        selectBoyParams.width = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_15)
        selectBoyParams.height = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_15)
        // circleRadius is the distance from this marker's center to the center of the view it is
        // circle-constrained to. It matters only if a circular constraint is set on the marker.
        selectBoyParams.circleRadius = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_24)

        val boyTvParams = editBobyInfoNikenameBinding.boyTv.layoutParams as ConstraintLayout.LayoutParams
        boyTvParams.topMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_10)
        // Sizes are given in raw pixels from a dimen, so text scales with screen density but
        // ignores the user's font scale.
        editBobyInfoNikenameBinding.boyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_11).toFloat())
        val girlParams = editBobyInfoNikenameBinding.girlIcon.layoutParams as ConstraintLayout.LayoutParams
        girlParams.width = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_49)
        girlParams.height = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_49)
        girlParams.topMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_33)


        val selectGirlParams = editBobyInfoNikenameBinding.selectGirlIcon.layoutParams as ConstraintLayout.LayoutParams
        selectGirlParams.width = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_15)
        selectGirlParams.height = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_15)
        selectGirlParams.circleRadius = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_24)

        val girlTvParams = editBobyInfoNikenameBinding.girlTv.layoutParams as ConstraintLayout.LayoutParams
        girlTvParams.topMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_10)
        editBobyInfoNikenameBinding.girlTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_11).toFloat())
        val nickNameEditParams = editBobyInfoNikenameBinding.nickNameEdit.layoutParams as ConstraintLayout.LayoutParams
        nickNameEditParams.width = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_219)
        nickNameEditParams.height = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_35)
        // Constraining both sides to the parent with a fixed width centers the field horizontally
        // unless a bias is set.
        nickNameEditParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        nickNameEditParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        nickNameEditParams.topMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_21)

        editBobyInfoNikenameBinding.nickNameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_11).toFloat())

        editBobyInfoNikenameBinding.nickNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_12).toFloat())
        val nextBtnParams = editBobyInfoNikenameBinding.nextBtn.layoutParams as ConstraintLayout.LayoutParams
        nextBtnParams.width = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_218)
        nextBtnParams.height = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_35)
        // This margin applies only if the button has a bottom constraint.
        nextBtnParams.bottomMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_18)
        nextBtnParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        nextBtnParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        editBobyInfoNikenameBinding.nextBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_12).toFloat())

        // All four page indicators get the same bottom margin, so they keep a matching offset from
        // what they are bottom-constrained to.
        val number1Params = editBobyInfoNikenameBinding.pageNumber1.layoutParams as ConstraintLayout.LayoutParams
        number1Params.bottomMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_12)

        val number2Params = editBobyInfoNikenameBinding.pageNumber2.layoutParams as ConstraintLayout.LayoutParams
        number2Params.bottomMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_12)

        val number3Params = editBobyInfoNikenameBinding.pageNumber3.layoutParams as ConstraintLayout.LayoutParams
        number3Params.bottomMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_12)

        val number4Params = editBobyInfoNikenameBinding.pageNumber4.layoutParams as ConstraintLayout.LayoutParams
        number4Params.bottomMargin = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_12)


        val ageLayoutParams = editBobyInfoNikenameBinding.editAgeRecyclerView.layoutParams as ConstraintLayout.LayoutParams
        // Only the age list's width changes; its height and constraints stay as the parent layout
        // defines them.
        ageLayoutParams.width = resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_323)
    }

}
