/*
 * Binds one page of emojis into grid cells, loading each image with Glide and showing its name
 * below it. A tap on the image reports the model, a label and the page index mIndex to
 * mOnEmojiClickCallback. Page 0 reports an empty label, and any other page reports the
 * span_label_shop string. A null list shows no cells.
 */
package com.baijiahulian.live.ui.flow.module.discuss.emoji

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valravia.android.zenberix_basesdk.R
import com.bumptech.glide.Glide
import com.zenberix.livecore.models.imodels.IExpressionModel

class FlowEmojiRecycleAdapter(val mContext: Context, private val mEmoji: List<IExpressionModel?>?, val mIndex: Int) : RecyclerView.Adapter<FlowEmojiRecycleAdapter.ViewHolder>() {

    private var mOnEmojiClickCallback: ((IExpressionModel?, String, Int) -> Unit)? = null

    /**
     * A null list counts as zero items, so onBindViewHolder is never called for it.
     */
    override fun getItemCount() = mEmoji?.size ?: 0

    fun setOnEmojiClickCallback(callback: ((IExpressionModel?, String, Int) -> Unit)?) {
        mOnEmojiClickCallback = callback
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mEmoji?.let {
            val model = it[position]
            // Items without a url have the holder's image, name and click listener cleared.
            if (TextUtils.isEmpty(model?.url)) {
                // Cancelling the Glide request keeps an earlier load into this recycled holder
                // from filling the cleared cell later.
                Glide.with(mContext).clear(holder.mIV)
                holder.mIV.setImageDrawable(null)
                holder.mTV.text = null
                holder.mIV.setOnClickListener(null)
                return
            }
            // Reached only with a non-empty url, so the load always has a target address.
            Glide.with(mContext).load(model?.url).into(holder.mIV)

            holder.mTV.text = model?.name
            holder.mTV.gravity = Gravity.CENTER

            holder.mIV.setOnClickListener {
                // The label depends only on the page, for example mIndex 0 gives "" and mIndex 2
                // gives the span_label_shop string.
                mOnEmojiClickCallback?.invoke(model, if (mIndex == 0) "" else mContext.getString(R.string.span_label_shop), mIndex)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_recycle_item_flow_emoji, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so rebinding does not search the view tree again.
         */
        val mIV = itemView.findViewById<AppCompatImageView>(R.id.flow_emoji_item_iv)
        val mTV = itemView.findViewById<TextView>(R.id.flow_emoji_item_tv)
    }
}
