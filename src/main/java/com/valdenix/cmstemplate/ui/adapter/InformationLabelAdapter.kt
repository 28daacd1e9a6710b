/*
 * Shows a row of tag labels, truncated for display, and reports taps through a 600 ms debounce.
 * submitList diffs the new list against the current one, replaces it and dispatches the changes.
 * It then asks the hybrid service to prefetch each label's tag page. Binding stamps each label
 * with its position before handing it to the holder, so the click listener receives the index with
 * the data.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.model.InformationLabelData
import com.valdenix.cmstemplate.databinding.LayoutCmsInformationLabelBinding
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.IHybridService

class InformationLabelAdapter(
    private val itemClickListener: ((data: InformationLabelData) -> Unit),
) : RecyclerView.Adapter<InformationLabelAdapter.LabelViewHolder>() {

    private var labels: List<InformationLabelData> = listOf()

    override fun getItemCount(): Int {
        return labels.size
    }

    fun submitList(newLabelList: List<InformationLabelData>) {
        // The diff is computed while labels still holds the old list. Assigning first would
        // compare the new list with itself and dispatch no changes.
        val result = DiffUtil.calculateDiff(InformationLabelDataDiff(newLabelList, labels))
        this@InformationLabelAdapter.labels = newLabelList
        result.dispatchUpdatesTo(this)

        val urls = mutableListOf<String>()
        // Runs after the swap, so only the new labels' URLs are prefetched. This is skipped when
        // the route does not yield an IHybridService.
        for (label in labels) {
            urls.add(label.tagUrl)
        }
        (ARouter.getInstance().build("/hybrid/hybrid_service")
            .navigation(IAppContext.application) as? IHybridService)?.prefetchSSR(urls)
    }

    class LabelViewHolder(
        private val binding: LayoutCmsInformationLabelBinding,
        private val itemClickListener: (data: InformationLabelData) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        private var data: InformationLabelData? = null

        companion object {
            const val MAX_LABEL_SIZE = 5
        }

        init {
            // Ignore clicks within 600ms of the last handled one
            binding.root.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                    // A tap before the first bind finds data null and calls nothing, but the time
                    // is still recorded.
                    data?.let { d -> itemClickListener.invoke(d) }
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        fun bind(data: InformationLabelData) {
            this.data = data

            binding.labelTv.text =
                if (data.tagName.length > MAX_LABEL_SIZE) {
                    data.tagName.substring(0, MAX_LABEL_SIZE) + "..."
                } else {
                    data.tagName
                }
        }

    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        val label = labels[position].apply {
            // tagIndex is written on the list element itself, so the object held in labels, and
            // later passed to the click listener, carries its current position.
            tagIndex = position
        }
        holder.bind(label)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        return LabelViewHolder(
            LayoutCmsInformationLabelBinding.inflate(LayoutInflater.from(parent.context),
                parent, false),
            itemClickListener
        )
    }

}
