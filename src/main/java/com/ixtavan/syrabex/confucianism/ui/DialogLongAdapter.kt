/*
 * Shows a list of image URLs, one image per row, each loaded by Glide at full size into that row's
 * ImageView. setData replaces the whole list and redraws everything. Each bind also sets the row's
 * click handler: only the row at the last position forwards clicks to onLastItemClickListener, and
 * every other row has its handler removed.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.databinding.ItemDialogLongImageTypeBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.bumptech.glide.request.transition.Transition
import com.growingio.android.sdk.autoburry.VdsAgent

class DialogLongAdapter : RecyclerView.Adapter<DialogLongAdapter.LongViewHolder>() {

    companion object {
        const val TAG = "DialogLongAdapter"
    }

    /**
     * Adapter-owned copy of the URLs; setData clears and refills it rather than keeping the
     * caller's list.
     */
    private val data = mutableListOf<String>()

    /**
     * Holds whichever row binding was inflated most recently; binding reads each holder's own
     * views instead of this field.
     */
    private lateinit var longImageBinding: ItemDialogLongImageTypeBinding

    /**
     * Read on every bind, so a listener assigned later applies to rows bound after that.
     */
    var onLastItemClickListener: LastItemClickListener? = null

    /**
     * The whole list is replaced and every row is rebound; an empty list leaves the adapter with
     * zero rows.
     */
    fun setData(data: List<String>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LongViewHolder {
        longImageBinding = ItemDialogLongImageTypeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LongViewHolder(longImageBinding.root)
    }

    override fun onBindViewHolder(holder: LongViewHolder, position: Int) {
        XLog.d(TAG, "url:${data[position]}")
        // Bind against the holder's own views, not the most recently inflated item
        holder.bindData(position, data, onLastItemClickListener, ItemDialogLongImageTypeBinding.bind(holder.itemView))

    }

    override fun getItemCount() = data.size

    class LongViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(
            position: Int,
            data: List<String>,
            onLastItemClickListener: LastItemClickListener?,
            binding: ItemDialogLongImageTypeBinding
        ) {
            // SIZE_ORIGINAL makes Glide decode at the image's own pixel size instead of scaling it
            // down to the ImageView's size.
            val glideListener = RequestOptions().override(SIZE_ORIGINAL)
            Glide.with(view.context)
                .asBitmap()
                .apply(glideListener)
                .load(data[position])
                .into(object : CustomViewTarget<ImageView, Bitmap>(binding.dialogLongItemImg) {
                    // Only logs; the ImageView keeps whatever it was already showing.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        XLog.d(TAG, "onLoadFailed")
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        XLog.d(TAG, "onResourceReady")
                        binding.dialogLongItemImg.setImageBitmap(resource)
                    }

                    // Swaps in the placeholder so the view stops showing the bitmap Glide has just
                    // released.
                    override fun onResourceCleared(placeholder: Drawable?) {
                        XLog.d(TAG, "onResourceCleared")
                        binding.dialogLongItemImg.setImageDrawable(placeholder)
                    }
                })
            // Only the final URL gets a handler; with 3 URLs, only position 2 matches 3 - 1.
            if (position == data.size - 1) {
                binding.root.setOnClickListener {
                    VdsAgent.lambdaOnClick(it)
                    onLastItemClickListener?.onItemClick(it, position)
                }
            } else {
                // Rows are recycled, so a view that was once the last row would otherwise keep its
                // old handler.
                binding.root.setOnClickListener(null)
            }
        }
    }

    /**
     * Receives the clicked row view and its position, which is always the last index.
     */
    interface LastItemClickListener {
        fun onItemClick(clickedView: View, position: Int)
    }
}
