/*
 * Renders EvaluationData items as inflated card rows with a picture, a tested count and a title,
 * and forwards a tap on a row to the constructor's callback. PsyDiff drives ListAdapter's diffing
 * by packageId. onCreateViewHolder sets up the row's image views once per created view, and onBind
 * fills in the picture and text for each item.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.EvaluationData
import com.valdenix.cmstemplate.databinding.LayoutCmsPsychologTestItemBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class PsyTestAdapter(private val clickListener: (EvaluationData) -> Unit) : ListAdapter<EvaluationData, PsyTestAdapter.PsyTestViewHolder>(
    PsyDiff()
) {

    /**
     * Passed to the row image as its border radius, not used as view padding.
     */
    private val padding = getDp(10)

    override fun onBindViewHolder(holder: PsyTestViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PsyTestViewHolder {
        val binding = LayoutCmsPsychologTestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // This setup does not depend on the item, so it runs once per view at creation instead of
        // on every bind.
        binding.ivAd.setmBorderRadius(padding)
        binding.ivBlur.setCaptureView(binding.root)
        return PsyTestViewHolder(binding, this.clickListener)
    }

    class PsyDiff : DiffUtil.ItemCallback<EvaluationData>() {
        override fun areItemsTheSame(oldItem: EvaluationData, newItem: EvaluationData): Boolean {
            // Rows are matched by packageId, so a changed item keeps its row and is rebound in
            // place.
            return oldItem.packageId == newItem.packageId
        }

        override fun areContentsTheSame(oldItem: EvaluationData, newItem: EvaluationData): Boolean {
            // Relies on EvaluationData's equals to decide whether a matched row needs rebinding.
            return oldItem == newItem
        }
    }

    class PsyTestViewHolder(
        private val binding: LayoutCmsPsychologTestItemBinding,
        val clickListener: (EvaluationData) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null until the first onBind; the click handler skips the callback while it is null.
         */
        private var data: EvaluationData? = null

        init {
            // Ignore clicks that follow the previous handled click within 600 ms
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                // elapsedRealtime counts from boot and is not affected by wall-clock changes, so
                // the 600 ms window cannot be skewed by the user changing the time.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    this.data?.let(clickListener)
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        fun onBind(evaluationData: EvaluationData) {
            this.data = evaluationData
            // Loaded on every bind, so a recycled row gets the new item's picture set on the same
            // image view.
            ImageRender.getInstance().setImage(binding.ivAd, evaluationData.picture, 0)
            // testCount is the only argument given to the tested-count format string.
            binding.tvCount.text = String.format(
                binding.root.context.getString(R.string.cms_psy_test_tested_count), evaluationData.testCount,
            )
            binding.tvTitle.text = evaluationData.examName
        }
    }
}
