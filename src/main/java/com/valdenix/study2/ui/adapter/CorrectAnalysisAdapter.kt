/*
 * Shows a list of subject analyses, each in its own full-size CorrectAnalysisWebView that loads
 * the item's analysisUrl. CorrectAnalysisDiff treats two items as the same and unchanged exactly
 * when their URLs match. So after a new list is submitted, only positions holding a new URL are
 * bound again. The feedback callback given to the adapter is handed to each web view as its holder
 * is created. Holders expose pause and resume so the owner can pass lifecycle calls on to the web
 * views.
 */
package com.valdenix.study2.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.data.SubjectAnalysisUIState
import com.valdenix.study2.ui.uistate.FeedbackUIState
import com.valdenix.study2.ui.view.correct.CorrectAnalysisWebView

class CorrectAnalysisAdapter(
    private val onFeedbackCallback: (FeedbackUIState) -> Unit = {},
) : ListAdapter<SubjectAnalysisUIState, CorrectAnalysisAdapter.CorrectAnalysisVH>(CorrectAnalysisDiff()) {

    class CorrectAnalysisVH(private val webView: CorrectAnalysisWebView) : RecyclerView.ViewHolder(webView) {

        /**
         * Every bind calls loadUrl, so a recycled holder reloads the page even when it gets the
         * URL it already showed.
         */
        fun onBind(analysis: SubjectAnalysisUIState) {
            webView.loadUrl(analysis.analysisUrl)
        }

        fun onPauseWebView() {
            webView.onPauseWebView()
        }

        fun onResumeWebView() {
            webView.onResumeWebView()
        }
    }

    class CorrectAnalysisDiff : DiffUtil.ItemCallback<SubjectAnalysisUIState>() {

        override fun areItemsTheSame(oldItem: SubjectAnalysisUIState, newItem: SubjectAnalysisUIState): Boolean {
            return oldItem.analysisUrl == newItem.analysisUrl
        }

        /**
         * Only the URL is compared, so a change to any other field of SubjectAnalysisUIState never
         * causes a rebind.
         */
        override fun areContentsTheSame(oldItem: SubjectAnalysisUIState, newItem: SubjectAnalysisUIState): Boolean {
            return oldItem.analysisUrl == newItem.analysisUrl
        }
    }

    override fun onBindViewHolder(
        holder: CorrectAnalysisVH,
        position: Int,
    ) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CorrectAnalysisVH {
        return CorrectAnalysisVH(CorrectAnalysisWebView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            this.onFeedbackCallback = this@CorrectAnalysisAdapter.onFeedbackCallback
        })
    }
}
