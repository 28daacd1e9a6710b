/*
 * Keeps one row for each speaking user and finds it again by its tag. addView skips users who
 * already have a row. updateViewView rebinds an existing row in place or adds a missing one, and
 * removeView drops the row with the matching tag. Each row is bound from its media model only; the
 * label under the name appears only in a parent room, filled with the group name the presenter
 * returns.
 */
package com.baijiahulian.live.ui.microphone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.databinding.ItemOnlineVoiceLayoutBinding;
import com.baijiahulian.live.ui.micpresenter.MicUpContract;
import com.bumptech.glide.Glide;
import com.zenberix.livecore.models.LPGroupMapModel;
import com.zenberix.livecore.models.imodels.IMediaModel;

import java.util.List;
import java.util.Map;

/**
 * The users speaking in the voice panel, one row each (tagged with the user id): avatar, short name, the class
 * teacher of the user's group, and the sound wave while the user's audio is on.
 */
public class MicVoicesOnlineViewController extends BaseViewGroupController<IMediaModel> {

    private LPGroupMapModel groupMap;
    private LiveSDKWithUI.LPRoomParam roomParam;
    private boolean isParentRoom;
    private Map<String, LiveSDKWithUI.LPSubClassInfo> subClassInfos;
    private MicUpContract.Presenter presenter;
    private LiveSDKWithUI.LPClientType clientType;

    public MicVoicesOnlineViewController(Context context, ViewGroup root) {
        super(root);
        this.context = context;
    }

    public void setGroupModel(LPGroupMapModel groupMap, LiveSDKWithUI.LPRoomParam roomParam, boolean isParentRoom) {
        this.groupMap = groupMap;
        this.roomParam = roomParam;
        this.isParentRoom = isParentRoom;
    }

    public void setSubClassInfo(Map<String, LiveSDKWithUI.LPSubClassInfo> subClassInfos) {
        this.subClassInfos = subClassInfos;
    }

    public void setPlayer(MicUpContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setClientType(LiveSDKWithUI.LPClientType clientType) {
        this.clientType = clientType;
    }

    @Override
    protected String getViewTag(IMediaModel item) {
        // A model without a user is tagged with its own string form, so it matches only that same
        // text.
        return item.getUser() == null ? String.valueOf(item) : item.getUser().getUserId();
    }

    @Override
    protected View bindView(View rootView, ViewGroup root, IMediaModel item) {
        // A null rootView inflates a fresh, unattached row. A given row is rebound through its
        // existing views.
        ItemOnlineVoiceLayoutBinding binding = rootView == null
                ? ItemOnlineVoiceLayoutBinding.inflate(LayoutInflater.from(context), root, false)
                : ItemOnlineVoiceLayoutBinding.bind(rootView);
        binding.getRoot().setTag(getViewTag(item));
        // Without a user, a rebound row keeps its old name and avatar, because neither is reset.
        if (item.getUser() != null) {
            binding.voiceOnlineUserName.setText(MicHelper.dealWithLengthName(item.getUser().getName()));
            Glide.with(context).load(item.getUser().getAvatar()).into(binding.voiceOnlineUserIcon);
        }
        // Only a parent room with a presenter looks up the group name; otherwise teacher stays
        // null.
        String teacher = isParentRoom && presenter != null ? presenter.getGroupName(item.getGroupId()) : null;
        binding.voiceOnlineUserClassTeacher.setVisibility(teacher == null || teacher.isEmpty() ? View.GONE : View.VISIBLE);
        binding.voiceOnlineUserClassTeacher.setText(teacher);
        // INVISIBLE rather than GONE keeps the wave's space, so the row's layout does not shift
        // when audio toggles.
        binding.voiceOnlineUserSoundWaveView.setVisibility(item.isAudioOn() ? View.VISIBLE : View.INVISIBLE);
        return binding.getRoot();
    }

    /** Rows for the users not shown yet. */
    @Override
    public void updateAllViews(List<IMediaModel> datas) {
        // Clears every row first, so the panel is rebuilt from datas rather than merged. The
        // inherited list addView has no tag check, so duplicate entries in datas give duplicate
        // rows.
        removeAllChildViews();
        addView(datas);
    }

    public void addView(IMediaModel media) {
        // An existing row with the same tag makes this a no-op, so repeated reports for one user
        // add a single row.
        if (root == null || media == null || root.findViewWithTag(getViewTag(media)) != null) return;
        root.addView(bindView(null, root, media));
    }

    public void updateViewView(IMediaModel media) {
        if (root == null || media == null) return;
        View row = root.findViewWithTag(getViewTag(media));
        // A user with no row yet gets one here, so an update can arrive before any add.
        if (row == null) {
            addView(media);
        } else {
            bindView(row, root, media);
        }
    }

    public void removeView(IMediaModel media) {
        if (root == null || media == null) return;
        View row = root.findViewWithTag(getViewTag(media));
        if (row != null) root.removeView(row);
    }
}
