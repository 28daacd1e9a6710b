/*
 * Drives a download progress overlay that is inflated into a parent view group. Callers attach
 * first, then showDownloading sets the bar's maximum and makes the layout visible, updateProgress
 * moves the bar and showFailed swaps the tip text. detach only drops the held references and
 * leaves the inflated view in the parent, so every later call does nothing until attach runs
 * again.
 */
package com.ixtavan.maodouldiom.resource.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.ixtavan.maodouldiom.resource.R

class DownloadProgressViewController {
    private var progressLayout: ViewGroup? = null
    private var progressBar: ProgressBar? = null
    private var progressTv: TextView? = null

    fun attach(parent: ViewGroup) {
        // While views are held, a second attach is ignored, so the overlay is added only once.
        if (progressLayout != null) {
            return
        }

        val layout =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.upload_view, parent, false)
        parent.addView(layout)
        progressLayout = layout.findViewById(R.id.downloadProgressLayout)
        progressBar = layout.findViewById(R.id.downloadProgressBar)
        progressTv = layout.findViewById(R.id.downloadProgressTv)
        // Consume clicks so they don't reach the views below the overlay
        progressLayout?.setOnClickListener {  }
        progressTv?.text = parent.context.getString(R.string.res_download_tips)
    }

    fun detach() {
        progressLayout = null
        progressBar = null
        progressTv = null
    }

    fun updateProgress(progress: Int) {
        progressBar?.progress = progress
    }

    fun showFailed() {
        progressTv?.text = progressLayout?.context?.getString(R.string.res_download_failed)
    }

    fun showDownloading(maxProgress: Int) {
        progressBar?.max = maxProgress
        progressLayout?.visibility = View.VISIBLE
    }

    fun hide() {
        progressLayout?.visibility = View.GONE
    }
}
