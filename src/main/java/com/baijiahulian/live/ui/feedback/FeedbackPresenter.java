/*
 * Connects the feedback view to the live room reached through the router. setRouter casts the
 * router to LiveRoomRouterListener, so it must be one. Each operation does nothing, or returns an
 * empty string, while no router is set. submitFeedback builds an LPFeedbackInfo, subscribes to the
 * room's submit call and forwards all four callbacks to the view if it is still attached. destroy
 * clears both references, so callbacks that arrive later are dropped.
 */
package com.baijiahulian.live.ui.feedback;

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPFeedbackInfo;
import com.zenberix.livecore.models.LPShortResult;
import com.zenberix.livecore.utils.LPNetWorkSubscribe;

import java.util.HashMap;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    protected LiveRoomRouterListener mRouterListener;

    protected FeedbackContract.View mView;

    public FeedbackPresenter(FeedbackContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void submitFeedback(String number, String content) {
        // Without a router, nothing is sent and no view callback fires, so the dialog's button
        // stays disabled.
        if (mRouterListener == null) return;
        LPFeedbackInfo feedbackInfo = new LPFeedbackInfo();
        feedbackInfo.content = content;
        // The course title from the room parameters, or an empty string when any link of that
        // chain is null.
        feedbackInfo.clazzInfo = getClazzInfo();
        feedbackInfo.telephone = number;
        feedbackInfo.roomId = String.valueOf(mRouterListener.getLiveRoom().getRoomInfoData().getCurRoomId());
        mRouterListener.getLiveRoom().submitFeedback(feedbackInfo)
                .subscribe(new LPNetWorkSubscribe<LPShortResult>() {

                    @Override
                    public void onSuccess(LPShortResult result) {
                        // Each callback rechecks mView because destroy may have cleared it before
                        // the network result arrived.
                        if (mView != null) {
                            mView.onSubmitSuccess();
                        }
                    }

                    @Override
                    public void onFailed(long errorCode, String errorMessage) {
                        if (mView != null) {
                            mView.onSubmitFailed(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onShowLoading() {
                        if(mView != null){
                            mView.onShowLoading();
                        }
                    }

                    @Override
                    public void onDismissLoading() {
                        if(mView != null){
                            mView.onDismissLoading();
                        }
                    }
                });
    }

    /**
     * Each step of the chain is null-checked before courseTitle is read.
     */
    private String getClazzInfo() {
        return mRouterListener != null && mRouterListener.getRoomParam() != null
                && mRouterListener.getRoomParam().lPExtraInfo != null ? mRouterListener.getRoomParam().lPExtraInfo.courseTitle : "";
    }

    @Override
    public String getPhoneNumber() {
        // The dialog puts this value into its phone field, so with no router the field starts
        // empty.
        return mRouterListener != null ? mRouterListener.getPhoneNumber() : "";
    }

    @Override
    public void showInput(LPConstants.InputType inputType, String defaultText) {
        if (mRouterListener != null) {
            mRouterListener.showKeyBoardInput(inputType, defaultText);
        }
    }

    @Override
    public void commonClickReport(String infoType) {
        // Two reports are made for one click: a map-based report carrying the given info_type with
        // live_type "0", and a click report to the hubble manager using a fixed id.
        if (mRouterListener != null && mRouterListener.getLiveRoom() != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("info_type", infoType);
            map.put("live_type", "0");
            mRouterListener.getLiveRoom().commonClickReport(map);
            mRouterListener.getLiveRoom().getHubbleManager().onClickReport("4817861294188544");

        }
    }

    @Override
    public void setRouter(BaseRouter router) {
        this.mRouterListener = (LiveRoomRouterListener) router;
    }

    @Override
    public void destroy() {
        // Clearing both references makes every later call a no-op and lets the view be released.
        mView = null;
        mRouterListener = null;
    }
}
