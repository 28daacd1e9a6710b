/*
 * Feeds AdData entries into FlashLearnActivityItemView rows. submitList compares the held list
 * with the new one through CustomDiff, sends the changes to the RecyclerView, then stores the new
 * list. A row keeps its identity by adId and is rebound only when url, adName, subTitle or icon
 * differ. One CustomDiff instance is reused, with its two lists overwritten on each call, and
 * @Synchronized makes calls run one at a time.
 */
package com.valdenix.cmstemplate.ui.view.flash.ad.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.ui.view.flash.ad.FlashLearnActivityItemView
import com.callaria.superclass.ad.api.model.AdData

class FlashLearnActivityAdapter :
    RecyclerView.Adapter<FlashLearnActivityAdapter.CustomViewHolder>() {

    private var adList: List<AdData> = emptyList()
    /**
     * Created once with empty lists; submitList fills in both lists before each diff.
     */
    private val diffCallback = CustomDiff(emptyList(), emptyList())

    override fun getItemCount(): Int {
        return adList.size
    }

    @Synchronized
    fun submitList(newData: List<AdData>) {
        diffCallback.run {
            this.mNewData = newData
            this.mOldData = adList
        }
        // Passing true lets an ad that changes position be reported as a move instead of a removal
        // plus an insertion.
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)
        diffResult.dispatchUpdatesTo(this)
        adList = newData
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.onBind(adList[position])
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view = FlashLearnActivityItemView(parent.context)
        // Rows span the full width and take their height from their content.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CustomViewHolder(view)
    }

    class CustomViewHolder(view: FlashLearnActivityItemView) : RecyclerView.ViewHolder(view) {
        private val adItemView: FlashLearnActivityItemView = view

        fun onBind(info: AdData) {
            adItemView.onBind(info)
        }
    }


    class CustomDiff(
        var mOldData: List<AdData>,
        var mNewData: List<AdData>
    ) :
        DiffUtil.Callback() {
        /**
         * An entry with the same adId but a different url, adName, subTitle or icon is rebound in
         * place; a change to any other field leaves the row as it was.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return (mOldData[oldItemPosition].url == mNewData[newItemPosition].url
                    && mOldData[oldItemPosition].adName == mNewData[newItemPosition].adName
                    && mOldData[oldItemPosition].subTitle == mNewData[newItemPosition].subTitle
                    && mOldData[oldItemPosition].icon == mNewData[newItemPosition].icon)
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity rests on adId alone, so two entries sharing an adId count as the same item.
            return mOldData[oldItemPosition].adId == mNewData[newItemPosition].adId
        }

        override fun getNewListSize(): Int {
            return mNewData.size
        }


        override fun getOldListSize(): Int {
            return mOldData.size
        }
    }
}
