/*
 * An adapter for stage cells built from StageModel lists. Full updates go through submitList,
 * which diffs with StageDataDiff. onlyUpdateData instead edits videoOn on the held model without
 * notifying the adapter, so the change shows only when that row is next bound. The view type comes
 * from the model's StageType code: the RECORD code builds a record wrapper and any other code
 * builds a video wrapper. A StageViewModel is fetched when the context is a FragmentActivity.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageType
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageWrapperRecordLayout
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageWrapperVideoLayout
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.holder.StageHolder
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageStreamChange
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow

class StageAdapter(viewContext: Context) : RecyclerView.Adapter<StageHolder>() {

    private var stageList: List<StageModel> = emptyList()
    private var stageViewModel: StageViewModel? = null

    /**
     * stageViewModel stays null when the context is not a FragmentActivity.
     */
    init {
        if (viewContext is FragmentActivity) {
            stageViewModel = ViewModelProviders.of(viewContext).get(StageViewModel::class.java)
        }
    }

    val dataList: List<StageModel> get() {
        return stageList
    }

    override fun getItemCount(): Int = stageList.size

    override fun getItemViewType(position: Int): Int {
        return stageList[position].type.type
    }

    /**
     * Takes the first model with a matching userId and does nothing if none matches or videoOn
     * already agrees. The mismatch is always traced but only written when
     * LiveInjectControl.stageOnlyUpdateData is true.
     */
    fun onlyUpdateData(model: StageStreamChange) {
        val stageModel = stageList.firstOrNull { it.userId == model.userId }
        if (stageModel != null && stageModel.videoOn != model.videoOn) {
            trackFlow("onlyUpdateData stageVideo=${stageModel.videoOn}-${model.videoOn}-update=${LiveInjectControl.stageOnlyUpdateData}")
            // This mutates the stored object, so a later submitList whose model has the same
            // videoOn sees that row as unchanged.
            if (LiveInjectControl.stageOnlyUpdateData) stageModel.videoOn = model.videoOn
        }
    }

    fun submitList(newStageList: List<StageModel>) {
        val diff = DiffUtil.calculateDiff(StageDataDiff(newStageList, stageList), true)
        this.stageList = newStageList
        diff.dispatchUpdatesTo(this@StageAdapter)
    }

    override fun onBindViewHolder(holder: StageHolder, position: Int) {
        val stageModel = stageList[position]
        holder.bind(stageModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageHolder {
        return if (viewType == StageType.RECORD.type) {
            StageHolder(StageWrapperRecordLayout(parent.context))
        } else {
            StageHolder(StageWrapperVideoLayout(parent.context))
        }
    }
}
