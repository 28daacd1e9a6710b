/*
 * Renders one material card for a grid: an image area whose height follows the width at 16:9, a
 * price, and a title that can start with a tag drawn as an inline image. setData must run first,
 * because it stores the item and position that the click listener reads later. It also starts
 * prefetching the item's page and reports a show event. A click is debounced at 600 ms, opens the
 * item's link in the web container and reports a click with the stored position.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.R
import com.valdenix.course.api.model.MaterialItemData
import com.valdenix.course.databinding.ViewMaterialObjectItemLayoutBinding
import com.valdenix.course.statistic.materialItemClick
import com.valdenix.course.statistic.materialItemShow
import com.valdenix.coursecard.ui.textspan.CenterSpaceImageSpan
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.ImageRender

class MaterialObjectItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        ViewMaterialObjectItemLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Replaced on every measure pass with 9/16 of the given width, so the starting value only
     * applies before the first onMeasure.
     */
    private var cardHeight = 93.dp //卡片的高
    private var itemData: MaterialItemData? = null
    /**
     * Adapter position passed to setData and reused for the click statistic.
     */
    private var position = 0

    init {
        setBackgroundResource(R.drawable.bg_ffffff_8dp)
        setOnClickListener {
            // The last accepted click time is kept as a tag on the view itself; with no tag yet it
            // counts as 0, so the first click always passes.
            val tag = it.getTag(KtxR.id.fastClickKey)
            val lastClickTime: Long = if (tag == null) 0 else tag as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                openJumpUrl()
                itemData?.let { data ->
                    materialItemClick(position, data)
                }
                // Stamped only after an accepted click, so taps within 600 ms of it are dropped
                // rather than extending the window.
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }


    private fun setTagText(
        textView: TextView,
        content: String,
        tagList: List<String>,
        //标签背景样式
        @DrawableRes tagBgId: Int = R.drawable.material_object_text_tag_bg,
        //标签文本颜色
        tagColor: Int = R.color.material_object_tag,
        tagTextSize: Float = 11F
    ) {
        // Only the first tag is shown, and a blank first tag falls back to plain text even if
        // later tags exist.
        if (tagList.isNotEmpty() && tagList[0].isNotBlank()) {
            val tag = tagList[0]
            // The tag text is a placeholder that the image span covers; the space keeps a gap
            // between the tag image and the title.
            val fullContent = "$tag $content"
            val linearLayout = LinearLayout(textView.context)
            val tagTextView = TextView(textView.context)

            tagTextView.text = tag
            tagTextView.background = ResourcesCompat.getDrawable(
                tagTextView.context.resources, tagBgId, null
            )
            tagTextView.textSize = tagTextSize
            tagTextView.setTextColor(
                ResourcesCompat.getColor(tagTextView.context.resources, tagColor, null)
            )
            tagTextView.includeFontPadding = false //抵消上下文边距
            tagTextView.setPadding(4.dp, 2.dp, 4.dp, 2.dp) //内边距
            tagTextView.gravity = Gravity.CENTER

            linearLayout.addView(
                tagTextView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )

            //tag View 转化为bitmap
            linearLayout.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            // Without this layout call the text view keeps zero width and height, and creating a
            // zero-sized bitmap would throw.
            linearLayout.layout(
                0,
                0,
                tagTextView.measuredWidth,
                tagTextView.measuredHeight
            )

            val bitmap =
                Bitmap.createBitmap(tagTextView.width, tagTextView.height, Bitmap.Config.ARGB_8888)
            tagTextView.draw(Canvas(bitmap))

            //将bitmap转ImageSpan
            val imageSpan = CenterSpaceImageSpan(
                textView.context,
                bitmap,
                0,
                0,
            )
            //拼接span
            val spannableStringBuilder = SpannableStringBuilder(fullContent)
            // Covers exactly the tag characters, leaving the separating space and the content as
            // normal text.
            spannableStringBuilder.setSpan(imageSpan, 0, tag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //设置文本内容
            textView.text = spannableStringBuilder
        } else {
            textView.text = content
        }
    }

    /**
     * Does nothing when no item is bound; a blank link shows a centered toast instead of
     * navigating.
     */
    private fun openJumpUrl() {
        itemData?.let {
            val jumpUrl = it.jumpUrl
            if (jumpUrl.isNotBlank()) {
                val webService =
                    ARouter.getInstance().build("/web/provider").navigation(context)
                        as WebService
                val hybridService =
                    ARouter.getInstance().build("/hybrid/hybrid_service")
                        .navigation(context) as IHybridService?
                val noahPrefetch = if (hybridService != null && hybridService.useNoahPrefetch()) {
                    "1"
                } else ""
                val controlParams = WebService.ControlParams("", true)
                controlParams.cacheStrategy = noahPrefetch
                webService.openWeb(context, jumpUrl, controlParams, null)
            } else {
                ToastManager.getInstance().showToastCenter(context, "未配置跳转链接")
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: a 320 px wide measure spec gives a card height of 180 px.
        cardHeight = (MeasureSpec.getSize(widthMeasureSpec) * 9F / 16).toInt()
        binding.cardView.layoutParams = binding.cardView.layoutParams.apply { height = cardHeight }
        // The view's exact height is 107 dp plus the card height, so it grows with the image. At
        // density 1 and width 320 this is 200 − (93 − 180) = 287 px.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                200.dp - (93.dp - cardHeight), MeasureSpec.EXACTLY
            )
        )
    }

    fun setData(materialItemData: MaterialItemData, position: Int) {
        this.position = position
        // Stored before rendering so a later click uses this item's link and statistics.
        this.itemData = materialItemData
        ImageRender.getInstance().setImage(
            binding.ivMaterial,
            materialItemData.materialIcon,
            R.drawable.material_object_top_bg
        )
        binding.tvPrice.text = materialItemData.price
        setTagText(binding.tvTitle, materialItemData.title, materialItemData.titleTagList)

        //预取跳转页面
        val hybridService =
            ARouter.getInstance().build("/hybrid/hybrid_service")
                .navigation(context) as IHybridService?
        hybridService?.prefetchSSR(listOf(materialItemData.jumpUrl))

        // Fires on every setData call, so rebinding the same item reports another show.
        materialItemShow(position, materialItemData)
    }

}
