/*
 * Runs the team-work entry flow inside one container. It first shows a transport layout and a
 * NavigationSelectorView for grouping, then replaces them with a FlowTeamworkView for either the
 * standard live room or the team-work room. reloadView is the central switch: each call releases
 * the previous room view, records hold timing, builds and shows the target view, and wires its
 * listeners. The selector's team and group ids are copied into TeamParamsHolder and passed to
 * enterRoom before the selector reference is dropped. Room credentials come from the presenter, so
 * setPresenter must run before a room view is entered.
 */
package com.baijiahulian.live.ui.flow.module.teamwork

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.view.FlowTeamworkView
import com.baijiahulian.live.ui.loading.LoadingContract
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.tracker.RoomHoldType
import com.baijiahulian.live.ui.logic.tracker.recordHoldBeginTime
import com.baijiahulian.live.ui.logic.tracker.recordHoldEndTime
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.teamwork.grouping.NavigationSelectorView
import com.baijiahulian.live.ui.teamwork.util.EnterViewType
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LPSDKContextImpl

class TeamWorkLoadingFragment : BaseFragment(), LoadingContract.View {

    companion object {
        val TAG: String = TeamWorkLoadingFragment::class.java.simpleName
    }


    /**
     * Created on first access, then shared by every selector and room view this fragment builds.
     * If it is first touched while the fragment is detached, init receives a null context.
     */
    private val liveWebServer: ILiveWebServer by lazy {
        ILiveWebServer().apply {
            init(context?.applicationContext,LiveSDK.getDeployType())
        }
    }

