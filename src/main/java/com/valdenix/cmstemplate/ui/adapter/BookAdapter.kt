/*
 * Lists books with a cover, title, overview and an optional reading-progress group. The adapter
 * computes icon and text sizes once and passes them into each BookVH. Each holder builds the title
 * and progress text in onBind and keeps the bound BookData for its click handler. Clicks are
 * throttled per view by a timestamp stored as a view tag. BookDiff matches rows by bookId and
 * rebinds when the data differs.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.graphics.Rect
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.BookData
import com.valdenix.cmstemplate.databinding.CmsItemBookBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getSp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.textspan.TagTextSpan
import com.callaria.superclass.ui.utils.ImageRender

class BookAdapter(
    private val clickListener: (BookData) -> Unit
) : ListAdapter<BookData, BookAdapter.BookVH>(BookDiff()) {
    /**
     * Pixel sizes are derived once per adapter rather than per row; this rect bounds the new-tag
     * icon to a 16dp square.
     */
    private val titleIconSize = Rect(0, 0, 16.getDp(), 16.getDp())
    private val progressPercentTextSize = 12.getSp().toInt()
    private val titleIconMarginEnd = 2.getDp()

    override fun onBindViewHolder(holder: BookVH, position: Int) {
        val bookData = getItem(position)
        holder.onBind(bookData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookVH {
        val binding = CmsItemBookBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.tvTitle.fakeBold(600)
        return BookVH(
            binding,
            clickListener,
            titleIconSize,
            titleIconMarginEnd,
            progressPercentTextSize
        )
    }

    class BookVH(
        private val binding: CmsItemBookBinding,
        private val clickListener: (BookData) -> Unit,
        private val titleIconSize: Rect,
        private val titleIconMarginEnd: Int,
        private val progressPercentTextSize: Int
    ) : RecyclerView.ViewHolder(binding.root) {
        private var boundData: BookData? = null

        init {
            // 设置点击监听器，600 毫秒内的重复点击被忽略
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long
                // An untagged view reads as 0, so the first click passes. The timestamp is renewed
                // only when a click is accepted, so rapid taps are measured from the last accepted
                // one.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    boundData?.let {
                        clickListener(it)
                    }
                    // Recorded even when no data is bound yet, which still starts a new 600 ms
                    // window.
                    view.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        fun onBind(bookData: BookData) {
            // A blank newTagLink gives the plain book name. Otherwise one placeholder character is
            // prepended and the tag span covers exactly index 0 to 1, so the span takes that
            // character's place and the name follows it.
            binding.tvTitle.text = if (bookData.newTagLink.isBlank()) {
                bookData.bookName
            } else {
                val title = SpannableString("占" + bookData.bookName)
                title.setSpan(TagTextSpan(
                    binding.tvTitle,
                    bookData.newTagLink,
                    titleIconSize,
                    titleIconMarginEnd
                ), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                title
            }
            binding.tvSubtitle.text = bookData.overview

            ImageRender.getInstance().setImage(
                binding.ivCover,
                bookData.coverUrl,
                R.drawable.cms_book_default_icon,
            )

            // The progress text below is still set even when this group is hidden.
            binding.gpProgress.visible(bookData.showProgress)

            binding.progressBar.setAnticlockwiseProgress(bookData.progress)

            // The size span covers the last two characters. For progress 45 the text is "45 %",
            // and indices 2 to 4 cover " %", which is drawn at progressPercentTextSize.
            binding.tvProgress.text = SpannableString("${bookData.progress} %").also {
                it.setSpan(
                    AbsoluteSizeSpan(progressPercentTextSize),
                    it.length - 2,
                    it.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            // 绑定数据
            boundData = bookData
        }
    }

    class BookDiff : DiffUtil.ItemCallback<BookData>() {
        override fun areContentsTheSame(oldItem: BookData, newItem: BookData): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: BookData, newItem: BookData): Boolean {
            // Identity is bookId alone, so a change to progress or title under the same id is a
            // content change and the row is rebound in place.
            return oldItem.bookId == newItem.bookId
        }
    }
}
