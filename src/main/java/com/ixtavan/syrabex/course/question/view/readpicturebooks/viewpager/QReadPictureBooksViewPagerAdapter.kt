/*
 * Supplies cover and content page views to the turning-page pager from the page DTO list held in a
 * data wrapper. setData replaces that list. When no convertView is given, getView creates a view
 * based on the DTO's type; onBindData then casts the DTO and the view by that same type and calls
 * the matching bindData. Type 1 is the cover and type 2 is a content page. Any other type, or a
 * position outside the list, gives -1 and a null view unless a convertView is passed in.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.viewpager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.turning.BaseTurningPageAdapter
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.BaseReadPictureBooksPageDto
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.QReadPictureBookDataWrapper
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.ReadPictureBooksContentPageDto
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.ReadPictureBooksCoverPageDto
import com.ixtavan.syrabex.course.question.view.readpicturebooks.page.QReadPictureBooksContentPageView
import com.ixtavan.syrabex.course.question.view.readpicturebooks.page.QReadPictureBooksCoverPageView

class QReadPictureBooksViewPagerAdapter(private val mContext: Context) :
  BaseTurningPageAdapter(mContext) {
  private var TAG = "QReadPictureBooksViewPagerAdapter"
  private var pageList = mutableListOf<BaseReadPictureBooksPageDto>()
  private var mDataWrapper: QReadPictureBookDataWrapper? = null

  override fun getCount(): Int = pageList.size

  override fun getItem(position: Int): Any = pageList[position]

  override fun getItemId(position: Int): Long = position.toLong()

  override fun getItemViewType(position: Int): Int {
    // For example, with 3 pages, position 3 returns -1, so getView creates nothing for it.
    return if (position in 0 until pageList.size) pageList[position].type else -1
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
    var itemView: View? = convertView
    if (itemView == null) {
      when (getItemViewType(position)) {
        // cover page
        1 -> {
          itemView = QReadPictureBooksCoverPageView(mContext)
        }
        // content page
        2 -> {
          itemView = QReadPictureBooksContentPageView(mContext)
        }
      }
    }
    if (itemView != null) {
      // Any exception thrown while binding is only logged, and the view is returned unbound. This
      // includes a reused convertView of the wrong class, a position outside the list, or a null
      // wrapper in the content branch.
      try {
        onBindData(position, itemView)
      } catch (e: Exception) {
        XLog.d(TAG, "getView -> error = ${e.message}")
      }
    }
    return itemView
  }

  private fun onBindData(position: Int, itemView: View) {
    val itemData = pageList[position]
    when (getItemViewType(position)) {
      1 -> {
        // A DTO whose type code does not match its class fails the safe cast and is skipped
        // without binding.
        val coverData = itemData as? ReadPictureBooksCoverPageDto
        if (coverData != null) {
          (itemView as QReadPictureBooksCoverPageView).bindData(position, count, coverData,mDataWrapper)
        }
      }
      2 -> {
        val contentData = itemData as? ReadPictureBooksContentPageDto
        // The content branch dereferences mDataWrapper with !!, so it needs setData to have run
        // first; the cover branch accepts null.
        if (contentData != null) {
          (itemView as QReadPictureBooksContentPageView).bindData(position, count, contentData,mDataWrapper!!)
        }
      }
    }
  }

  fun setData(dataWrapper: QReadPictureBookDataWrapper) {
    mDataWrapper = dataWrapper
    pageList.clear()
    // If mData or its pageList is null, the list stays empty and getCount returns 0.
    dataWrapper.mData?.pageList?.let {
      pageList.addAll(it)
    }
  }

  override fun pagePrevious() {
    super.pagePrevious()
  }

  override fun pageNext() {
    super.pageNext()
  }
}
