/*
 * Inflates a team chat layout, puts an AvatarChatView inside its FrameLayout, and connects that
 * chat view to view models scoped to the hosting activity. The init block sets up the container's
 * click handling, its height changes and the forwarding of image taps. When the context is a
 * FragmentActivity, TeamChatViewModel's forbid-chat and notification callbacks are routed into the
 * chat view. attachLiveRoom is then called to hand the chat view its LiveRoom.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.TeamChatViewModel
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.teamwork.tutorial.chat.AvatarChatView
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.zenberix.livecore.context.LiveRoom

/**
 * 分组聊天容器
 */

class TeamChatContainerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var teamWorkChatViewContainer: FrameLayout? = null

    private var mTeamChatView: AvatarChatView? = null

    /**
     * Resolved lazily on first use from the activity's ViewModelProviders, so other users in the
     * same activity get the same instance.
     */
    private val interactiveViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(InteractiveViewBinder::class.java)
    }

    private val classRoomViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
    }

    /**
     * Stays null unless the context is a FragmentActivity, in which case the callback wiring and
     * setClassRoomViewModel are skipped.
     */
    private var teamChatViewModel: TeamChatViewModel? = null

    /**
     * Set by the owner to receive the URL and drawable of an image tapped in the chat.
     */
    var imageClickCallback: ((String, Drawable?) -> Unit)? = null

    init {
        View.inflate(context, R.layout.layout_team_chat_container, this)
        clipChildren = false
        teamWorkChatViewContainer = findViewById(R.id.view_teamwork_chat)
        // The container only switches panels on click when the isFixTeamChatClick flag is off.
        if (!LiveInjectControl.isFixTeamChatClick) {
            teamWorkChatViewContainer?.setOnClickListener {
                classRoomViewModel.changePanel()
            }
        }

        classRoomViewModel.layoutStrategy.floatChatSupportTitle()

        mTeamChatView = AvatarChatView(context).apply {
            messageVisibleChange = { expand, height, collapseHeight ->
                if (LiveInjectControl.isMessageVisibleChange) {
                    teamWorkChatViewContainer?.let { container ->
                        container.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            // Expanded gives 182dp; when collapsed, the reported height is floored
                            // at 20dp, so a 12dp collapseHeight becomes 20dp and a 40dp one stays
                            // 40dp.
                            this.height = if (expand) 182.dp else collapseHeight.coerceAtLeast(20.dp)
                        }
                    }
                }
            }
        }
        teamWorkChatViewContainer?.addView(mTeamChatView)
        mTeamChatView?.apply {
            showBigPicListener = { url, drawable ->
                //点击图片
                imageClickCallback?.invoke(url, drawable)
            }
        }
        if (context is FragmentActivity) {
            teamChatViewModel = ViewModelProviders.of(context).get(TeamChatViewModel::class.java)
            //禁言回调
            teamChatViewModel?.apply {
                forbidChatCallback = { group, enable ->
                    mTeamChatView?.forbiddenByTeacher(group, enable)
                }
                sendNotificationMsgCallback = { msg ->
                    mTeamChatView?.sendResultMsg(msg)
                }
            }
        }

    }

    /**
     * The classRoomViewModel parameter shadows the lazy property, and it is the passed instance
     * that is forwarded.
     */
    fun attachLiveRoom(classRoomViewModel: LiveRoomViewModel, liveRoom: LiveRoom?) {
        //保证只初始化一次
        if (mTeamChatView?.liveRoom != null) {
            // Once a room is set, repeat calls return here before touching any view model; a null
            // liveRoom leaves the room unset, so a later call runs the whole body again.
            return
        }
        teamChatViewModel?.setClassRoomViewModel(classRoomViewModel)
        if (liveRoom != null) {
            mTeamChatView?.liveRoom = liveRoom
        }
        // Registers with the interactive binder only while this view has no parent.
        if (parent == null) {
            interactiveViewModel.attach(this, InteractiveType.TEAM_CHAT_VIEW)
        }
    }
}
