/*
 * Shows a lucky-bag task panel: a row for each LuckBagConditionItem, a countdown row driven by
 * LiveWatchTimeRecorder, and a draw button that is enabled only when no task is unfinished.
 * setTaskItems replaces the task list and rebuilds the rows through updateTaskView. Task
 * completion comes in from recorder ticks and from LuckyBagFinishTaskEvent on EventBus, passes
 * through updateTaskItemFinish, and ends in updateLotteryButtonState. When a signed-out user
 * clicks, login opens and the pending action is stored; onEvent(SignInEvent) replays it after
 * sign-in. The recorder is read only while rows are built, so it must be set before setTaskItems
 * for the watch-time row to tick.
 */
package com.zenberix.live_sale.luckybag

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.gtui.widget.divider.GTUIDividerView
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.utils.ImageRender
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_lesson_sale.databinding.LuckyBagDialogItemLayoutBinding
import com.zenberix.live_lesson_sale.databinding.ViewDialogLuckyBagLayoutBinding
import com.zenberix.live_sale.data.LuckBagConditionItem
import com.zenberix.live_sale.data.LuckyBagTaskEnum
import com.zenberix.live_sale.luckybag.event.LuckyBagFinishTaskEvent
import com.zenberix.live_sale.luckybag.tracker.luckBagDrawButtonClick
import com.zenberix.live_sale.luckybag.tracker.luckBagTaskItemClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.callaria.superclass.ktx.R as KtxR

class LuckyBagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val mBinding: ViewDialogLuckyBagLayoutBinding

    private var recordUrl: String = ""
    /**
     * Remaining watch time in whole seconds; -1 means unknown and formats as the placeholder.
     */
    private var remainingWatchTime = -1
    /**
     * Splits seconds into minutes and seconds, for example 125 gives 2 and 5, so "02:05". Minutes
     * are not capped: 3700 gives "61:40".
     */
    private fun formatSeconds(seconds: Int): String {
        return if (seconds < 0) {
            "XX:XX"
        } else {
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            String.format("%02d:%02d", minutes, remainingSeconds)
        }
    }

    /**
     * Read only inside updateTaskView, so a recorder set after the rows are built has no effect
     * until the next rebuild.
     */
    private var liveWatchTimeRecorder: LiveWatchTimeRecorder? = null

    fun setLiveWatchTimeRecorder(liveWatchTimeRecorder: LiveWatchTimeRecorder) {
        this.liveWatchTimeRecorder = liveWatchTimeRecorder
    }

    private fun initView() {
        // Each listener keeps the time of its last accepted click in the view tag. A missing tag
        // reads as 0L, so the first click always passes, and later clicks within 600 ms are
        // dropped.
        val fastClickIntervalMillis = 600L
        // 跳转记录页并收起弹窗，忽略快速重复点击
        mBinding.containerTitleReward.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long) > fastClickIntervalMillis) {
                Router.navigation(context, recordUrl)
                closePopupCallback?.invoke()
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        mBinding.btnDraw.setOnClickListener {
            if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long) > fastClickIntervalMillis) {
                MyLogger.d("LuckyBagView", "btnDraw click")
                // 点击抽奖
                if (taskIsFinish()) {
                    if (SignInUser.getInstance().isSignIn()) {
                        luckBagDrawButtonClick(luckBagId, inEndLiveAdData)
                        onLotteryAction?.invoke(closePopupCallback)
                    } else {
                        // Signed out: opens login and sets clickFromButton, so the SignInEvent
                        // handler performs the draw after sign-in.
                        val intentService = ARouter.getInstance().build("/scheme/intent_service")
                            .navigation() as? IntentService
                        intentService?.navigateToLogin(context, 1)
                        clickFromButton = true
                    }
                }
                // The timestamp is stored even when tasks are unfinished, so any accepted press
                // starts a new 600 ms window.
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        updateTaskView()
    }

    /**
     * 收起弹窗回调
     */
    var closePopupCallback: (() -> Unit)? = null

    /**
     * Receives closePopupCallback as its argument so the handler can decide when to close the
     * popup.
     */
    var onLotteryAction: ((closePopupCallback: (() -> Unit)?) -> Unit)? = null

    private var clickFromButton = false
    private var inEndLiveAdData: InEndLiveAdData? = null


    /**
     * Holds the same objects passed to setTaskItems; updateTaskItemFinish changes their
     * taskIsFinish flag in place.
     */
    private val taskItems by lazy {
        ArrayList<LuckBagConditionItem>()
    }

    /**
     * Keyed by taskType, so if two tasks share a type, only the later row stays reachable here.
     */
    private val taskBindingMap = HashMap<Int, LuckyBagDialogItemLayoutBinding>()

    /**
     * Initializers and init blocks run in declaration order, so fields declared below are not yet
     * set here. This works because the task list is still empty, no row is built, and those fields
     * are read only in click handlers.
     */
    init {
        mBinding = ViewDialogLuckyBagLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        orientation = VERTICAL
        initView()
    }

    private fun setTaskItemState(
        binding: LuckyBagDialogItemLayoutBinding,
        isFinish: Boolean
    ) {
        // A finished row hides its action button and shows the status label, and an unfinished row
        // does the reverse.
        binding.btnAction.visible(!isFinish, true)
        binding.tvStatus.visible(isFinish, true)
        binding.tvStatus.setText("已完成")
    }

    private fun taskIsFinish(): Boolean {
        return taskItems.none { !it.taskIsFinish }
    }

    private fun updateActionBtnViewStatus(
        binding: LuckyBagDialogItemLayoutBinding,
        taskItem: LuckBagConditionItem
    ) {
        binding.btnAction.setText(taskItem.taskButton)
        binding.btnAction.visible(!taskItem.taskIsFinish, true)
        binding.tvStatus.visible(taskItem.taskIsFinish, true)
        binding.tvStatus.setText("已完成")
    }

    private fun updateLotteryButtonState() {
        mBinding.btnDraw.setEnable(taskIsFinish())
        mBinding.btnDraw.setText(
            if (taskIsFinish()) {
                resources.getString(R.string.lucky_bag_task_popup_btn_finished)
            } else {
                resources.getString(R.string.lucky_bag_task_popup_btn_unfinished)
            }
        )
    }

    /**
     * Marks every item of the given type finished in the data. It then refreshes the row only for
     * Care and Send; the Time row sets its own label in updateTimeView.
     */
    private fun updateTaskItemFinish(type: Int, isFinish: Boolean) {
        taskItems.forEach {
            if (it.taskType == type) {
                it.taskIsFinish = true
            }
        }
        if (type == LuckyBagTaskEnum.Care.type) {
            taskBindingMap[type]?.let {
                setTaskItemState(it, isFinish)
            }
        } else if (type == LuckyBagTaskEnum.Send.type) {
            taskBindingMap[type]?.let {
                setTaskItemState(it, isFinish)
            }
        }
    }
    var onTaskItemClickAction: (( type: Int, LuckBagConditionItem) -> Unit)? = null
    /**
     * Task item clicked while signed out, replayed once after sign-in; a later signed-out click
     * replaces it.
     */
    private var unLoginInClickItem:  LuckBagConditionItem? = null
    private fun updateTaskView() {
        // Rows are rebuilt from scratch on each call, and taskBindingMap entries are overwritten
        // by type.
        mBinding.lvContainerOperate.removeAllViews()
        val fastClickIntervalMillis = 600L
        taskItems.forEachIndexed {index,  item ->
          if (index >0){
              val dividerView =GTUIDividerView(context)
              mBinding.lvContainerOperate.addView(dividerView)
              dividerView.updateMargin(left = 16.dp, right = 16.dp)
          }
            // Inflated with attachToParent false, using mBinding.root only for layout params; the
            // row is added to lvContainerOperate at the end of the loop.
            val binding = LuckyBagDialogItemLayoutBinding.inflate(
                LayoutInflater.from(context), mBinding.root, false
            )

            binding.tvItemTitle.setText(item.taskTitle)
            ImageRender.getInstance()
                .setImage(binding.imgIcon, item.taskIcon, -1)
            binding.btnAction.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long) > fastClickIntervalMillis) {
                    luckBagTaskItemClick(luckBagId, item.taskButton, inEndLiveAdData)
                    if(SignInUser.getInstance().isSignIn()) {
                        onTaskItemClickAction?.invoke(item.taskType, item)
                    }else{
                        // Stored so the SignInEvent handler can invoke onTaskItemClickAction after
                        // login.
                        unLoginInClickItem = item
                        // 登陆
                        val intentService =
                            ARouter.getInstance().build("/scheme/intent_service")
                                .navigation() as? IntentService
                        intentService?.navigateToLogin(context, 1)
                    }
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            when (item.taskType) {
                // The watch-time row has no action button, and its status label shows the
                // countdown. With no recorder set, the label gets no time text.
                LuckyBagTaskEnum.Time.type -> {
                    binding.tvItemCaption.visibility = View.GONE
                    binding.btnAction.visibility = View.GONE
                    binding.tvStatus.visible(true, true)
                    liveWatchTimeRecorder?.let { recorder ->
                        updateTimeView(recorder.remainingWatchTime,  binding)
                        recorder.setTaskTickListener {
                            updateTimeView(it, binding)
                        }
                    }
                    binding.tvItemCaption.visibility = View.GONE
                }

                LuckyBagTaskEnum.Send.type -> {
                    binding.tvItemCaption.visibility = View.VISIBLE
                    binding.tvItemCaption.setText(
                        resources.getString(
                            R.string.lucky_bag_task_item_comments_tips,
                            item.taskDesc
                        )
                    )
                    // The Send row shows a caption that includes taskDesc, besides the button or
                    // done state.
                    updateActionBtnViewStatus(binding, item)
                }

                else -> {
                    updateActionBtnViewStatus(binding, item)
                    binding.tvItemCaption.visibility = View.GONE
                }
            }
            taskBindingMap[item.taskType] = binding

            // Runs once per row; the call in setTaskItems covers an empty list, where this loop
            // body never runs.
            updateLotteryButtonState()
            mBinding.lvContainerOperate.addView(binding.root)
        }
    }

    private var alreadyCountDownFinish: Boolean = false
    /**
     * remainingTime is in milliseconds. Only exactly 0 marks the task finished; after that,
     * nonzero ticks are ignored through alreadyCountDownFinish. For example, 90500 becomes 90
     * seconds and shows "01:30".
     */
    private fun updateTimeView(
        remainingTime: Long,
      binding: LuckyBagDialogItemLayoutBinding
    ) {
        if (remainingTime == 0L) {
            alreadyCountDownFinish = true
            binding.tvStatus.setText("已完成")
            updateTaskItemFinish(LuckyBagTaskEnum.Time.type,true)
            updateLotteryButtonState()
        } else {
            if (alreadyCountDownFinish) {
                return
            }
            remainingWatchTime = ((remainingTime) / 1000).toInt()
            binding.tvStatus.setText("剩余${formatSeconds(remainingWatchTime)}")
        }
    }

    fun setDesc(desc: String?) {
        mBinding.tvDesc.setText(desc)
    }
    private var luckBagId: String = ""
    fun setTaskItems(
        tasks: List<LuckBagConditionItem>,
        recordUrl: String,
        luckBagId: String,
        inEndLiveAdData: InEndLiveAdData?
    ) {
        // Adds the page_source query parameter to the record URL before storing it.
        val finalUrl = Uri.parse(recordUrl).buildUpon()
            .appendQueryParameter("page_source", "11969185704470528")
            .build()
            .toString()
        taskItems.clear()
        taskItems += tasks
        this.recordUrl = finalUrl
        this.luckBagId = luckBagId
        this.inEndLiveAdData = inEndLiveAdData
        // Clears the finished flag so the countdown row for the new task set shows ticks again.
        alreadyCountDownFinish = false
        updateTaskView()
        updateLotteryButtonState()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Receives events only while attached; unregisters on detach so no events reach a detached
        // view.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        // While still signed out, the event is ignored and both pending actions stay stored. After
        // sign-in, the pending draw and the pending item click are each replayed and cleared.
        if (SignInUser.getInstance().isSignIn()) {
            if (clickFromButton) {
                clickFromButton = false
                luckBagDrawButtonClick(luckBagId, inEndLiveAdData)
                onLotteryAction?.invoke(closePopupCallback)
            }
            unLoginInClickItem?.let {
                onTaskItemClickAction?.invoke(it.taskType, it)
                unLoginInClickItem = null
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LuckyBagFinishTaskEvent) {
        MyLogger.d("LuckyBagView", "onEvent type: ${event.type}")
        // An event changes state only when its type equals both an item's type and Care's type;
        // events of other types are only logged.
        taskItems.forEach {
            if (it.taskType == LuckyBagTaskEnum.Care.type && it.taskType == event.type) {
                updateTaskItemFinish(event.type, true)
                updateLotteryButtonState()
            }
        }

    }
}
