/*
 * Supplies the live-room share menu and acts on taps in it. The constructor fills a fixed list of
 * three entries, which setShareList returns to the live SDK. initInstance stores the room info
 * taken from a map under the key "liveRoomInfoModel". onShareClicked reads the share info from
 * that room info, prefers the link_share fields when present, and then routes by share type to a
 * WeChat chat share, a Moments share or the course card screen. initInstance has to deliver the
 * room info before a tap, or the tap does nothing.
 */
package com.callaria.superclass.share.live;

import android.content.Context;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.utils.LPShareModel;
import com.callaria.superclass.common.share.ShareCourseCardActivity;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.LiveRoomInfoModel;
import com.google.auto.service.AutoService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@AutoService(LiveSDKWithUI.LPSaveInstanceListener.class)
public class LiveRoomShareListenerImpl implements LiveSDKWithUI.LPShareListener {
    /**
     * Built once in the constructor. The order is course card, WeChat friends, then Moments.
     */
    private final ArrayList<ShareModel> mShareList = new ArrayList<>();
    /**
     * Stays null until initInstance gets a non-null map, and is null again if that map lacks the
     * key. While it is null, onShareClicked returns without sharing.
     */
    private LiveRoomInfoModel mRoomInfoModel;

    public LiveRoomShareListenerImpl() {
        initShareList();
    }

    private void initShareList() {
        mShareList.add(new ShareModel(R.drawable.course_card, ShareModel.TYPE_KECHENGKA, "课程卡"));
        mShareList.add(new ShareModel(R.drawable.share_wechat, ShareModel.TYPE_WEIXINHAOYOU, "微信好友"));
        mShareList.add(new ShareModel(R.drawable.share_circle_of_friends, ShareModel.TYPE_WEIXINPENGYOUQUAN, "朋友圈"));
    }

    /**
     * Loads nothing; the share data reaches this class only through initInstance.
     */
    @Override
    public void getShareData(Context context, long liveId) {

    }

    @Override
    public void initInstance(Context context, HashMap<String, Serializable> map) {
        if (map == null) {
            return;
        }

        // If the map holds a value of another type under this key, the cast throws
        // ClassCastException.
        mRoomInfoModel = (LiveRoomInfoModel) map.get("liveRoomInfoModel");
    }

    @Override
    public void onShareClicked(Context context, int shareType) {
        if (mRoomInfoModel == null) {
            return;
        }

        LiveRoomInfoModel.ShareInfo shareInfo = mRoomInfoModel.valdenix_share_info;

        if (shareInfo == null) {
            return;
        }

        // Writes the link_share values into the room's own share info object, so that object keeps
        // the overwritten title, content and cover after this call.
        if (shareInfo.link_share != null) {
            shareInfo.content = shareInfo.link_share.content;
            shareInfo.title = shareInfo.link_share.title;
            shareInfo.cover_url = shareInfo.link_share.icon_url;
        }

        // Any type with no case here does nothing, for example TYPE_DANGMIANSAOMA (2).
        switch (shareType) {
            case ShareModel.TYPE_WEIXINHAOYOU:
                shareWX(shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.cover_url);
                break;
            case ShareModel.TYPE_WEIXINPENGYOUQUAN:
                sharePYQ(shareInfo.title, shareInfo.content, shareInfo.url, shareInfo.cover_url);
                break;
            case ShareModel.TYPE_KECHENGKA:
                ShareCourseCardActivity.launch(context, shareInfo.course_id);
                break;
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller that edits the list changes this
     * listener's menu.
     */
    @Override
    public ArrayList<? extends LPShareModel> setShareList() {
        return mShareList;
    }

    /**
     * Sends one message built from the four values to WeChat Moments; shareWX below builds the
     * same message for a WeChat chat.
     */
    public void sharePYQ(String title, String content, String url, String iconUrl) {
        ShareMessageFactory factory = new ShareMessageFactory();
        ShareMessage shareMessage = factory.create(title, content, url, iconUrl);

        Sharer.getWeChatMomentsPlatform().share(shareMessage);
    }

    public void shareWX(String title, String content, String url, String iconUrl) {
        ShareMessageFactory factory = new ShareMessageFactory();
        ShareMessage shareMessage = factory.create(title, content, url, iconUrl);

        Sharer.getWeChatPlatform().share(shareMessage);
    }
}
