/*
 * Drives a screen for editing which exercise topics are followed. It loads every topic grouped by
 * subject and splits them into one ordered followed list and per-subject lists of followable
 * topics. After each change it rebuilds a flat item list and publishes it through a StateFlow.
 * Taps move topics between the two sides, with at least one and at most the repository's maximum
 * followed. Saving posts the followed ids and then reloads the followed topics into the
 * repository, while toasts, the loading dialog and the finish signal go out as one-shot channel
 * events.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.AllExerciseTopicsData
import com.valdenix.cmstemplate.api.model.ExerciseTopicItemData
import com.valdenix.cmstemplate.api.param.AllExerciseTopicsParam
import com.valdenix.cmstemplate.api.param.SaveExerciseTopicsParam
import com.valdenix.cmstemplate.data.AllFollowableTopicsFollowedHint
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.EditExerciseTopicItem
import com.valdenix.cmstemplate.data.EditExerciseTopicItemType
import com.valdenix.cmstemplate.data.EditExerciseTopicUiState
import com.valdenix.cmstemplate.data.ExerciseTopicItemUiState
import com.valdenix.cmstemplate.data.FollowableExerciseTopicTitleUiState
import com.valdenix.cmstemplate.data.FollowableHeaderSpace
import com.valdenix.cmstemplate.data.FollowableTabUiState
import com.valdenix.cmstemplate.data.FollowedExerciseTopicRepository
import com.valdenix.cmstemplate.data.FollowedExerciseTopicTitleUiState
import com.valdenix.cmstemplate.data.toUiState
import com.valdenix.cmstemplate.logic.getFollowedExerciseTopics
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

import java.util.Collections

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The repository is nullable; when it is null the maximum size reads as 0, so every follow attempt
 * only shows the limit toast, and page info falls back to CMSPageInfo(-1, emptyList()).
 */
