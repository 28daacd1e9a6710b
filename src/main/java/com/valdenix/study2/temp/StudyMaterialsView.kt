/*
 * Shows a study-material card: a rounded white CardView holding a cover image, a time label, a
 * title with a gradient tag and a "teacher | subtitle" line, all filled by one call to bind. bind
 * sets the inflated views, posts a cover resize that needs the card's measured width, and installs
 * a debounced click that opens the video player route with the given video URL. The debounce keeps
 * the last handled click time in the clicked view's own tag, so the class itself holds no click
 * state.
 */
package com.valdenix.study2.temp

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.R
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.common.util.UICommonUtil
import com.callaria.superclass.study.databinding.TempViewStudyMaterialsBinding
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class StudyMaterialsView @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyle:Int = 0): CardView(
    context, attrs, defStyle) {

    /**
     * Inflating with this card as parent attaches the layout to the card itself, so no further
     * view setup is needed.
     */
    private val binding = TempViewStudyMaterialsBinding.inflate(LayoutInflater.from(context), this)
    private val coverHeightRatio = 0.5626822f

    init {
        radius = 18.dp.toFloat()
        cardElevation = 0f
        setCardBackgroundColor(Color.WHITE)
    }

    fun bind(coverUrl:String, videoUrl:String, time:String, tag:String, title:String, teacherName:String, subTitle:String) {
        binding.apply {
            // Deferred with post so the card has been laid out first; if run at once, width could
            // still be 0 and the cover would get zero height.
            post { adjustCoverHeight(this@StudyMaterialsView, binding) }
            ImageRender.getInstance().setImage(coverPic, coverUrl, R.color.transparent, R.color.transparent)
            timeTv.text = time
            val tagDrawable = ColorDrawableUtils.ShapeDrawableBuilder()
                .setCorner(4.dp)
                .setGradientColors(intArrayOf(Color.parseColor("#857F9D"), Color.parseColor("#6B6584")))
                .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .build()
            UICommonUtil.addTag(courseTitle, title, tag, Color.parseColor("#ffffff"), tagDrawable)
            courseSubTitle.text = "$teacherName | $subTitle"

            // Each bind call replaces the listener, so a click always uses the most recently bound
            // videoUrl.
            root.setSafeClickListener {
                ARouter.getInstance().build("/videoplayer/CommonVideoPlayerActivity")
                    .withString("videoUrl", videoUrl)
                    .withInt("screenOrientation", 0)
                    .navigation(context)
            }
        }
    }

    private fun adjustCoverHeight(view: StudyMaterialsView, binding: TempViewStudyMaterialsBinding) {
        val coverHeightRatio = view.coverHeightRatio
        val viewWidth = view.width
        // Height follows width: a 400 px wide card gives 400 × 0.5626822 ≈ 225.07, which toInt
        // truncates to 225 px.
        val height = viewWidth * coverHeightRatio
        // Assigning layoutParams back, rather than only mutating them, makes the view request a
        // new layout with the new height.
        binding.coverPic.layoutParams = binding.coverPic.layoutParams.apply {
            this.height = height.toInt()
        }
    }

    // Ignores clicks that come within 600 ms of the last handled one
    private inline fun View.setSafeClickListener(crossinline onClick: (View) -> Unit) {
        setOnClickListener { view ->
            val lastClickTime = view.getTag(KtxR.id.fastClickKey) as Long? ?: 0L
            // With no stored time the stamp reads as 0, so the first click passes once the time
            // since boot exceeds 600 ms.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onClick(view)
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }
}
