/*
 * Lists information items, each with a title, source, relative time and optional rounded
 * thumbnail. submitData swaps in the list and asks the hybrid service, found by ARouter path, to
 * prefetch every item's detail and list pages. Pinned items get a text prefix drawn as an image
 * span, built once per adapter and shared by all holders. A single Long payload refreshes only the
 * time text, and taps reach the constructor listener through a 600 ms debounce.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.content.Context
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.model.InformationData
import com.valdenix.cmstemplate.databinding.CmsInformationHotTagLayoutBinding
import com.valdenix.cmstemplate.databinding.LayoutInformationItemBinding
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.common.question.utils.TimeTransferUtils
import com.callaria.superclass.common.question.widget.CenterImageSpan
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.ui.render.ImageLoader

class InformationAdapter(
    private val context: Context,
    private val itemClickListener: (data: InformationData?) -> Unit,
) : RecyclerView.Adapter<InformationAdapter.InformationViewHolder>() {

    private var items = listOf<InformationData>()

    /**
     * Built lazily on first use. The tag layout is inflated without a parent and given its icon.
     * It is measured with UNSPECIFIED specs so it takes its natural size, then laid out at that
     * size so the view has bounds before it is turned into a bitmap for the span.
     */
    private val centerImageSpan by lazy {
        val binding =
            CmsInformationHotTagLayoutBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            ).apply {
                val dp16 = getDp(16)
                tvTag.setCompoundDrawables(
                    ContextCompat.getDrawable(context, com.valdenix.cmstemplate.R.drawable.cms_information_top_tag).apply {
                        // setCompoundDrawables draws a drawable only within its bounds, so a 16 dp
                        // square is set here first.
                        this?.setBounds(0, 0, dp16, dp16)
                    },
                    null,
                    null,
                    null
                )
                root.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            }

        CenterImageSpan(
            context,
            GTUIDrawableHelper.createBitmapFromView(binding.root)!!,
            2
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun submitData(newOne: List<InformationData>) {
        items = newOne

        // Each item adds two URLs, detail then list, so 5 items give 10. The prefetch is skipped
        // when the route does not yield an IHybridService.
        val urls = mutableListOf<String>()
        for (data in items) {
            urls.add(data.newsDetailUrl)
            urls.add(data.newsListUrl)
        }
        (ARouter.getInstance().build("/hybrid/hybrid_service")
            .navigation(IAppContext.application) as? IHybridService)?.prefetchSSR(urls)
    }

    class InformationViewHolder(
        private val adapter: InformationAdapter,
        private val binding: LayoutInformationItemBinding,
        private val itemClickListener: (data: InformationData?) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        private var data: InformationData? = null

        private val thumbnailRadius: Int = getDp(8)

        /**
         * data is read at tap time, so the listener gets the item last bound to this holder, or
         * null if the holder was never bound.
         */
        init {
            // Ignore clicks within 600ms of the last handled one
            binding.root.setOnClickListener {
                // A missing tag counts as 0L, so the first tap passes. After that, the tag holds
                // the time of the last handled tap.
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                    itemClickListener.invoke(data)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        fun bind(data: InformationData) {
            this.data = data

            if (data.hasTopTitle) {
                // Two characters are prepended, and the shared span set over indices 0 to 2 draws
                // them as the pinned tag image.
                binding.title.text =
                    SpannableString("置顶${data.title}").apply {
                        setSpan(adapter.centerImageSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
            } else {
                binding.title.text = data.title
            }

            binding.from.text = data.source
            // The source divider is hidden when the source is empty or whitespace.
            binding.fromAndDivision.isVisible = data.source.isNotBlank()
            binding.time.text =
                TimeTransferUtils.getShowTimeInMS(System.currentTimeMillis(), data.inputTime)

            binding.apply {
                // Read items are flagged through the activated state of the three text views,
                // which state-dependent styling can key on.
                title.isActivated = data.hasRead
                from.isActivated = data.hasRead
                time.isActivated = data.hasRead
            }

            // Both branches set visibility, so a recycled holder never keeps the previous item's
            // thumbnail shown or hidden.
            if (data.thumbnailUrl.isNotEmpty()) {
                binding.thumbnail.visible()
                ImageLoader.getInstance().displayRound(
                    binding.thumbnail.context, data.thumbnailUrl,
                    binding.thumbnail, com.valdenix.cmstemplate.R.drawable.bg_f6fcf5_corner_8,
                    thumbnailRadius,
                )
            } else {
                binding.thumbnail.gone()
            }
        }

        /**
         * Rewrites only the time text against the current clock. Title, source and image stay as
         * last bound.
         */
        fun fastBind(time: Long) {
            binding.time.text =
                TimeTransferUtils.getShowTimeInMS(System.currentTimeMillis(), time)
        }

    }

    override fun onBindViewHolder(
        holder: InformationViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        when {
            // Only exactly one Long payload takes the light path. No payloads, several, or any
            // other type fall back to a full bind.
            payloads.size == 1 && payloads[0] is Long -> {
                holder.fastBind(payloads[0] as Long)
            }

            else -> {
                onBindViewHolder(holder, position)
            }
        }
    }

    override fun onBindViewHolder(holder: InformationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): InformationViewHolder {
        // The holder keeps this adapter so bind can reach the shared centerImageSpan.
        return InformationViewHolder(
            this,
            LayoutInformationItemBinding.inflate(LayoutInflater.from(parent.context),
                parent, false),
            itemClickListener,
        )
    }

}
