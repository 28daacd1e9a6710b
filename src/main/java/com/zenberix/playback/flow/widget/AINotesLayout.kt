/*
 * Hosts an AI-note panel below a title image. Calling setupAiNote asks the hosting activity, when
 * it implements PBPageAction, for a note view, hands it the stored seek and image-preview
 * listeners, constrains it under the title and loads it with the URL and path from the
 * activity-scoped PBFlowViewModel. Listeners reach the note view only when it is created, so they
 * must be set before the first setupAiNote call. Tapping the close icon runs closeAction.
 * Detaching clears the reference, so a later setupAiNote call generates a new view.
 */
package com.zenberix.playback.flow.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.zenberix.playback.flow.logic.AiNoteActionView
import com.zenberix.playback.flow.logic.PBPageAction
import com.zenberix.playback.flow.util.trackPB
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel
import com.zenberix.playback.ui.R
import com.zenberix.playback.ui.databinding.LayoutAiNotesBinding

class AINotesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutAiNotesBinding

    /**
     * Resolved on first use in setupAiNote; the context must be a FragmentActivity or the cast
     * throws, and the model is shared with everything else scoped to that activity.
     */
    private val pbFlowViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(PBFlowViewModel::class.java)
    }

    private var webView: AiNoteActionView? = null

    private var preViewImgListener: ((imgUrl : String)->Unit)? = null

    private var seekListener: ((sec : Int) -> Unit)? = null

    init {
        binding = LayoutAiNotesBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorCCD3FF))
        // An empty click listener makes the layout consume taps, so touches inside the panel do
        // not fall through to views beneath it.
        setOnClickListener { }
        binding.notesCloseIv.setOnClickListener { closeAction?.invoke() }
    }

    fun setPreViewImgListener(listener: ((imgUrl : String)->Unit)? = null) {
        this.preViewImgListener = listener
    }

    fun setOnSeekListener(listener: ((sec : Int) -> Unit)? = null) {
        this.seekListener = listener
    }

    /**
     * Invoked by the close icon; when null the tap does nothing.
     */
    var closeAction: (() -> Unit)? = null

    fun closeAiNote() {
        webView?.closeAiNote()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        webView = null
    }

    fun playTimeUpdate(position: Int) {
    }

    fun setupAiNote(){
        trackPB("setupAiNote")
        val context = context
        // The note view is created only once; if the context is not a PBPageAction, webView stays
        // null and the final setupAiNote call is a no-op.
        if (webView == null && context is PBPageAction) {
            webView = context.generateAiNoteView()
            webView?.setOnSeekListener(seekListener)
            webView?.setPreViewImgListener(preViewImgListener)
            // If the generated object is not a View, the first call returns before loading any
            // URL.
            val view = webView as? View ?: return
            // ConstraintLayout resolves constraints by child id, so the added view needs one.
            view.id = ViewCompat.generateViewId()
            // A height of 0 with top and bottom constraints stretches the view from the title
            // image's bottom to the parent's bottom.
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
                topToBottom = R.id.notes_title_iv
                bottomToBottom = LayoutParams.PARENT_ID
                leftMargin = getDp(8)
                rightMargin = getDp(8)
                topMargin = getDp(12)
                bottomMargin = getDp(8)
            })
        }
        // Runs on every call, so repeated calls reload with the view model's current URL and path.
        webView?.setupAiNote(pbFlowViewModel.aiNoteUrl, pbFlowViewModel.aiNotePath)
    }
}
