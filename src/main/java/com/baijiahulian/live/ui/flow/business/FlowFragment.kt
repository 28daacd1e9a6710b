/*
 * Inflates the flow room layout. onViewCreated then hands the interactive containers to the shared
 * InteractiveViewBinder, builds both toolbars into the control panel and subscribes to the room's
 * view models. Every view model comes from ViewModelProviders.of(requireActivity()), so it is
 * shared with the activity and outlives this fragment's view. The binding exists only between
 * onCreateView and onDestroyView. Most toolbar actions hide the control panel before opening
 * something, while the mark popup holds the panel open until it is dismissed. Several handler
 * objects are built with a reference to this fragment.
 */
package com.baijiahulian.live.ui.flow.business

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.LivePageCallback
import com.baijiahulian.live.ui.databinding.FragmentLiveFlowBinding
import com.baijiahulian.live.ui.flow.business.view.photoDisplay.CameraWallLayout
import com.baijiahulian.live.ui.flow.business.view.photoDisplay.PICKER_PIC_REQUEST
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageViewModel
import com.baijiahulian.live.ui.flow.module.menu.MenuFeedbackImp
import com.baijiahulian.live.ui.flow.module.teamwork.view.TeamCountDownContainerView
import com.baijiahulian.live.ui.flow.module.teamwork.view.TeamGroupStateView
import com.baijiahulian.live.ui.flow.module.toolbar.LiveBottomToolBar
import com.baijiahulian.live.ui.flow.module.toolbar.LiveTopToolbar
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.baijiahulian.live.ui.flow.widget.QuizListDialog
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.logic.model.RankModel
import com.baijiahulian.live.ui.teamwork.teammates.MicrophoneStatus
import com.valravia.android.zenberix.common.discuss.dot.DotSelectPopup
import com.valravia.android.zenberix.common.discuss.dot.FlowAddDotFragment
import com.valravia.android.zenberix.common.discuss.utils.LiveImageOption
import com.valravia.android.zenberix.common.discuss.utils.liveSaveToAlbum
import com.valravia.android.zenberix.common.discuss.widget.PreviewImageLayout
import com.valravia.android.zenberix.common.menu.more.MenuMoreDialog
import com.valravia.android.zenberix.common.support.controller.ControlPanel
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.widget.roundedimageview.RoundedImageView
import kotlin.jvm.internal.Ref

/**
 * The flow room's screen over the video: toolbars in the control panel, chat, stage, interactive
 * containers and the team views of fragment_live_flow; the room's view models drive it.
 */
class FlowFragment : Fragment() {

    /**
     * This is non-null only between onCreateView and onDestroyView. Outside that window the
     * accessors below return null, or throw in the case of the !! ones.
     */
    private var binding: FragmentLiveFlowBinding? = null

