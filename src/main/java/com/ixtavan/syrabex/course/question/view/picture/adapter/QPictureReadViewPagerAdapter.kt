/*
 * Feeds a page-turning widget with image URLs and draws each page as a QPictureReadItemView loaded
 * by Glide. setPictureList fills the list that getCount, getItem and getView read, then refreshes;
 * each page turn runs the base step, then reports getPosition() to an optional listener.
 */
package com.ixtavan.syrabex.course.question.view.picture.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ixtavan.commonview.turning.BaseTurningPageAdapter
import com.ixtavan.syrabex.course.question.view.picture.widget.QPictureReadItemView
import com.bumptech.glide.Glide

class QPictureReadViewPagerAdapter(private val mContext: Context) : BaseTurningPageAdapter(mContext) {
    /**
     * Own copy of the URLs; later changes to the caller's list show only after another
     * setPictureList call.
     */
    private val pictureList: MutableList<String> = mutableListOf()
    var listener: PictureReadTurnListener? = null

    fun setPictureList(list: List<String>) {
        pictureList.clear()
        pictureList.addAll(list)
        refreshByAdapter()
    }

    override fun getCount(): Int = pictureList.size

    override fun getItem(position: Int): Any = pictureList[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // Positions outside 0 until size return convertView as is, possibly null, without indexing
        // the list.
        if (position < 0) return convertView
        if (position >= pictureList.size) return convertView
        var view = convertView
        if (view == null) {
            view = QPictureReadItemView(mContext)
        }
        val url = pictureList[position]
        Glide.with(mContext).asBitmap().load(url).into(view as ImageView)
        return view
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun pageNext() {
        super.pageNext()
        // The listener gets the position read after the base turn has run.
        listener?.pageNext(getPosition())
    }

    override fun pagePrevious() {
        super.pagePrevious()
        listener?.pagePrevious(getPosition())
    }

    interface PictureReadTurnListener {
        fun pageNext(index: Int)
        fun pagePrevious(index: Int)
    }
}
