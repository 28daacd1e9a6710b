/*
 * Handles entering and leaving the PK feature in a live room. On enter from an Activity, it passes
 * the holder to the flavour registered as "live_pk" and requests the PK fight result for the room
 * and sub-room. Each successful result also triggers a rank-list request that may set the user's
 * MVP badge. If an opponent exists and the feature is still entered, a PkResultView is added over
 * the activity's content view, sized to the live area. onExit clears the entered flag and removes
 * that view.
 */
package com.callaria.superclass.pk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.request.GetPKRankListRequest;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.network.rx.base.ValdeNixRequestExecutor;
import com.callaria.superclass.network.rx.base.RxResponseObserver;
import com.callaria.superclass.rankboard.PKRankListResult;
import com.callaria.superclass.ui.toast.ToastManager;

public class PkFlavour extends BaseLiveFlavour {
    private BasePkResultView mPkResultView;
    private ViewGroup mContentView;
    /**
     * Set in onEnter and cleared in onExit. The async callback checks it, so a result that arrives
     * after exit adds no view.
     */
    private boolean mEntered;

    public PkFlavour(ILiveFlavourProxy liveFlavourService) {
        super(liveFlavourService);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder liveFlavourHolder) {
        // An Activity is required both for the request executor and for finding the content view,
        // and a holder is required for the room numbers.
        if (!(context instanceof Activity) || null == liveFlavourHolder) {
            return;
        }
        // Forwards the holder to whichever flavour is registered under "live_pk".
        BaseLiveFlavour liveFlavour = mLiveFlavourService.getLiveFlavour("live_pk");
        if (null != liveFlavour) {
            liveFlavour.update(liveFlavourHolder);
        }
        mEntered = true;
        ValdeNixRequestExecutor valdeNixRequestExecutor = new ValdeNixRequestExecutor((Activity) context);
        GetPKFightResultRequest request = new GetPKFightResultRequest();
        request.setRoomNumber(liveFlavourHolder.getRoomNum());
        request.setSubRoomNumber(liveFlavourHolder.getSubRoomNum());
        valdeNixRequestExecutor.executeRequest(request)
            .subscribe(new RxResponseObserver<Object>(valdeNixRequestExecutor) {
                @Override
                protected void onRequestSuccess(@NonNull Object o) {
                    // The response is cast without a type check. The rank request below runs on
                    // every successful fight result, before the opponent and exit checks.
                    PKFightResult pkFightResult = (PKFightResult) o;
                    notifyUserMvp(valdeNixRequestExecutor, liveFlavourHolder);
                    if (pkFightResult.isNoneOpponent() || !mEntered) {
                        return;
                    }
                    // Removing the previous result view keeps repeated enters from stacking views.
                    if (null != mPkResultView && null != mContentView) {
                        mContentView.removeView(mPkResultView);
                    }
                    Activity baseActivity = (Activity) context;
                    View content = baseActivity.findViewById(android.R.id.content);
                    mPkResultView = new PkResultView(context);
                    // The view is as wide as the live area, fills the height, and takes the live
                    // area's start and end margins.
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        LiveScreenUtils.getLiveAreaWidth(baseActivity), ViewGroup.MarginLayoutParams.MATCH_PARENT);
                    layoutParams.leftMargin = LiveScreenUtils.getLiveAreaMarginStart(baseActivity);
                    layoutParams.rightMargin = LiveScreenUtils.getLiveAreaMarginEnd(baseActivity);
                    // If the content view is not a ViewGroup, nothing is attached and mContentView
                    // keeps its old value, but the new view is still updated below.
                    if (content instanceof ViewGroup) {
                        mContentView = (ViewGroup) content;
                        mContentView.addView(mPkResultView, layoutParams);
                    }
                    mPkResultView.update(pkFightResult);
                    LiveLog.record("Battle", "pk功能 展示pk页面");
                }

                @Override
                protected void onRequestError(@NonNull Throwable e) {
                    super.onRequestError(e);
                    // The error message is shown to the user after the base observer's error
                    // handling.
                    ToastManager.getInstance().showToast(context, e.getMessage());
                }
            });
    }

    private void notifyUserMvp(ValdeNixRequestExecutor valdeNixRequestExecutor, LiveFlavourHolder liveFlavourHolder) {
        GetPKRankListRequest pkRankListRequest = new GetPKRankListRequest();
        pkRankListRequest.setRoomNumber(liveFlavourHolder.getRoomNum());
        pkRankListRequest.setSubRoomNumber(liveFlavourHolder.getSubRoomNum());
        valdeNixRequestExecutor.executeRequest(pkRankListRequest)
            .subscribe(new RxResponseObserver<Object>(valdeNixRequestExecutor) {
                @Override
                protected void onRequestError(@NonNull Throwable e) {
                    super.onRequestError(e);
                    Toast.makeText(Env.getApplication(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onRequestSuccess(@NonNull Object o) {
                    if (o instanceof PKRankListResult) {
                        PKRankListResult pkRankListResult = (PKRankListResult) o;
                        PKRankListResult.SelfRank selfRank = pkRankListResult.getSelfRank();
                        // A badge is set only when a PK has finished, a self rank exists and its
                        // MVP icon URL is non-empty.
                        if (pkRankListResult.hasFinishedPK() && selfRank != null && !TextUtils.isEmpty(selfRank.getMvpIconUrl())) {
                            Integer serialCount = selfRank.getSerialCount();
                            // A missing serial count is passed on as Integer.MAX_VALUE.
                            int num = Integer.MAX_VALUE;
                            if (serialCount != null) {
                                num = serialCount.intValue();
                            }
                            // 更新用户角标
                            mLiveFlavourService.changeExtension("mvp",selfRank.getMvpIconUrl(), num);
                        }
                    }
                }
            });
    }

    @Override
    public boolean onExit() {
        // Returns false when a result view was showing and has been removed, and true when there
        // was none. The entered flag is cleared either way.
        mEntered = false;
        if (null != mPkResultView && null != mContentView) {
            mContentView.removeView(mPkResultView);
            return false;
        }
        return true;
    }


    @Override
    public void update(LiveFlavourHolder liveFlavourHolder) {

    }
}
