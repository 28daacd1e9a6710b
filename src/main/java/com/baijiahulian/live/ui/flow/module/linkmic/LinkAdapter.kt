/*
 * Keeps the ordered list of link-mic participants and shows each one as a recording, video or
 * audio tile in a RecyclerView. Every change (add, replace, remove, record toggle) builds a new
 * list and passes it to submitList. submitList diffs it against the current list with LinkDataDiff
 * before swapping it in. The FlowLinkMicViewModel comes from the hosting FragmentActivity. It
 * decides whether every tile is audio-only, and it receives audio-only changes that skip the list
 * update.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.module.linkmic.holder.AudioHolder
import com.baijiahulian.live.ui.flow.module.linkmic.holder.LinkHolder
import com.baijiahulian.live.ui.flow.module.linkmic.holder.RecordHolder
import com.baijiahulian.live.ui.flow.module.linkmic.holder.VideoHolder
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.zenberix.livecore.context.LPConstants

class LinkAdapter(private val viewContext: Context) : RecyclerView.Adapter<LinkHolder>() {
    /**
     * Only submitList assigns this, but changeFromList can still change the audioOn of an item in
     * place.
     */
    var linkList: List<FlowLinkMicModel> = emptyList()
        private set

    /**
     * Null when viewContext is not a FragmentActivity; then view types come from each item and
     * changeAudio calls are skipped.
     */
    private val linkViewModel: FlowLinkMicViewModel? =
        (viewContext as? FragmentActivity)?.let {
            ViewModelProviders.of(it).get(FlowLinkMicViewModel::class.java)
        }

    /**
     * An entry with the same userId is dropped first, so each user appears once. A RECORD model
     * goes to index 0 and others go to the end: with [R(a), b, c], adding a new non-record c gives
     * [R(a), b, c].
     */
    fun addToList(model: FlowLinkMicModel) {
        if (TextUtils.isEmpty(model.userId)) return
        val isRecord = model.videoType == LinkViewType.RECORD
        val mList: MutableList<FlowLinkMicModel> = arrayListOf()

        if (isRecord) { // 录制项放在首位
            mList.add(model)
        }
        val otherLink = linkList.filter { it.userId != model.userId }
        mList.addAll(otherLink)
        if (!isRecord) { // 其余项追加到末尾
            mList.add(model)
        }

        submitList(mList)
    }

    /**
     * previewModel stays the RECORD placeholder unless an entry with this userId exists and the
     * incoming model is RECORD, so the toasts and the short path only apply to recording entries.
     */
    fun changeFromList(model: FlowLinkMicModel) {
        if (TextUtils.isEmpty(model.userId)) return

        var previewModel = FlowLinkMicModel(videoType = LinkViewType.RECORD)
        linkList.firstOrNull { it.userId == model.userId }?.also {
            if (model.videoType == LinkViewType.RECORD) {
                if (it.audioOn != model.audioOn) {
                    viewContext.toastCenter(if (model.audioOn) R.string.flow_link_teacher_audio_on else R.string.flow_link_teacher_audio_off)
                }
                if (it.videoOn != model.videoOn) {
                    viewContext.toastCenter(if (model.videoOn) R.string.flow_link_teacher_video_on else R.string.flow_link_teacher_video_off)
                }
                previewModel = it
            }
        }

        // 评估是否无需刷新LocalLink
        if (previewModel.userId.isNotBlank() && tellOnlyAudioChange(model, previewModel)) {
            linkViewModel?.changeAudio(model.userId, model.audioOn)
            previewModel.audioOn = model.audioOn
            return
        }

        // Replaces the matching entry at its position. If no entry has this userId, the model is
        // not added.
        val mList = arrayListOf<FlowLinkMicModel>()
        for (preview in linkList) {
            if (preview.userId == model.userId) {
                mList.add(model)
            } else {
                mList.add(preview)
            }
        }
        submitList(mList)
    }

    override fun getItemCount(): Int {
        return linkList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Voice mic type forces every position to the AUDIO tile, whatever its videoType.
        return if (linkViewModel?.linkType == LPConstants.MicrollType.Voice) {
            LinkViewType.AUDIO.type
        } else {
            val videoType = linkList[position].videoType
            if (videoType == LinkViewType.RECORD) LinkViewType.RECORD.type else LinkViewType.VIDEO.type
        }
    }

    fun removeFromList(userId: String) {
        if (TextUtils.isEmpty(userId)) return
        submitList(linkList.filter { it.userId != userId })
    }

    /**
     * The diff must be computed against the old linkList before it is replaced. Dispatch comes
     * after the swap so onBindViewHolder reads the new items. Moves are detected.
     */
    fun submitList(newLinkList: List<FlowLinkMicModel>) {
        val diffUtil = LinkDataDiff(newLinkList, linkList)
        val diffResult = DiffUtil.calculateDiff(diffUtil, true)
        linkList = newLinkList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Returns the new videoOn of the last RECORD item, or false when there is none; each match is
     * a copy, so DiffUtil sees the change.
     */
    fun switchRecordOn(): Boolean {
        var result = false
        val newLinkList = linkList.map {
            if (it.videoType == LinkViewType.RECORD) {
                result = !it.videoOn
                it.copy(videoOn = result)
            } else {
                it
            }
        }
        submitList(newLinkList)
        return result
    }

    override fun onBindViewHolder(holder: LinkHolder, position: Int) {
        holder.bind(linkList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkHolder {
        return when (viewType) {
            // Any view type other than RECORD or VIDEO gets the audio tile.
            LinkViewType.RECORD.type -> RecordHolder(LinkRecordLayout(parent.context))
            LinkViewType.VIDEO.type -> VideoHolder(LinkVideoLayout(parent.context))
            else -> AudioHolder(LinkVoiceLayout(parent.context))
        }
    }
}
