/*
 * Displays a fixed list of images as rounded thumbnails, with no add slot or delete handling. It
 * reuses the grid's view holder with its own item layout. setPicList replaces the list and rebinds
 * all items, and taps go to the image click listener if one is set.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic.ImageClickListener
import com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic.NineGridImageViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ActiveBooksResultImageAdapter : RecyclerView.Adapter<NineGridImageViewHolder>() {
    private var imageList: MutableList<String> = mutableListOf()
    private var imageClickListener: ImageClickListener? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NineGridImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.activity_active_books_result_item_pic, parent, false)
        return NineGridImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: NineGridImageViewHolder, position: Int) {
        // Only the image and add-button visibility are set here. The delete icon keeps whatever
        // state the inflated layout gives it.
        holder.imageView.visibility = View.VISIBLE
        holder.addButton.visibility = View.GONE
        // The radius is the dp_8 dimension converted to pixels, applied to all four corners.
        val cornerTransform =
            CornerTransform(holder.imageView.context, dimenPx(R.dimen.dp_8).toFloat()).apply {
                setNeedCorner(true, true, true, true)
            }
        val options = RequestOptions().transform(cornerTransform)
        Glide.with(holder.imageView.context)
            .load(imageList[position])
            .apply(options)
            .into(holder.imageView)
        holder.imageView.setOnClickListener {
            // Passes the bind-time position, an index into imageList.
            imageClickListener?.onImageClick(position)
        }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    fun setPicList(images: List<String>) {
        // Copies the input so the caller's later edits don't change the displayed list.
        this.imageList = images.toMutableList()
        notifyDataSetChanged()
    }

    fun setImageClickListener(listener: ImageClickListener) {
        this.imageClickListener = listener
    }
}
