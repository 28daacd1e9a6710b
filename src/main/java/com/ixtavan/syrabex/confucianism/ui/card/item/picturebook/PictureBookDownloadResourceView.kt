/*
 * Shows a picture book's download state as a progress bar over a background, a percent label and a
 * success image. The layout is inflated once in init and its four child views are cached.
 * setFileDownloadStatus then sets their visibility by status. Success shows only the image.
 * Downloading shows the bar, background and label and sizes the bar to the progress. Every other
 * status hides all four.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.picturebook

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.download.FileDownloadStatus

/**
 * 绘本下载进度
 */
class PictureBookDownloadResourceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val TAG = "PictureBookDownloadResourceView"

    //绘本下载进度view
    private val mProcessView: View
    //绘本进度条
    private val mProcessBackground: View
    //绘本下载的进度
    private val mProcessName: AppCompatTextView
    //绘本下载成功的图片
    private val mProcessSuccess: AppCompatImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_picture_book_download_resource_view, this)
        mProcessView = findViewById(R.id.process)
        mProcessBackground = findViewById(R.id.process_background)
        mProcessName = findViewById(R.id.process_name)
        mProcessSuccess = findViewById(R.id.download_success)
    }

    /**
     * 设置下载状态
     * status 状态
     * process 进度
     */
    fun setFileDownloadStatus(status: FileDownloadStatus, process: Int) {
        when (status) {
            FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS -> {
                mProcessView.visibility=View.GONE
                mProcessBackground.visibility=View.GONE
                mProcessName.visibility=View.GONE
                mProcessSuccess.visibility=View.VISIBLE
            }
            FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOADING -> {
                mProcessView.visibility=View.VISIBLE
                mProcessBackground.visibility=View.VISIBLE
                mProcessName.visibility=View.VISIBLE
                mProcessSuccess.visibility=View.GONE
                val layoutParams = mProcessView.layoutParams
                // Width per percent is the background's current width divided by 100. For example,
                // width 300 px and process 40 gives 3.0 * 40 = 120 px. If the background has not
                // been laid out yet, its width is 0, so the bar also gets width 0. process is used
                // as given, with no clamp to 0..100.
                val value = mProcessBackground.width.toFloat() / 100
                layoutParams.width = (value * process).toInt()
                // Reassigning layoutParams requests a new layout, so the changed width takes
                // effect.
                mProcessView.layoutParams=layoutParams
                mProcessName.setText("${process}%")
            }
            else -> {
                mProcessView.visibility=View.GONE
                mProcessBackground.visibility=View.GONE
                mProcessName.visibility=View.GONE
                mProcessSuccess.visibility=View.GONE
            }
        }
    }


}
