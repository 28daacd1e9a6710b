/*
 * Shows ClassifiedPageData items as small centered text chips built in code and reports a tap on a
 * chip to the callback given to the constructor. ListAdapter diffs each submitted list with
 * PsyTagDiff. onCreateViewHolder styles a bare AppCompatTextView, and onBindViewHolder hands the
 * item at that position to the holder, which keeps it so its click handler can pass it on.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.ClassifiedPageData
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ktx.R as KtxR

class PsyTagAdapter(private val clickListener: (ClassifiedPageData) -> Unit) :
    ListAdapter<ClassifiedPageData, PsyTagAdapter.PsyTagViewHolder>(PsyTagDiff()) {

    /**
     * Computed once per adapter and applied to all four sides of every chip.
     */
    private val padding = getDp(8)

    override fun onBindViewHolder(holder: PsyTagViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PsyTagViewHolder {
        val itemView = AppCompatTextView(parent.context)
        // WRAP_CONTENT both ways, so each chip is only as big as its text plus the padding.
        itemView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        itemView.setPadding(padding, padding, padding, padding)
        itemView.setTextColor(ContextCompat.getColor(parent.context, R.color.cms_color_656565))
        itemView.textSize = 12f
        itemView.background = ContextCompat.getDrawable(parent.context, R.drawable.cms_psy_test_tag_corner_button)
        itemView.gravity = Gravity.CENTER
        // Every holder gets the same adapter-level callback, so all chips report to one listener.
        return PsyTagViewHolder(itemView, this.clickListener)
    }

    class PsyTagDiff : DiffUtil.ItemCallback<ClassifiedPageData>() {
        override fun areItemsTheSame(oldItem: ClassifiedPageData, newItem: ClassifiedPageData): Boolean {
            // Identity is the classifiedId, so an item whose other fields change but whose id
            // stays the same is rebound in place rather than removed and re-inserted.
            return oldItem.classifiedId == newItem.classifiedId
        }

        override fun areContentsTheSame(oldItem: ClassifiedPageData, newItem: ClassifiedPageData): Boolean {
            // Uses ClassifiedPageData's own equals, so what counts as a content change depends on
            // how that type defines equality.
            return oldItem == newItem
        }
    }

    class PsyTagViewHolder(
        private val classifiedView: AppCompatTextView, val clickListener: (ClassifiedPageData) -> Unit
    ) : RecyclerView.ViewHolder(classifiedView) {
        /**
         * The listener is attached once per holder, not per bind, so it reads whichever item is
         * bound at the moment of the click.
         */
        init {
            // Ignore clicks that follow the previous handled click within 600 ms
            classifiedView.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                // The tag holds the time of the last accepted click, and a view with no tag reads
                // as 0L. Example: accepted at 10_000 ms, tap at 10_500 gives 500, which is not
                // above 600, so it is dropped; tap at 10_700 passes. Dropped taps do not update
                // the tag, so they never extend the window.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // Before the first onBind the item is null, so the tap does nothing, but its
                    // time is still stored.
                    this.data?.let(this.clickListener)
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        private var data: ClassifiedPageData? = null

        fun onBind(classifiedPageData: ClassifiedPageData) {
            this.data = classifiedPageData
            // The string resource is expected to take the chip name as its single format argument.
            classifiedView.text = String.format(
                classifiedView.context.getString(R.string.cms_psy_test_classified), classifiedPageData.name
            )
        }
    }
}
