/*
 * Renders an exercise course card whose list shows the user's followed exercise topics. bind
 * applies the title, subtitle and count config, and hands the topic list to a
 * FollowedExerciseTopicRepository. onStart collects that repository's flow into the adapter, so
 * the list on screen comes from the flow rather than straight from bind. Tapping an item opens the
 * topic's target scheme, and the edit link starts EditExerciseTopicActivity with this view's hash
 * code after a login check. Clicks and template display are reported with trackCommonParam.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.model.ExerciseTopicConfig
import com.valdenix.cmstemplate.api.model.ExerciseTopicTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.ExerciseTopicItemUiState
import com.valdenix.cmstemplate.data.FollowedExerciseTopicRepoManager
import com.valdenix.cmstemplate.data.FollowedExerciseTopicRepository
import com.valdenix.cmstemplate.data.toUiState
import com.valdenix.cmstemplate.databinding.CmsLayoutExerciseTopicBinding
import com.valdenix.cmstemplate.statistic.trackEditTopics
import com.valdenix.cmstemplate.statistic.trackExerciseTopicClick
import com.valdenix.cmstemplate.statistic.trackExerciseTopicTemplateShow
import com.valdenix.cmstemplate.ui.activity.EditExerciseTopicActivity
import com.valdenix.cmstemplate.ui.adapter.ExerciseTopicAdapter
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.ui.itemdecoration.MiddleOffsetItemDecoration
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.base.extensions.getDp
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 练习课
 */
@SuppressLint("ViewConstructor")
class ExerciseTopicTemplateView(context: Context, override val pageInfo: CMSPageInfo) :
    CMSBaseTemplateView<ExerciseTopicTemplateData>(context, pageInfo) {

    /**
     * Inflated with attach set to true, so the layout is added as a child of this view.
     */
    private val binding = CmsLayoutExerciseTopicBinding.inflate(LayoutInflater.from(context), this, true)
    internal val adapter = ExerciseTopicAdapter()
    /**
     * Holds the current collector so onStart can cancel it before launching another.
     */
    private var collectJob: Job? = null
    internal val repository = FollowedExerciseTopicRepository(pageInfo, trackCommonParam)

    init {
        // Registers this instance with its repository in the shared manager as soon as the view is
        // built.
        FollowedExerciseTopicRepoManager.bindRepoToExerciseTopicView(this, repository)
        initCardStyle()
        initView()
    }

    /**
     * 编辑练习课
     */
    private fun onEditTopicsClick(view: View) {
        (ARouter.getInstance().build("/account/service").navigation(context) as IAccountService).needLoginAction(context) {
            context.startActivity(Intent(context, EditExerciseTopicActivity::class.java).apply {
                // The edit screen receives this view's hash code, which belongs to the same
                // instance registered with the manager at construction.
                putExtra("com.valdenix.cmstemplate.ExerciseTopic", this@ExerciseTopicTemplateView.hashCode())
            })
        }
        // Tracked on every click, whether or not the login check lets the edit screen open.
        trackEditTopics(trackCommonParam)
    }

    /**
     * 进入练习课
     */
    internal fun onExerciseTopicClick(itemUiState: ExerciseTopicItemUiState) {
        context.openWebOrScheme(itemUiState.targetScheme, true, needLog = true)
        trackExerciseTopicClick(trackCommonParam, itemUiState.subjectLevelInfo)
    }

    private fun initCardStyle() {
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    private fun initView() {
        binding.cmsRvExerciseTopic.apply {
            addItemDecoration(MiddleOffsetItemDecoration(10.getDp()))
            adapter = this@ExerciseTopicTemplateView.adapter
        }
        binding.tvExerciseTopicEdit.setOnClickListener { onEditTopicsClick(it) }
    }

    /**
     * 应用配置：题目数量配置、标题与副标题
     */
    private fun setConfigData(config: ExerciseTopicConfig) {
        repository.setExerciseTopicCountConfig(config.exerciseCountConfig)
        binding.tvExerciseTopicTitle.text = config.title
        binding.tvExerciseTopicSubtitle.text = config.subTitle
    }

    override fun onStart(owner: LifecycleOwner) {
        // Without this, a second onStart would leave the earlier collector running alongside the
        // new one.
        collectJob?.cancel()
        collectJob = owner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED, and it restarts each time
            // the owner returns to that state.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops an unfinished mapping when a newer list arrives.
                repository.followedExerciseTopicsFlow.collectLatest { items ->
                    adapter.submitList(
                        items.map {
                            // Shown outside edit mode; taps route to onExerciseTopicClick.
                            it.toUiState(
                                isEdit = false,
                                onItemClick = this@ExerciseTopicTemplateView::onExerciseTopicClick
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onTemplateShow() {
        // Reports the tikuCategoryId of every topic followed at the moment the template shows.
        trackExerciseTopicTemplateShow(trackCommonParam, repository.getFollowedExerciseTopics().map { it.tikuCategoryId })
    }

    override fun bind(data: ExerciseTopicTemplateData) {
        super.bind(data)
        setConfigData(data.exerciseTopicConfig)
        // The topics go to the repository, and the adapter is filled only through the flow
        // collected in onStart.
        repository.setFollowedExerciseTopics(data.exerciseTopicData.exerciseTopics)
    }
}
