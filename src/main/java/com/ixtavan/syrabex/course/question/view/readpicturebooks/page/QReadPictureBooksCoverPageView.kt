/*
 * Shows a picture book's cover page: it inflates the cover layout, fills in the title, a
 * word-count label and a rounded cover image from a cover DTO, and plays the cover audio when the
 * page resumes. bindData must run before onResume, because startPlayAudio reads the lateinit
 * mData. When the audio completes, the base class's toNextPage(2000) is called. If playback
 * reports an error, the page does not advance by itself.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.QReadPictureBookDataWrapper
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.ReadPictureBooksCoverPageDto
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class QReadPictureBooksCoverPageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : BaseReadPictureBookPageView(context, attrs) {
  /**
   * Kotlin runs init blocks and property initializers in source order, so the layout is inflated
   * here before the findViewById lookups below; moving this block after them would make those
   * lookups fail.
   */
  init {
    LayoutInflater.from(context).inflate(R.layout.layout_question_read_picture_books_cover_page, this)
    adjustToScreenWidth()
  }

  private val title: AppCompatTextView = findViewById(R.id.title)
  private val description: AppCompatTextView = findViewById(R.id.description)
  private val img: AppCompatImageView = findViewById(R.id.image)

  private lateinit var mData: ReadPictureBooksCoverPageDto

  private fun adjustToScreenWidth() {
    // Hide the margins on narrow screens
    if (ScreenUtils.getScreenWidth() < dimenPx(com.ixtavan.common_library.R.dimen.dp_640)) {
      findViewById<View>(R.id.leftMargin)?.visibility = View.GONE
      findViewById<View>(R.id.rightMargin)?.visibility = View.GONE
      findViewById<View>(R.id.midMargin)?.visibility = View.GONE
    }
  }

  fun bindData(
    position: Int, count: Int,
    itemData: ReadPictureBooksCoverPageDto,
    mDataWrapper: QReadPictureBookDataWrapper?
  ) {
    super.bindData(position, count)
    mData = itemData
    title.text = itemData.coverTitle
    // The label puts wordsNum into a fixed Chinese phrase, giving the page's character total.
    description.text = "共 ${itemData.wordsNum} 字"
    // The corner radius is 12 dp in pixels, and the next line rounds all four corners.
    val transform = CornerTransform(context, dimenPx(com.ixtavan.common_library.R.dimen.dp_12).toFloat())
    transform.setNeedCorner(true, true, true, true)
    val options = RequestOptions().transform(transform)
    Glide.with(context)
      .load(itemData.coverImg)
      .apply(options)
      .into(img)
  }

  override fun onResume() {
    super.onResume()
    startPlayAudio()
  }

  private fun startPlayAudio() {
    MediaUtil.playMp3(mData.coverAudio, 0)
    // The listeners attach only if MediaUtil.mediaPlayer is non-null after playMp3; otherwise the
    // page never advances on its own.
    MediaUtil.mediaPlayer?.setOnCompletionListener {
      toNextPage(2000)
    }
    // Returning true marks the error as handled, so Android's MediaPlayer does not then call the
    // completion listener, and no automatic page turn follows.
    MediaUtil.mediaPlayer?.setOnErrorListener { mp, what, extra -> true }
  }

  override fun onPause() {
    super.onPause()
  }
}
