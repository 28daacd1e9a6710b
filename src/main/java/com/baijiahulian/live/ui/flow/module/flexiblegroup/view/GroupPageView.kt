/*
 * Shows one page of at most nine stage tiles in a grid, taking its slice of a shared list by page
 * index. Callers set the full list with setDataList and the page with setPosition, then call
 * refreshData, which slices, sizes, copies and submits the items to the adapter. Media, volume and
 * forbid events reach only tiles the grid has laid out, matched by userId. onPageSelected stops
 * video when another page is selected and restarts it for users in videoOnUserIdList when this
 * page returns. Single taps on the grid go to onSingleTapUp.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageBasicLayout
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageRecordLayout
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageType
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageWrapperBasicLayout
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.adapter.StageAdapter
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.decoration.StageDecoration
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageSize
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageStreamChange
import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.FlexGroupConfig
import com.baijiahulian.live.ui.flow.module.linkmic.model.UserVolume
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.util.getScreenSize

/**
 * 灵活分组用于显示 stage 的单页面 view
 *
 */
class GroupPageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Full list across all pages. refreshData reads only the slice for position, and it edits that
     * slice's models in place.
     */
    private var currentList: MutableList<StageModel> = mutableListOf()
    /**
     * Page index of this view. It is compared with the index given to onPageSelected and used to
     * slice currentList.
     */
    private var position = 0
    private var stageRV: RecyclerView
    private var stageAdapter: StageAdapter
    /**
     * Stays null when the context is not a FragmentActivity, and then forbidVoice skips reporting
     * to it.
     */
    private var mFlexibleGroupViewModel: StageViewModel? = null

    /**
     * User ids whose VIDEO tile had video on at the last refreshData. onPageSelected and
     * changeVideoOnStatue use it to turn video back on.
     */
    private var videoOnUserIdList = mutableListOf<String>()

    /**
     * 只有在当前页显示才加载视频
     */
    private var loadVideoWhenVisible = true
    /**
     * False until onPageSelected names this page, so a refreshData before that switches this
     * page's video off.
     */
    private var currentPageShow = false

    init {
        // Starts with an empty list, so dataList is empty until the first refreshData.
        stageAdapter = StageAdapter(context).apply { submitList(mutableListOf()) }
        stageRV = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, THREE_SPAN_COUNT)
            addItemDecoration(StageDecoration(true))
            adapter = stageAdapter
            // gestureDetector is declared below init, but this lambda reads it only when a touch
            // arrives, after construction has set it. Returning the detector's result lets the
            // RecyclerView still handle any event the detector leaves unhandled.
            setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
            }
        }
        // Constraining all four edges with wrap_content height centers the grid vertically.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
        addView(stageRV, params)

        setupViewModel(context) // 初始化ViewModel
    }

    /**
     * 获取Item宽度后调整item尺寸
     */
    private fun adjustStageSize(item: StageModel, stageListSize: Int, listWidth: Int) {
        // More than four items means two or three columns, so the tiles use the smaller style.
        val use2TitleStyle = stageListSize > 4
        // Integer math runs left to right. With listWidth 400 and three items, 400 / 4 * 3 = 300.
        // With six items and 4dp taken as 8px, (400 - 8) / 2 = 196, then 196 / 4 * 3 = 147.
        val width = listWidth.let { w -> if (!use2TitleStyle) w / 1 else (w - 4.getDp()) / 2 } / 4 * 3
        // The small style passes 32dp, 5dp and true. The large style passes 64dp, 0 and false.
        item.stageSize = StageSize(
            width, if (use2TitleStyle) 32.getDp() else 64.getDp(), if (use2TitleStyle) 5.getDp() else 0, use2TitleStyle
        )
    }

    /**
     * 刷新已经存在的item数据的媒体显示
     */
    private fun changeAlreadyExistDataMedia(listCopy: List<StageModel>) {
        // Runs before submitList, so tiles already on screen for these users get the new media
        // state and the adapter's old models match it.
        listCopy.forEach { copyItem ->
            // 对视频进行更新刷新
            onMediaChange(StageStreamChange(copyItem.type, copyItem.userId, copyItem.videoOn, copyItem.audioOn))
            // 刷新adapter中保存的数据
            stageAdapter.dataList.find { it.userId == copyItem.userId }?.let {
                it.videoOn = copyItem.videoOn
                it.audioOn = copyItem.audioOn
            }
        }
    }

    private fun checkForbidAudio(newStageList: List<StageModel>) {
        // Only the first entry of the page is checked, and an empty page is skipped.
        if (newStageList.isNotEmpty()) {
            val item = newStageList[0]
            // 音频强制禁言检查
            if (FlexGroupConfig.forceForbidAudio && item.type == StageType.RECORD && item.audioOn) {
                item.audioOn = false
            }
        }
    }

    /**
     * 获取当前能正常显示的 stage item view
     */
    private fun findStageLayoutVis(userId: String): StageBasicLayout? {
        // A blank id never matches a tile.
        if (userId.isBlank()) {
            return null
        }

        // findViewByPosition returns null for positions not laid out, so only tiles on screen that
        // can handle events are found. The first match wins.
        for (i in 0 until stageAdapter.itemCount) {
            (stageRV.layoutManager?.findViewByPosition(i) as? StageWrapperBasicLayout)?.let { layout ->
                if (layout.stageLayout?.canHandleAble() == true && layout.stageLayout?.bindModel?.userId == userId) {
                    return layout.stageLayout
                }
            }
        }
        return null
    }

    private fun forbidVoice(stageLayout: StageBasicLayout?) {
        // Every tile gets the forbid call. Only a record tile that can handle events also reports
        // its model to the shared ViewModel.
        stageLayout?.handleForbidVoice()

        (stageLayout as? StageRecordLayout)?.also {
            if (it.canHandleAble()) {
                it.bindModel?.apply { mFlexibleGroupViewModel?.handleSelfMediaChange(this) }
            }
        }
    }

    /**
     * 生成 adapter 中数据的副本
     */
    private fun generateDataCopy(
        newStageList: List<StageModel>, listCopy: MutableList<StageModel>
    ) {
        // New StageModel objects keep the adapter's list apart from currentList, so setting
        // videoOn or audioOn on one leaves the other alone. user and stageSize are still shared.
        newStageList.forEach { item ->
            listCopy.add(
                StageModel(
                    item.type,
                    item.userId,
                    item.userNumber,
                    item.userName,
                    item.avatar,
                    item.stageStatus,
                    item.gridMode,
                    item.videoOn,
                    item.audioOn,
                    user = item.user,
                    stageSize = item.stageSize
                )
            )
        }
    }

    private fun getListWidth(): Int {
        // Before layout, measuredWidth is 0, so the width is estimated as a quarter of the screen
        // width minus 8dp.
        return if (stageRV.measuredWidth != 0) stageRV.measuredWidth else context.getScreenSize().x / 4 - 8.getDp()
    }

    /**
     * 获取当前页的九宫
     */
    private fun getNineItems(dataList: List<StageModel>, position: Int): List<StageModel> {
        // Page 0 starts at index 0 and page 2 at index 18.
        val start = position * PAGE_SIZE
        val end = (start + PAGE_SIZE).coerceAtMost(dataList.size)
        // For example, page 1 of 12 items gives indices 9 until 12, which is 3 items. If start
        // passes the list size, an empty list is returned. The ArrayList copies references only,
        // so later edits to these models also change currentList.
        return if (start <= end) ArrayList(dataList.subList(start, end)) else ArrayList()
    }

    private fun getSpanCount(size: Int): Int {
        // Zero or one item gives one column, 2 to 4 items give two, and 5 to 9 give three.
        return when {
            size <= ONE_SPAN_COUNT -> ONE_SPAN_COUNT
            size <= 4 -> TWO_SPAN_COUNT
            else -> THREE_SPAN_COUNT
        }
    }

    private fun setupViewModel(context: Context) {
        // The ViewModel is scoped to the activity, so views in the same activity share one
        // StageViewModel.
        context.takeIf { it is FragmentActivity }?.let {
            mFlexibleGroupViewModel = (this.context as FragmentActivity).run {
                ViewModelProviders.of(this).get(StageViewModel::class.java)
            }
        }
    }

    private fun updateStageUI(stageListSize: Int) {
        val spanCount = getSpanCount(stageListSize)
        (stageRV.layoutManager as? GridLayoutManager)?.takeIf { it.spanCount != spanCount }?.apply {
            this.spanCount = spanCount
        }
    }

    var onSingleTapUp: (() -> Unit)? = null

    fun onForbidAll() {
        // Only tiles currently laid out are reached, and items off screen are not changed.
        for (i in 0 until stageAdapter.itemCount) {
            (stageRV.layoutManager?.findViewByPosition(i) as? StageWrapperBasicLayout)?.let { layout ->
                forbidVoice(layout.stageLayout)
            }
        }
    }

    fun onPageSelected(pageIndex: Int) {
        // Needs a call on every page change, since it also clears this page's visible flag.
        currentPageShow = pageIndex == position

        if (loadVideoWhenVisible) {
            if (currentPageShow) {
                // Restores video only for users recorded by the last refreshData whose model is
                // still off, for example after refreshData ran while another page was shown.
                stageAdapter.dataList.forEach {
                    if (videoOnUserIdList.contains(it.userId) && !it.videoOn) {
                        onMediaChange(StageStreamChange(it.type, it.userId, true, it.audioOn))
                        it.videoOn = true
                    }
                }
            } else {
                // Stops each VIDEO tile with video on while another page is shown. Their ids stay
                // in videoOnUserIdList for when this page returns.
                stageAdapter.dataList.filter { it.videoOn && it.type == StageType.VIDEO }.forEach {
                    onMediaChange(StageStreamChange(it.type, it.userId, false, it.audioOn))
                    it.videoOn = false
                }
            }
        }
    }

    fun onUserVolume(userVolume: UserVolume) {
        findStageLayoutVis(userVolume.userId)?.apply {
            handleVolume(userVolume)
            // A volume above 3000 passes true to handleVolumeBgChange, and anything else passes
            // false.
            handleVolumeBgChange(userVolume.volume > 3000)
        }
    }

    fun onMediaChange(input: StageStreamChange?) {
        // A null change is ignored, and a user with no tile on screen is skipped.
        input ?: return
        findStageLayoutVis(input.userId)?.handleMediaChange(input)
    }

    fun changeVideoOnStatue(volumeChangedStageModel: StageModel) {
        // Marks the model as video on only if its user was recorded at the last refreshData.
        if (videoOnUserIdList.contains(volumeChangedStageModel.userId)) {
            volumeChangedStageModel.videoOn = true
        }
    }

    fun refreshData() {
        // Needs setDataList and setPosition first. A position past the list gives an empty page.
        val newStageList = getNineItems(currentList, position)
        // 检查音频强制禁言状态
        checkForbidAudio(newStageList)
        val listWidth = getListWidth()

        // 调整Item尺寸
        newStageList.forEach { adjustStageSize(it, newStageList.size, listWidth) }
        // 更新StageUI相关
        updateStageUI(newStageList.size)

        // Cleared on each refresh so the list holds only users of this page's current slice.
        videoOnUserIdList.clear()

        if (loadVideoWhenVisible) {
            newStageList.forEach {
                if (it.videoOn && it.type == StageType.VIDEO) {
                    if (!currentPageShow) {
                        // The user is still recorded, so onPageSelected can restart the video once
                        // this page is shown.
                        it.videoOn = false
                    }
                    videoOnUserIdList.add(it.userId)
                }
            }
        }

        // 保存Adapter数据
        val listCopy = mutableListOf<StageModel>()
        // Copies are made after sizing and the video flags are set, so the adapter receives the
        // final values.
        generateDataCopy(newStageList, listCopy)
        changeAlreadyExistDataMedia(listCopy)
        stageAdapter.submitList(listCopy)
    }

    //#region Gesture 拦截单指点击事假分发到 onSingleTapUp 中
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onSingleTapUp?.invoke()
            // SimpleOnGestureListener returns false here, so the tap is reported but not marked as
            // consumed.
            return super.onSingleTapUp(e)
        }
    }
    private val gestureDetector: GestureDetector = GestureDetector(context, gestureListener)
    //#endregion

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setDataList(data: List<StageModel>) {
        this.currentList = data.toMutableList()
    }

    companion object {
        /**
         * Nine tiles fill the three-column grid as three rows.
         */
        private const val PAGE_SIZE = 9
        private const val ONE_SPAN_COUNT = 1
        private const val TWO_SPAN_COUNT = 2
        private const val THREE_SPAN_COUNT = 3
    }
}