    /**
     * The model is scoped to the activity, so every fragment of the room gets the same instance.
     * The first read needs the fragment attached, because requireActivity throws otherwise.
     */
    val classRoomViewModel: LiveRoomViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(LiveRoomViewModel::class.java)
    }
    val roomInteractiveViewModel: LiveRoomInteractiveViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(LiveRoomInteractiveViewModel::class.java)
    }
    val stageViewModel: StageViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(StageViewModel::class.java)
    }
    /**
     * The binder is also activity-scoped. This one instance takes the containers in onViewCreated
     * and the camera wall in openCameraWall.
     */
    val interactiveViewBinder: InteractiveViewBinder by lazy {
        ViewModelProviders.of(requireActivity()).get(InteractiveViewBinder::class.java)
    }

    /**
     * This is assigned in setupToolbars. Reading it earlier throws
     * UninitializedPropertyAccessException, and the backpackOpen observer reads it.
     */
    lateinit var liveTopToolBar: LiveTopToolbar
    private lateinit var liveBottomToolBar: LiveBottomToolBar
    /**
     * showClazzStartTimeCountDown creates this the first time it is asked to show. Later calls
     * leave it as it is, and it starts hidden.
     */
    var timeCountView: TeamCountDownContainerView? = null
    private var cameraWallLayout: CameraWallLayout? = null
    private var dotSelectPopup: DotSelectPopup? = null
    /**
     * Kept across openings, so every MenuMoreDialog gets the same feedback handler.
     */
    private var menuFeedback: MenuFeedbackImp? = null

    /**
     * These read the current binding. After onDestroyView the nullable ones give null, while
     * previewPicLayout and screenshotPreview throw NullPointerException.
     */
    val controlPanel: ControlPanel? get() = binding?.flowControlPanel
    val previewPicLayout: PreviewImageLayout get() = binding!!.previewPicLayout
    val screenshotPreview: RoundedImageView get() = binding!!.flowLiveScreenshotPreview
    val teamRoomStateView: TeamGroupStateView? get() = binding?.flowTeamPlayerStateView
    val videoDisplayContainer: FrameLayout? get() = binding?.fragmentLiveFlowVideoContainer

    /**
     * Java sees this as touchVideoDisplayContainer, because the property's getter already takes
     * the JVM name getVideoDisplayContainer and the two would clash.
     */
    @JvmName("touchVideoDisplayContainer")
    fun getVideoDisplayContainer(): FrameLayout? = videoDisplayContainer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLiveFlowBinding.inflate(inflater, container, false)
        // Stored so that onViewCreated and the accessors can reach the views. onDestroyView drops
        // it again, so no views are held after they are gone.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This returns early only if the binding has already been dropped.
        val binding = binding ?: return
        // Each container goes to the binder by layer: above, below, full and top full.
        // openCameraWall later attaches its layout into the full layer.
        interactiveViewBinder.injectAbove(binding.flowInteractiveAboveContainer)
        interactiveViewBinder.injectBelow(binding.flowInteractiveBelowContainer)
        interactiveViewBinder.injectFull(binding.flowInteractiveFullContainer)
        interactiveViewBinder.injectTopFull(binding.flowInteractiveTopFullContainer)
        // The toolbars must exist before setupViewModels runs, because its backpackOpen observer
        // calls liveTopToolBar.
        setupToolbars(binding)
        // The chat wall: messages the teacher puts up over the courseware land in this container.
        classRoomViewModel.chatDisplayOperate.attachLayout(binding.chatDisplayContainer, classRoomViewModel.layoutStrategy.isChatCover())
        binding.flowTeammatesContainer.setRouter(classRoomViewModel.mClassRoomBridge)
        setupViewModels()
        (activity as? LivePageCallback)?.onFlowFragmentCreate()
    }

    private fun setupToolbars(binding: FragmentLiveFlowBinding) {
        liveTopToolBar = LiveTopToolbar(requireContext()).apply {
            setActionListener(object : LiveTopToolbar.ActionListener {
                override fun onBackAction() {
                    activity?.onBackPressed()
                }

                override fun onMoreToolsAction() {
                    showMoreMenu()
                }

                override fun onRankListAction() {
                    showRankList()
                }

                override fun onBackpackAction() {
                    // The panel is hidden first. With no dispatcher installed, the tap only hides
                    // the panel.
                    controlPanel?.hidePanel()
                    LiveActionHolder.liveActionDispatcher?.showBackPack(activity)
                }
            })
            // 排行榜 opens the business layer's rank list; without it (or where the room has none) it is hidden.
            setSupportRankList(LiveActionHolder.liveActionDispatcher != null && classRoomViewModel.roomParam?.isSupportRank != false)
            // 背包 shows once the business layer opens the room's backpack (backpackOpen below).
            setSupportBackpack(false)
        }
        liveBottomToolBar = LiveBottomToolBar(requireContext()).apply {
            setClassRoomViewModel(classRoomViewModel)
            setActionListener(object : LiveBottomToolBar.ActionListener {
                override fun onRefreshAction() {
                    // Refresh goes through the bridge. If no bridge is set yet, the tap does
                    // nothing.
                    classRoomViewModel.mClassRoomBridge?.refreshRoom()
                }

                override fun onMarkAction(view: View) {
                    showDotSelect(view)
                }

                override fun onScreenshotAction() {
                    controlPanel?.hidePanel()
                    takeScreenshot()
                }

                override fun onChatAction() {
                    classRoomViewModel.changePanel()
                }

                override fun onBarrageChanged(enumName: String) {}

                override fun onQuickReplyPopupShowChanged(show: Boolean) {
                    // While the quick-reply popup is up, the panel is held shown. When the popup
                    // closes, resetHidePanelMessage is called, the same pairing that showDotSelect
                    // uses.
                    if (show) controlPanel?.holdPanelShow() else controlPanel?.resetHidePanelMessage()
                }

                override fun onStudentListAction() {}

                override fun onQuizListAction() {
                    controlPanel?.hidePanel()
                    context?.showDialogFragment(QuizListDialog(), QuizListDialog::class.java.simpleName)
                }
            })
        }
        // From here on the control panel holds both toolbars.
        binding.flowControlPanel.setTopToolBar(liveTopToolBar)
        binding.flowControlPanel.setBottomToolbar(liveBottomToolBar)
    }

    private fun setupViewModels() {
        val owner = viewLifecycleOwner
        // Each observer builds a fresh handler for every value, passing in the view models and
        // this fragment. Observing with viewLifecycleOwner ends these subscriptions when the view
        // is destroyed, and they are added again with a new view.
        classRoomViewModel.setClassStartTimeCountDownListener(ClassStartTimeCountDownListener(classRoomViewModel, this))
        classRoomViewModel.teacherOnline.observe(owner, Observer { TeacherOnlineChangeHandler(classRoomViewModel, this).invoke(it) })
        // A null value counts as the class not having begun.
        classRoomViewModel.mClassBegin.observe(owner, Observer { ClassStartedToggleHandler(this).invoke(it == true) })
        // Only true triggers the panel change. False and null are ignored.
        classRoomViewModel.changeControlPanel.observe(owner, Observer { if (it == true) ChangePanelAction(this).invoke() })
        stageViewModel.selfMediaChange.observe(owner, Observer { SetupSelfStreamChangeHandler(stageViewModel, this).invoke(it) })
        stageViewModel.changeStageListWrapper.observe(owner, Observer { StageListSizeLogger.invoke(it) })
        classRoomViewModel.backpackOpen.observe(owner, Observer {
            // The backpack button shows only while the room has it open and a dispatcher exists. A
            // later false hides it again.
            liveTopToolBar.setSupportBackpack(it == true && LiveActionHolder.liveActionDispatcher != null)
        })
    }

    private fun showMoreMenu() {
        controlPanel?.hidePanel()
        // Reuses the feedback handler made the first time the menu opened.
        menuFeedback = menuFeedback ?: MenuFeedbackImp()
        val dialog = MenuMoreDialog(MoreToolsActionFunction(this)).apply { menuFeedBackListener = menuFeedback }
        context?.showDialogFragment(dialog, MenuMoreDialog.TAG)
    }

    private fun showRankList() {
        controlPanel?.hidePanel()
        // The numbers are read at tap time, so each tap sends the current room, sub-room, user and
        // lesson numbers.
        val model = RankModel(
            roomNumber = classRoomViewModel.touchRoomNumber(),
            subRoomNumber = classRoomViewModel.touchSubRoomNumber(),
            userNumber = classRoomViewModel.userNumber,
            liveId = classRoomViewModel.touchLessonNumber()
        )
        LiveActionHolder.liveActionDispatcher?.showRankList(context, model)
    }

    private fun showDotSelect(view: View) {
        val context = context ?: return
        // One popup is kept and reused. Tapping mark while it is showing closes it, so the button
        // works as a toggle.
        val popup = dotSelectPopup ?: DotSelectPopup(context).also { dotSelectPopup = it }
        if (popup.isShowing) {
            popup.dismiss()
            return
        }
        Tracker4Flow.clickMark()
        // The mark keeps the moment the popup opened, on the clock performAddMark reads.
        popup.setOnDotSelectListener(MarkActionDotListener(this, SystemClock.uptimeMillis()))
        popup.showDotSelectPopup(view)
        // While the popup is open, the mark button shows as selected and the panel stays up. The
        // dismiss listener undoes both, whichever way the popup closes.
        liveBottomToolBar.setMarkSelectVis(true)
        controlPanel?.holdPanelShow()
        popup.setOnDismissListener {
            liveBottomToolBar.setMarkSelectVis(false)
            controlPanel?.resetHidePanelMessage()
        }
    }

    /**
     * markTime is passed to performAddMark unchanged, so the dot keeps the caller's time rather
     * than the time of saving.
     */
    fun showAddCustomDot(markTime: Long) {
        val context = context ?: return
        val fragment = FlowAddDotFragment.newInstance().apply {
            searchLabel = { labelInfo, firstQuery -> classRoomViewModel.queryLabels(labelInfo, firstQuery) }
            saveDotInfo = { labels, content -> classRoomViewModel.performAddMark(markTime, labels, content) }
        }
        // Observed with the dialog as owner, so label updates stop once the dialog is destroyed.
        classRoomViewModel.queryLabelChange.observe(fragment, Observer { fragment.updateLabels(it) })
        context.showDialogFragment(fragment, FlowAddDotFragment::class.java.simpleName)
    }

    private fun takeScreenshot() {
        val activity = activity ?: return
        val container = videoDisplayContainer ?: return
        // Bitmap.createBitmap rejects a zero width or height, so a container that is not yet
        // measured is not captured.
        if (container.width <= 0 || container.height <= 0) return
        Tracker4Flow.clickSnapshot(true)
        // The bitmap is kept in an ObjectRef so that the save callback shares the same holder as
        // this method.
        val realBitmap = Ref.ObjectRef<Bitmap>()
        realBitmap.element = container.drawToBitmap()
        liveSaveToAlbum(activity, realBitmap.element, LiveImageOption(operateCallback = ScreenshotOperateCallback(this, realBitmap)))
    }

    fun showClazzStartTimeCountDown(isShow: Boolean) {
        // A view is created only when showing is requested and none exists yet. A false request or
        // any later call returns at once.
        if (!isShow || timeCountView != null) return
        timeCountView = TeamCountDownContainerView(requireContext()).apply { visibility = View.GONE }
    }

    fun tryGenerateStageListWhenTeacherInSafety() {
        // isAdded guards calls that arrive after the fragment has left its activity. The stage
        // list is built only where the layout strategy supports a stage.
        if (isAdded && classRoomViewModel.layoutStrategy.liveSupportStage()) {
            stageViewModel.tryGenerateStageListWhenTeacherIn()
        }
    }

    /**
     * Every call makes a new wall and replaces the kept reference, so onActivityResult forwards
     * picked pictures to the latest wall.
     */
    fun openCameraWall() {
        val layout = CameraWallLayout(requireContext())
        layout.bindFragment(this)
        cameraWallLayout = layout
        interactiveViewBinder.attachFull(layout, InteractiveType.CAMERA_WALL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICKER_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
            // A missing path arrives as an empty string. Other request codes and a cancelled pick
            // do nothing.
            cameraWallLayout?.onPickPic(data?.getStringExtra("imagePath") ?: "")
        }
    }

    /**
     * Reports false once the view is gone.
     */
    fun isMicStarted(): Boolean = binding?.flowTeammatesContainer?.isMicStarted() ?: false

    /**
     * This call and the team calls below do nothing when the view is gone.
     */
    fun notifyClearTeamAvatar(withoutAnim: Boolean) {
        binding?.flowTeammatesContainer?.notifyClearTeamAvatar(withoutAnim)
    }

    fun notifyTeamAvatarSend() {
        binding?.flowTeammatesContainer?.notifyAvatarSend()
    }

    fun notifyTeamworkMicrollDownOrEnd() {
        binding?.flowTeammatesContainer?.notifyTeamworkMicrollDownOrEnd()
    }

    fun notifyTeamworkMicrollPick(status: MicrophoneStatus) {
        binding?.flowTeammatesContainer?.notifyTeamworkMicrollPick(status)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared along with the binding, so a later activity result does not reach the wall of a
        // destroyed view.
        cameraWallLayout = null
        binding = null
    }
}
