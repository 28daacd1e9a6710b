/*
 * Renders one member row of a flexible group and turns clicks on it into stream, media and manager
 * requests. bindData fills the name with role labels, a circular avatar and the audio/video icons
 * from a FlexibleGroupModel, and registers the click handlers. Every action goes through a
 * StageViewModel fetched from the hosting FragmentActivity. Media clicks branch on whether the row
 * is the local user. For self, turning a stream on first passes a runtime permission request,
 * while for another member the view model is asked to change that member's media and a toast is
 * shown. handleVolume later drives the audio icon's drawable level.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.view

import android.Manifest
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutGroupMemberItemBinding
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StreamType
import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.FlexGroupConfig
import com.baijiahulian.live.ui.flow.module.flexiblegroup.model.FlexibleGroupModel
import com.baijiahulian.live.ui.flow.module.linkmic.model.UserVolume
import com.baijiahulian.live.ui.logic.BluetoothOption
import com.baijiahulian.live.ui.logic.requestBluetoothPermissionInLive
import com.baijiahulian.live.ui.utils.ToastUtil
import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class GroupMemberItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    internal val binding: LayoutGroupMemberItemBinding = LayoutGroupMemberItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set by bindData and compared with getSelfUserId to tell whether the row shows the local
     * user.
     */
    private var userId: String? = null
    /**
     * Member number, the identifier sent to the view model for media changes and manager transfer.
     */
    private var userNumber: String? = null
    /**
     * Stays null when the context is not a FragmentActivity; every use goes through ?., so actions
     * then do nothing.
     */
    internal var mFlexibleGroupViewModel: StageViewModel? = null
    private var managerPopup: GroupManagerPopup? = null
    /**
     * Kept in a field so the permission callbacks can recycle it once a result arrives.
     */
    internal var permissionManager: RuntimePermissionManager? = null

    init {
        initViewModel()
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Turning a stream on waits for the permission grant before reporting, and the failure
     * callback is empty, so a denial sends nothing; turning off reports at once.
     */
    internal fun doStreamAction(streamType: StreamType, streamOn: Boolean) {
        if (streamOn) {
            requestStagePermission(streamType, {
                mFlexibleGroupViewModel?.sendSelfStreamChange(streamType, true)
            }, {

            })
        } else {
            mFlexibleGroupViewModel?.sendSelfStreamChange(streamType, false)
        }
    }

    internal fun getCurrentUserNumber(): String? {
        return userNumber
    }

    internal fun getSelfUserId(): String? {
        // Read from the shared view model, so it is null when no view model was obtained.
        return mFlexibleGroupViewModel?.currentUser?.userId
    }

    private fun handleMediaChange(groupMemberInfoData: FlexibleGroupModel) {
        // Passes the member id and audio flag so the view model can track this member's volume.
        mFlexibleGroupViewModel?.handleVolumeObservable(groupMemberInfoData.id, groupMemberInfoData.audioOn)
    }

    private fun initViewModel() {
        if (context is FragmentActivity) {
            // Scoped to the activity, so every row in that activity gets the same StageViewModel
            // instance.
            mFlexibleGroupViewModel = ViewModelProviders.of(context as FragmentActivity).get(StageViewModel::class.java)
        }
    }

    internal fun requestBluetoothPermission() {
        val option = BluetoothOption(context)
        // The live room handle may be null when there is no view model.
        requestBluetoothPermissionInLive(option, mFlexibleGroupViewModel?.touchLiveRoom())
    }

    private fun requestStagePermission(type: StreamType, onSuccess: () -> Unit, onFail: () -> Unit) {
        // VIDEO maps to CAMERA with request code 104 and its title; any other type maps to
        // RECORD_AUDIO with 102.
        val ss = if (type == StreamType.VIDEO) mutableListOf(Manifest.permission.CAMERA) else mutableListOf(Manifest.permission.RECORD_AUDIO)
        val i = if (type == StreamType.VIDEO) 104 else 102
        val s = if (type == StreamType.VIDEO) "摄像头权限" else "麦克风权限"
        permissionManager = RuntimePermissionManager.requestPermission(
                PermissionsEntity.PermissionBuild(
                        arrayOf(*ss.toTypedArray()),
                        i)
                        .necessary(true)
                        .title(s)
                        .addRequestCallBack(object : IPermissionRequestCallBack {
                            override fun onPermissionGainedFailed(requestCode: Int) {
                                onFail()
                                // Recycled after the outcome callback runs, in both branches.
                                permissionManager?.recycle(context)
                            }

                            override fun onPermissionGainedSuccess(requestCode: Int) {
                                onSuccess()
                                // Only audio (non-video) grants go on to request the Bluetooth
                                // permission, after onSuccess has sent the stream change.
                                if (type != StreamType.VIDEO) {
                                    requestBluetoothPermission()
                                }
                                permissionManager?.recycle(context)
                            }
                        }).build(), context)
    }

    private fun setAudioOn(audioOn: Boolean) {
        // The audio-on image is the one whose level handleVolume adjusts when it is a
        // LayerDrawable.
        binding.ivAudio.setImageResource(if (audioOn) R.drawable.flexgroup_manager_list_layer_audio_size else R.drawable.flexgroup_member_audio_close)
    }

    /**
     * Any role above 0 wraps a label in parentheses, while role 0 shows only the manager mark.
     * Example: role 2, extraRole 0, teamLeader true gives "name (二讲老师;管理员 )". Role 1 takes the
     * first label whatever extraRole is. A role above 0 with no matching case yields " ( )".
     */
    private fun setUserName(groupMemberInfoData: FlexibleGroupModel) {
        val builder = StringBuilder()
        builder.append(groupMemberInfoData.name)
        if (groupMemberInfoData.role > 0) {
            builder.append(" (")
            if (groupMemberInfoData.role == 1) {
                builder.append("主讲老师")
            } else if (groupMemberInfoData.role == 2 && groupMemberInfoData.extraRole == 0) {
                builder.append("二讲老师")
            } else if (groupMemberInfoData.extraRole == 1) {
                builder.append("联席主讲老师")
            } else if (groupMemberInfoData.extraRole == 2) {
                builder.append("带练老师")
            }
            if (groupMemberInfoData.teamLeader) {
                builder.append(";管理员")
            }
            builder.append(" )")
        } else if (groupMemberInfoData.teamLeader) {
            builder.append("(管理员)")
        }
        binding.tvName.text = builder.toString()
    }

    private fun showManagerPopup() {
        // Built once and reused on later clicks.
        if (managerPopup == null) {
            val o = object : GroupManagerClickAction {
                override fun transferManager() {
                    showTransferManagerConfirmDialog()
                }
            }
            managerPopup = GroupManagerPopup(o, context)
        }
        managerPopup?.showAsDropDown(binding.ivMore)
    }

    private fun showTransferManagerConfirmDialog() {
        CommonDialog.show(context, "确定转让管理员权限？", "转让成功后当前教室的音视频管理权限将给到新的管理员",
                "确认", "取消") {
            if (it == CommonDialog.CommonDialogClickType.Ok) {
                mFlexibleGroupViewModel?.transferGroupManager(getCurrentUserNumber())
                // Stores this row's user id, or an empty string if unset, after the transfer
                // request is sent.
                FlexGroupConfig.sendTransferTeamLeaderUserId = getCurrentUserId() ?: ""
            }
        }
    }

    fun bindData(groupMemberInfoData: FlexibleGroupModel, selfIsManager: Boolean) {
        this.userId = groupMemberInfoData.id
        this.userNumber = groupMemberInfoData.number
        setUserName(groupMemberInfoData)
        Glide.with(context)
                .load(groupMemberInfoData.avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(binding.ivAvatar)
        // Manager controls appear only when the local user is manager and this row is someone
        // else.
        binding.managerLayout.visibility = if (selfIsManager && getCurrentUserId() != getSelfUserId()) View.VISIBLE else View.GONE
        // video
        binding.ivVideo.isSelected = groupMemberInfoData.videoOn

        // audio
        setAudioOn(groupMemberInfoData.audioOn)
        handleMediaChange(groupMemberInfoData)


        // Handlers are replaced on each bindData and capture the bound model, so audio toggles
        // from the model's audioOn, not from the icon state.
        binding.ivAudio.safeClickListener {
            val audioOn = groupMemberInfoData.audioOn
            val s = if (audioOn) "已关闭对方音频" else "已请求对方开启音频"
            if (getCurrentUserId() == getSelfUserId()) {
                // The icon's selected state flips before the permission result, so it changes even
                // if permission is later denied.
                binding.ivAudio.isSelected = !audioOn
                doStreamAction(StreamType.AUDIO, !audioOn)
            } else {
                mFlexibleGroupViewModel?.changeMemberMedia(getCurrentUserNumber(), StreamType.AUDIO, !audioOn)
                ToastUtil.makeCustomToast(context, s, 0).show()
            }
        }

        binding.ivVideo.safeClickListener {
            // Video, unlike audio, derives the new state from the icon's selected flag set during
            // binding or earlier clicks.
            val selected = binding.ivVideo.isSelected
            val s = if (selected) "已关闭对方视频" else "已请求对方开启视频"
            if (getCurrentUserId() == getSelfUserId()) {
                doStreamAction(StreamType.VIDEO, !selected)
            } else {
                mFlexibleGroupViewModel?.changeMemberMedia(getCurrentUserNumber(), StreamType.VIDEO, !selected)
                ToastUtil.makeCustomToast(context, s, 0).show()
            }
        }

        binding.ivMore.safeClickListener {
            this.showManagerPopup()
        }
    }

    fun getCurrentUserId(): String? {
        return userId
    }

    /**
     * Has no effect unless the current audio image is a LayerDrawable; the volume is used directly
     * as the drawable level.
     */
    fun handleVolume(userVolume: UserVolume) {
        val drawable = binding.ivAudio.drawable
        if (drawable is LayerDrawable) {
            drawable.level = userVolume.volume
        }
    }

}