    /**
     * Scoped to the activity through requireActivity, so its layout strategy and coin count are
     * shared with other fragments of that activity. It throws if first read while the fragment is
     * detached.
     */
    private val classRoomViewModel: LiveRoomViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(LiveRoomViewModel::class.java)
    }

    private var container: RelativeLayout? = null
    /**
     * Holds the grouping selector only until a room view is entered; both room branches set it to
     * null after reading its ids.
     */
    private var avatarGroupingProcessView: NavigationSelectorView? = null
    private var teamworkView: FlowTeamworkView? = null
    /**
     * Set from the selector's ids each time a room view is entered; null when no selector existed
     * at that moment.
     */
    private var avatarTeamNumber: String? = null
    private var avatarLegionNumber: String? = null
    private var presenter: LoadingContract.Presenter? = null

    override fun getLayoutId(): Int = R.layout.fragment_teamwork_loading

    /**
     * Routing example: no arguments or no "gotoTeamWork" key leads to TRANSPORT_VIEW with
     * isRequestRoomType still true. gotoTeamWork=false goes straight to LIVE_ROOM_VIEW with no
     * selector, so enterRoom then receives null team and group ids.
     */
    override fun init(savedInstanceState: Bundle?) {
        LiveLog.record(TAG, "TeamWorkLoadingFragment:init()")
        container = view.findViewById(R.id.fragment_loading_container)

        arguments?.let { bundle ->
            if (bundle.containsKey("gotoTeamWork")) {
                // Set before reloadView so that startNavigationSelector passes false to the
                // selector's start.
                isRequestRoomType = false
                val gotoTeamWork = bundle.getBoolean("gotoTeamWork", true)
                if (bundle.getBoolean("resetTeamworkSwitchLimit", false)) {
                    // The switch limit is reset to 3 only when the caller asks for it; otherwise
                    // the current value is kept.
                    LPSDKContextImpl.teamworkSwitchLimit = 3
                }
                if (gotoTeamWork) reloadView(EnterViewType.TRANSPORT_VIEW)
                else reloadView(EnterViewType.LIVE_ROOM_VIEW)
            } else {
                reloadView(EnterViewType.TRANSPORT_VIEW)
            }
        } ?: reloadView(EnterViewType.TRANSPORT_VIEW)
    }


    /**
     * ORs the immersive flags onto the existing visibility, so bits that are already set are kept.
     * The bars are hidden and the layout is sized as if they were absent.
     */
    private fun adjustWindow(window: Window) {
        val visibility = window.decorView.systemUiVisibility or
                SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_FULLSCREEN or
                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                SYSTEM_UI_FLAG_LAYOUT_STABLE

        window.decorView.systemUiVisibility = visibility

    }

    /**
     * A null view returns before removeAllViews, so the current content stays on screen. This is
     * the case for GROUPING_VIEW when there is no selector.
     */
    private fun changeContentView(view: View?) {
        view ?: return

        container?.apply {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            removeAllViews()
            addView(view, params)
        }
    }

    /**
     * Branches on the runtime type but configures the fields, not the parameter. Callers must pass
     * the field's own instance, as reloadView does.
     */
    private fun initViewListener(view: View) {
        if (view is FlowTeamworkView) {
            teamworkView?.apply {
                setExitListener {
                    // With a global exit listener registered, the activity finishes without
                    // asking; otherwise the user must confirm in a dialog.
                    if (LiveSDKWithUI.exitListener != null)
                        activity?.finish()
                    else
                        showExitDialog()
                }
            }
        } else if (view is NavigationSelectorView) {
            avatarGroupingProcessView?.apply {
                // The selector's exit finishes the activity at once, with no confirmation dialog.
                exitListener = {
                    activity?.finish()
                }
            }
            avatarGroupingProcessView?.apply {
                // Lets the selector move to any view type by calling back into reloadView.
                enterViewTypeListener = {
                    trackFlow("enterViewTypeListener-${it.type}")
                    reloadView(it)
                }
            }
            avatarGroupingProcessView?.apply {
                errorListener = {  }
            }
            avatarGroupingProcessView?.apply {
                // When grouping completes, the flow moves to the team-work room. That branch falls
                // back to TRANSPORT_VIEW if either id is still missing.
                processEndListener = {
                    val type = EnterViewType.TEAMWORK_VIEW
                    trackFlow("processEndListener-${type.type}")
                    reloadView(type)
                }
            }
            avatarGroupingProcessView?.apply {
                checkInAddCoinListener = {
                    classRoomViewModel.updateCoinCount()
                }
            }
        }
    }

    /**
     * Starts as true and is only ever set to false, either from the init arguments or when a room
     * view asks to replace the room. Its value is passed to the selector's start.
     */
    private var isRequestRoomType = true

    private fun reloadView(viewType: EnterViewType) {
        // Returns when the fragment is detached, because the branches below need requireContext.
        context ?: return
        // The old room view is released on every call, including calls that only show the
        // transport or grouping view.
        teamworkView?.release()
        teamworkView = null

        trackFlow("reloadView=${viewType.type}")
        // Entering either room ends the hold that TRANSPORT_VIEW began with type Team;
        // GROUPING_VIEW leaves the timing untouched.
        if (viewType == EnterViewType.LIVE_ROOM_VIEW || viewType == EnterViewType.TEAMWORK_VIEW) {
            recordHoldEndTime()
        }else if (viewType == EnterViewType.TRANSPORT_VIEW) {
            recordHoldBeginTime(RoomHoldType.Team)
        }

        when (viewType) {
            EnterViewType.LIVE_ROOM_VIEW -> {
                // The selector is released but kept referenced, because its ids and check-in
                // action are read below before it is nulled.
                avatarGroupingProcessView?.release()

                // Turns off team grouping and cutout backgrounds so the standard template's layout
                // matches the STANDARD template set next.
                classRoomViewModel.layoutStrategy.getTeamGroupParams()?.apply {
                    supportTeamGroup = false
                    supportCutoutBackground = false
                }
                LiveSDK.templateType = LPConstants.ClassTemplateType.STANDARD
                LiveSDK.teacherStreamLayoutType = LPConstants.TeacherStreamLayoutType.VIDEO_EXPAND
                teamworkView = FlowTeamworkView(requireContext())
                teamworkView?.apply {
                    liveWebServer = this@TeamWorkLoadingFragment.liveWebServer

                }
                // The view is added to the container before listeners are set and before enterRoom
                // is called.
                changeContentView(teamworkView)
                teamworkView?.apply {
                    onTeamworkReplaceRoomListener = {
                        isRequestRoomType = false
                        reloadView(EnterViewType.TRANSPORT_VIEW)
                    }
                }
                teamworkView?.apply {
                    setPresenter(presenter)
                }
                // With no presenter, the room view is shown but enterRoom is never called. The
                // first argument is true here and false in the team-work branch.
                presenter?.apply {
                    TeamParamsHolder.teamGroupId = avatarGroupingProcessView?.teamworkGroupId
                    TeamParamsHolder.teamWorkId = avatarGroupingProcessView?.teamworkId
                    teamworkView?.enterRoom(
                        true,
                        roomId,
                        sign,
                        partnerId,
                        user,
                        roomParam,
                        avatarGroupingProcessView?.teamworkId,
                        avatarGroupingProcessView?.teamworkGroupId
                    )
                }
                avatarTeamNumber = avatarGroupingProcessView?.teamworkId
                avatarLegionNumber = avatarGroupingProcessView?.teamworkGroupId
                // Hands the selector's check-in report action over to the room view before the
                // selector reference is cleared.
                avatarGroupingProcessView?.apply {
                    checkInReportAction?.apply {
                        teamworkView?.setCheckInAction(this)
                    }
                }
                avatarGroupingProcessView = null
            }

            EnterViewType.TEAMWORK_VIEW -> {
                // Without a team and group yet, go back to the selection flow
                if (avatarGroupingProcessView?.teamworkGroupId == null || avatarGroupingProcessView?.teamworkId == null) {
                    // The return is needed because the recursive call has already built and wired
                    // the transport view. Without it, the code below would release the new
                    // selector and enter a room with null ids.
                    reloadView(EnterViewType.TRANSPORT_VIEW)
                    return
                }
                avatarGroupingProcessView?.release()
                LiveSDK.templateType = LPConstants.ClassTemplateType.TEAMWORK
                LiveSDK.teacherStreamLayoutType = LPConstants.TeacherStreamLayoutType.TEAMWORK
                classRoomViewModel.layoutStrategy.getTeamGroupParams()?.apply {
                    supportTeamGroup = true
                    supportCutoutBackground = true
                }
                teamworkView = FlowTeamworkView(requireContext())
                teamworkView?.apply {
                    liveWebServer = this@TeamWorkLoadingFragment.liveWebServer
                }
                changeContentView(teamworkView)
                teamworkView?.apply {
                    // Replacing the team-work room switches to the standard room. By then the
                    // selector is null, so the ids passed on come out null.
                    onTeamworkReplaceRoomListener = {
                        isRequestRoomType = false
                        reloadView(EnterViewType.LIVE_ROOM_VIEW)
                    }
                }
                teamworkView?.apply {
                    setPresenter(presenter)
                }
                presenter?.apply {
                    TeamParamsHolder.teamGroupId = avatarGroupingProcessView?.teamworkGroupId
                    TeamParamsHolder.teamWorkId = avatarGroupingProcessView?.teamworkId
                    teamworkView?.enterRoom(
                        false,
                        roomId,
                        sign,
                        partnerId,
                        user,
                        roomParam,
                        avatarGroupingProcessView?.teamworkId,
                        avatarGroupingProcessView?.teamworkGroupId
                    )
                }
                avatarTeamNumber = avatarGroupingProcessView?.teamworkId
                avatarLegionNumber = avatarGroupingProcessView?.teamworkGroupId
                avatarGroupingProcessView?.apply {
                    checkInReportAction?.apply {
                        teamworkView?.setCheckInAction(this)
                    }
                }
                avatarGroupingProcessView = null
            }

            // Shows the selector that startNavigationSelector built; does nothing if none exists.
            EnterViewType.GROUPING_VIEW -> changeContentView(avatarGroupingProcessView)

            EnterViewType.TRANSPORT_VIEW -> {

                // Inflated with a null root; changeContentView supplies MATCH_PARENT params. The
                // selector is created but not shown until GROUPING_VIEW is requested.
                changeContentView(
                    LayoutInflater.from(context)
                        .inflate(R.layout.activity_avatar_transport_view, null)
                )
                startNavigationSelector()
            }
            else -> {

            }
        }
        // Wiring runs after the branch because TRANSPORT_VIEW creates a new selector, and the room
        // branches leave only teamworkView set.
        teamworkView?.apply {
            initViewListener(this)
        }
        avatarGroupingProcessView?.apply {
            initViewListener(this)
        }
    }

    override fun setPresenter(presenter: LoadingContract.Presenter?) {
        this.presenter = presenter
    }

    private fun showExitDialog() {
        // Returns when detached, because the builder and the color lookups need requireContext.
        context ?: return
        val builder = MaterialDialog.Builder(requireContext())
            .title(getString(R.string.live_exit_hint_title))
            .content(getString(R.string.live_exit_hint_content))
            .contentColor(ContextCompat.getColor(requireContext(), R.color.live_text_color_light))
            .positiveColor(ContextCompat.getColor(requireContext(), R.color.live_blue))
            .positiveText(getString(R.string.live_exit_hint_confirm))
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.live_text_color))
            .negativeText(getString(R.string.live_cancel))
            .onPositive { dialog, _ ->
                dialog.dismiss()
                activity?.finish()
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
            }
            .build()
        val window = builder.window
        // The window is made non-focusable and given the immersive flags before show(), so the
        // dialog is shown without focus and with the bars hidden.
        window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            adjustWindow(this)
        }
        builder.show()
    }


    /**
     * Replaces any earlier selector, releasing it first. The new one gets the shared web server
     * and the presenter's room params and user.
     */
    private fun startNavigationSelector() {
        avatarGroupingProcessView?.release()
        avatarGroupingProcessView = null
        avatarGroupingProcessView = NavigationSelectorView(requireContext())
        avatarGroupingProcessView?.apply {
            iLiveWebServer = liveWebServer
        }
        avatarGroupingProcessView?.apply {
            roomParams = presenter?.roomParam
            // This is a hard cast, so a presenter user of any other type throws
            // ClassCastException. A null presenter or user gives null.
            user = (presenter?.user as LiveSDKWithUI.LiveRoomUserModel?)
        }
        avatarGroupingProcessView?.start(isRequestRoomType)
    }

    /**
     * The LoadingContract progress and error callbacks below have empty bodies; this fragment
     * shows none of them.
     */
    override fun launchFinish(msg: String?) {
    }

    override fun showLoadingStart(msg: String?) {
    }

    override fun showLoadingFinish(msg: String?) {

    }

    override fun showLoadingSteps(currentStep: Int, totalSteps: Int) {

    }

    override fun launchReconnect(msg: String?, reconnectTimes: Int) {

    }

    override fun launchFailed(msg: String?) {

    }

    override fun showLaunchError(lpError: LPError?) {

    }

    override fun showSwitchDownLink() {}

    override fun itemStart(msg: String?) {}

    override fun itemFinish(msg: String?) {}

    override fun setTechSupportVisibility(shouldShow: Boolean) {}

    /**
     * Releases whichever views are still held. Exceptions are caught and printed, so a failing
     * release does not propagate out of onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            avatarGroupingProcessView?.release()
            teamworkView?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