internal class EditExerciseTopicViewModel(
    private val repository: FollowedExerciseTopicRepository?
) : ViewModel() {

    /**
     * Kept so that getAllTopics can cancel a load still in flight, which stops an older response
     * from overwriting the state of a newer one.
     */
    private var loadJob: Job? = null

    /**
     * Starts as Loading; getAllTopics later replaces it with HasData or NoData, and every edit
     * replaces it with a freshly built HasData.
     */
    private val mutableUiState =
        MutableStateFlow<EditExerciseTopicUiState>(EditExerciseTopicUiState.Loading)
    private val uiState = mutableUiState.asStateFlow()
    val editEditExerciseTopicState: StateFlow<EditExerciseTopicUiState> get() = uiState

    /**
     * receiveAsFlow hands each value to just one collector, and a value sent while nothing
     * collects waits inside its launched coroutine.
     */
    private val toastChannel = Channel<String>()
    val toastEvent = toastChannel.receiveAsFlow()

    /**
     * true means the screen may close; closeEdit sends false when the followed list has unsaved
     * changes.
     */
    private val finishChannel = Channel<Boolean>()
    val finishEvent = finishChannel.receiveAsFlow()

    private val loadingDialogChannel = Channel<Boolean>()
    val loadingDialogEvent = loadingDialogChannel.receiveAsFlow()

    /**
     * Maps a subject id to the topics of that subject that are not followed; follow and unfollow
     * change these lists in place.
     */
    private val topicsBySubject = mutableMapOf<String, MutableList<ExerciseTopicItemUiState>>()
    /**
     * Its order is both the display order and the order of followedIds sent on save, and
     * moveFollowedItem reorders it.
     */
    private val followedTopics = ArrayList<ExerciseTopicItemUiState>()

    /**
     * "-1" until data arrives, so the map lookup misses and the followable section is empty.
     */
    private var selectedSubjectId: String = "-1"
    /**
     * Placeholder with no tabs and a no-op callback until toUiState installs the real title.
     */
    private var followableTitle: FollowableExerciseTopicTitleUiState =
        FollowableExerciseTopicTitleUiState(emptyList(), { _, _ -> })

    /**
     * The lists hold the original instance, so that instance is removed while the copy with the
     * flipped flag is inserted on the other side; the old flag picks the direction.
     */
    private fun changeExerciseTopicFollowStatus(exerciseTopicUiState: ExerciseTopicItemUiState) {
        val isFollowed = exerciseTopicUiState.isFollowed
        val newTopic = exerciseTopicUiState.copy(isFollowed = !isFollowed)
        if (isFollowed) {
            unfollowTopic(exerciseTopicUiState, newTopic)
        } else {
            followTopic(exerciseTopicUiState, newTopic)
        }
    }

    /**
     * Invoked through the tab title's callback; the position is stored in the title so the rebuilt
     * list shows that tab as selected.
     */
    private fun changeSubject(subjectId: String, selectedPosition: Int) {
        selectedSubjectId = subjectId
        followableTitle = followableTitle.copy(selectedTabPosition = selectedPosition)
        refreshUiState()
    }

    /**
     * The whole item list is rebuilt from the two collections, whatever the previous state was.
     */
    private fun refreshUiState(
    ) {
        mutableUiState.update {
            EditExerciseTopicUiState.HasData(
                buildItems()
            )
        }
    }

    private fun followTopic(
        oldTopic: ExerciseTopicItemUiState,
        newTopic: ExerciseTopicItemUiState
    ) {
        // Example: with a maximum of 5, a sixth follow while 5 are followed only shows the toast,
        // whereas with 4 followed the topic moves over.
        val maxFollowableExerciseTopicSize = repository?.getMaxFollowableExerciseTopicSize() ?: 0
        if (followedTopics.size >= maxFollowableExerciseTopicSize) {
            sendToastEvent("最多选择${maxFollowableExerciseTopicSize}个题库")
        } else {
            // Followable items on screen come from the selected subject, so the tapped topic is
            // taken from that subject's list.
            currentSubjectTopics().remove(oldTopic)
            followedTopics.add(newTopic)
            refreshUiState()
        }
    }

    /**
     * Order is followed title, followed topics, spacer, tab title, then the current subject's
     * topics. Example: 2 followed and 3 followable give 7 items, and a subject with nothing left
     * shows the single hint item instead.
     */
    private fun buildItems(): List<EditExerciseTopicItem> {
        val allTopics: Array<out EditExerciseTopicItem> = if (currentSubjectTopics().isEmpty()) {
            arrayOf(AllFollowableTopicsFollowedHint)
        } else {
            currentSubjectTopics().toTypedArray()
        }
        return listOf<EditExerciseTopicItem>(
            buildFollowedTitle(), *followedTopics.toTypedArray(),
            FollowableHeaderSpace, followableTitle, *allTopics
        )
    }

    /**
     * A subject with no entry yields a new empty list, and changes to it are not stored in the
     * map.
     */
    private fun currentSubjectTopics(): MutableList<ExerciseTopicItemUiState> =
        topicsBySubject[selectedSubjectId] ?: arrayListOf()

    private fun buildFollowedTitle(): FollowedExerciseTopicTitleUiState =
        FollowedExerciseTopicTitleUiState(
            followedTopics.size, repository?.getMaxFollowableExerciseTopicSize() ?: 0
        )

    /**
     * Topics are matched by tikuCategoryId, not by object equality.
     */
    private fun isNotInFollowed(
        itemData: ExerciseTopicItemData,
        followedItems: List<ExerciseTopicItemData>
    ): Boolean =
        followedItems.none { it.tikuCategoryId == itemData.tikuCategoryId }

    private fun onSaveFailed() {
        sendLoadingDialogEvent(false)
        sendToastEvent("保存失败，请重试")
    }

    private fun onSaveSucceeded() {
        sendLoadingDialogEvent(false)
        sendToastEvent("保存成功")
        sendFinishEvent(true)
    }

    /**
     * Sends the subject ids, followedIds and page type. Only a Success whose data reports success
     * counts as saved, and then the followed topics are fetched again with the repository's
     * initial and maximum sizes.
     */
    private fun saveTopicsToService() {
        viewModelScope.launch {
            val cmsPageInfo = repository?.cmsPageInfo ?: CMSPageInfo(-1, emptyList())
            val subjectIds = cmsPageInfo.subjects.map { it.subjectId }
            val param = SaveExerciseTopicsParam(
                subjectIds,
                followedIds,
                cmsPageInfo.pageType
            )
            when (val response = apiCall {
                CMSApi.exerciseTopicService.saveExerciseTopics(param)
            }) {
                is Failure -> onSaveFailed()
                is Success -> {
                    if (response.data.success) {
                        val initExerciseTopicSize = repository?.getInitExerciseTopicSize() ?: 0
                        val maxFollowableExerciseTopicSize =
                            repository?.getMaxFollowableExerciseTopicSize() ?: 0
                        val followedResult = getFollowedExerciseTopics(
                            initExerciseTopicSize, maxFollowableExerciseTopicSize,
                            subjectIds, cmsPageInfo.pageType
                        )
                        // If that refetch fails, the repository keeps its previous list but the
                        // save is still reported as successful.
                        if (followedResult is Success) {
                            repository?.setFollowedExerciseTopics(
                                followedResult.data.exerciseTopics)
                        }
                        onSaveSucceeded()
                    } else {
                        onSaveFailed()
                    }
                }
            }
        }
    }

    private fun sendFinishEvent(finish: Boolean) {
        // send suspends until a collector receives the value on this rendezvous channel.
        viewModelScope.launch { finishChannel.send(finish) }
    }

    private fun sendLoadingDialogEvent(showLoading: Boolean) {
        viewModelScope.launch { loadingDialogChannel.send(showLoading) }
    }

    private fun sendToastEvent(toast: String) {
        viewModelScope.launch { toastChannel.send(toast) }
    }

    /**
     * With no subjects the result is NoData. Otherwise it fills the followed list from the
     * repository, fills each subject's list minus the followed topics, builds one tab per subject
     * and selects the first, which exists because the list is non-empty.
     */
    private fun AllExerciseTopicsData.toUiState() = if (subjectToExerciseTopics.isEmpty()) {
        EditExerciseTopicUiState.NoData
    } else {
        // This local shadows the followedTopics property, which is reached through
        // this@EditExerciseTopicViewModel. The property is cleared before items are appended.
        val followedTopics = repository?.getFollowedExerciseTopics() ?: emptyList()
        this@EditExerciseTopicViewModel.followedTopics.clear()
        followedTopics.forEach { itemData ->
            this@EditExerciseTopicViewModel.followedTopics.add(
                itemData.toUiState(
                    isEdit = true, isFollowed = true,
                    onActionClick = ::changeExerciseTopicFollowStatus
                )
            )
        }
        subjectToExerciseTopics.forEach { subjectExerciseTopics ->
            topicsBySubject[subjectExerciseTopics.subjectId] = subjectExerciseTopics
                .exerciseTopics.filter { isNotInFollowed(it, followedTopics) }
                .map {
                    it.toUiState(
                        isEdit = true, isFollowed = false,
                        onActionClick = ::changeExerciseTopicFollowStatus
                    )
                }.toMutableList()
        }
        followableTitle = FollowableExerciseTopicTitleUiState(
            subjectToExerciseTopics.map {
                FollowableTabUiState(it.subjectId, it.subjectName)
            },
            ::changeSubject
        )
        selectedSubjectId = subjectToExerciseTopics[0].subjectId
        EditExerciseTopicUiState.HasData(buildItems())
    }

    private fun unfollowTopic(
        oldTopic: ExerciseTopicItemUiState,
        newTopic: ExerciseTopicItemUiState
    ) {
        // At least one topic must stay followed; with one left, unfollowing only shows a toast.
        if (followedTopics.size <= 1) {
            sendToastEvent("请至少选择1个题库")
        } else {
            followedTopics.remove(oldTopic)
            // The topic goes back to its own subject's list, which may not be the tab on screen.
            topicsBySubject[newTopic.parentSubjectId]?.add(newTopic)
            refreshUiState()
        }
    }

    /**
     * Loading starts as soon as the ViewModel is created.
     */
    init {
        getAllTopics()
    }

    /**
     * With a non-empty followed list that differs from the repository's record, it sends false so
     * the screen can warn about unsaved changes; otherwise it sends true.
     */
    fun closeEdit() {
        if (followedTopics.isNotEmpty() &&
            repository?.isFollowedChanged(followedIds) == true
        ) {
            Tracker
                .d("题库发生变化，提示未保存: $followedIds")
                .trackToBizTable()
            sendFinishEvent(finish = false)
        } else {
            Tracker
                .d("题库未发生变化，关闭编辑题库页")
                .trackToBizTable()
            sendFinishEvent(finish = true)
        }
    }

    fun getAllTopics() {
        loadJob?.cancel()
        mutableUiState.update { EditExerciseTopicUiState.Loading }
        loadJob = viewModelScope.launch {
            // The page info and the user's enrolled subjects are read inside the apiCall block,
            // just before the request is sent.
            when (val response = apiCall {
                val cmsPageInfo = repository?.cmsPageInfo ?: CMSPageInfo(-1, emptyList())
                val subjectIds = cmsPageInfo.subjects.map { it.subjectId }
                val enrolledSubjectIds =
                    SubjectInterestedManager.getUserSubjectList().map { it.subjectId }
                CMSApi.exerciseTopicService.getAllExerciseTopics(
                    AllExerciseTopicsParam(subjectIds, enrolledSubjectIds, cmsPageInfo.pageType)
                )
            }) {
                is Failure -> mutableUiState.update { EditExerciseTopicUiState.NoData }
                is Success -> mutableUiState.update { response.data.toUiState() }
            }
        }
    }

    /**
     * These index helpers build a fresh list, so positions match the list most recently published
     * by refreshUiState.
     */
    fun getFollowableTitleIndex(): Int {
        val items = buildItems()
        return items.indexOfFirst { it.itemType == EditExerciseTopicItemType.FollowableTitle }
    }

    /**
     * Example: followed title at 0 and 3 followed topics give 1..3. With none followed,
     * indexOfFirst returns -1 and the range -1..-2 is empty.
     */
    fun getFollowedItemRange(): IntRange {
        val items = buildItems()
        val position = items.indexOfFirst { it is ExerciseTopicItemUiState && it.isFollowed }
        return IntRange(position, followedTopics.size + position - 1)
    }

    fun getFollowedTitleIndex(): Int {
        val items = buildItems()
        return items.indexOfFirst { it.itemType == EditExerciseTopicItemType.FollowedTitle }
    }

    /**
     * Each followed topic contributes its subjectId; this list is what isFollowedChanged compares
     * and what the save request carries.
     */
    val followedIds: List<String> get() = followedTopics.map { it.subjectId }

    /**
     * from and to index followedTopics, not the item list; Collections.swap throws
     * IndexOutOfBoundsException for an index outside it.
     */
    fun moveFollowedItem(from: Int, to: Int) {
        Collections.swap(followedTopics, from, to)
        refreshUiState()
    }

    /**
     * The dialog is shown first, and onSaveSucceeded and onSaveFailed both hide it. With no
     * change, success is reported without a network call.
     */
    fun saveTopics() {
        sendLoadingDialogEvent(true)
        if (repository?.isFollowedChanged(followedIds) == true) {
            Tracker.d("题库发生变化，开始保存: $followedIds").trackToBizTable()
            // 题库发生了变化
            saveTopicsToService()
        } else {
            Tracker.d("题库未发生变化，不请求接口").trackToBizTable()
            onSaveSucceeded()
        }
    }

}
