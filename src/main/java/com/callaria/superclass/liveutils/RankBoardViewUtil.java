/*
 * Shows a rank board for the live room held by a LiveFlavourHolder and loads the user's own coin
 * count. showRankBoardView uses the holder's config to choose between a group board and a
 * grade-based board. loadSelfCoin sends a GetUserCoinRequest, and its callback pushes the returned
 * coin count into the SDK's app-notify gold number. The two public methods do not depend on each
 * other. The context passed in must be an Activity for loadSelfCoin and a FragmentActivity for
 * showRankBoardView.
 */
package com.callaria.superclass.liveutils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.HermesReportHelper;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.model.UserCoin;
import com.callaria.superclass.live.request.GetUserCoinRequest;
import com.callaria.superclass.livegroup.LiveGroupRankBoardView;
import com.callaria.superclass.network.rx.base.BaseRxRequestExecutor;
import com.callaria.superclass.network.rx.base.ValdeNixRequestExecutor;
import com.callaria.superclass.network.rx.base.RxResponseObserver;
import com.callaria.superclass.rankboard.RankBoardManager;

public class RankBoardViewUtil {

    private Context           mContext;
    private LiveFlavourHolder mHolder;
    /**
     * Created on the first loadSelfCoin call with that call's executor and reused by every later
     * request.
     */
    private SelfCoinCallback  mSelfCoinCallback;

    public RankBoardViewUtil(Context context, LiveFlavourHolder holder) {
        this.mContext = context;
        this.mHolder = holder;
    }

    /**
     * Sends the coin count to the SDK's LPAppNotify, and does nothing when HermesReportHelper has
     * none.
     */
    private void addCoin(int coin) {
        final LiveSDKWithUI.LPAppNotify lpAppNotify = HermesReportHelper.getLPAppNotify();

        if (lpAppNotify == null) return;

        lpAppNotify.setGoldNumber(coin);
    }

    private void loadLiveGroupRankBoardView(Context context, LiveFlavourHolder holder) {
        // The group board needs room, sub-room and user numbers; if any one is empty, no view is
        // added.
        if (TextUtils.isEmpty(holder.getRoomNum()) ||
                TextUtils.isEmpty(holder.getSubRoomNum()) ||
                TextUtils.isEmpty(holder.getUserNumber()))
            return;

        LiveGroupRankBoardView rank = new LiveGroupRankBoardView(context,
                holder.getRoomNum(),
                holder.getSubRoomNum(),
                holder.getUserNumber());
        // The view is built here and handed to InContentViewUtils, which places it in the live
        // content.
        InContentViewUtils.loadToLiveContent(context, rank);
    }

    private void loadRankBoardView(Context context, LiveFlavourHolder holder) {
        // The user number is not needed here; RankBoardManager picks the board from the grade it
        // is given.
        if (TextUtils.isEmpty(holder.getRoomNum()) || TextUtils.isEmpty(holder.getSubRoomNum()))
            return;

        RankBoardManager.loadRankBoardByGrade(context,
                holder.getGrade(),
                holder.getRoomNum(),
                holder.getSubRoomNum());
    }

    /**
     * 加载自己的金币数
     */
    public void loadSelfCoin() {
        // Without a holder, user number or room number, no request is sent.
        if (mHolder == null ||
                TextUtils.isEmpty(mHolder.getUserNumber()) ||
                TextUtils.isEmpty(mHolder.getRoomNum()))
            return;

        // Casts mContext to Activity, so a non-Activity context throws ClassCastException here.
        BaseRxRequestExecutor executor = new ValdeNixRequestExecutor((Activity) mContext);
        if (mSelfCoinCallback == null) {
            mSelfCoinCallback = new SelfCoinCallback(executor);
        }

        GetUserCoinRequest request = new GetUserCoinRequest();
        request.setUserNumber(mHolder.getUserNumber());
        request.setRoomNumber(mHolder.getRoomNum());
        //回放页面的排行榜请求回放数据
        request.isPlayBack(!mHolder.isLive());

        // The response arrives in SelfCoinCallback, which updates the SDK's gold number.
        executor.executeRequest(request).subscribe(mSelfCoinCallback);
    }

    /**
     * Inner class, so on success it calls the outer instance's addCoin.
     */
    private class SelfCoinCallback extends RxResponseObserver<Object> {

        SelfCoinCallback(@NonNull BaseRxRequestExecutor executor) {
            super(executor);
        }

        @Override
        protected void onRequestError(@NonNull Throwable e) {
            super.onRequestError(e);
            // Shows the error message as a short toast through the application context.
            Toast.makeText(Env.getApplication(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onRequestSuccess(@NonNull Object o) {
            super.onRequestSuccess(o);
            // The response object must be a UserCoin, or this cast throws.
            UserCoin userCoin = (UserCoin) o;
            int coin = userCoin.getCoin();

            addCoin(coin);
        }
    }

    /**
     * 显示不同的排行榜View
     */
    public void showRankBoardView() {
        // Even though the loaders take a plain Context, nothing is shown unless the context is a
        // FragmentActivity.
        if (mHolder == null || !(mContext instanceof FragmentActivity))
            return;

        if (mHolder.getConfig().isSupportGroupPk()) {     //分组排行榜
            loadLiveGroupRankBoardView(mContext, mHolder);
            LiveLog.record("Rank", "排行榜 展示分组课堂排行榜");
        } else {    //普通排行榜
            loadRankBoardView(mContext, mHolder);
            LiveLog.record("Rank", "排行榜 展示普通排行榜");
        }
    }
}
