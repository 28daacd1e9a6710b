/*
 * Shows and switches the live room's upload and download link types between TCP and UDP, and sends
 * click reports through the room. setRouter must run before subscribe and the link setters,
 * because it fills the router, recorder and player fields they read. subscribe reads the current
 * link types into the view, each setter changes one link and reports the outcome to the view, and
 * destroy clears all four references.
 */
package com.baijiahulian.live.ui.extramenu;

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.baijiahulian.live.ui.utils.Precondition;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.wrapper.LPPlayer;
import com.zenberix.livecore.wrapper.LPPlayerType;
import com.zenberix.livecore.wrapper.LPRecorder;

import java.util.HashMap;

public class ExtraMenuPresenter implements ExtraMenuContract.Presenter{
    /**
     * Set by setRouter and cleared by destroy; most methods below null-check it and the room it
     * returns before use.
     */
    private LiveRoomRouterListener mRouterListener;

    private ExtraMenuContract.View mView;

    /**
     * The recorder drives the upload link and video definition and the player drives the download
     * link; both are captured once in setRouter, not looked up on each call.
     */
    private LPRecorder mRecorder;
    private LPPlayer mPlayer;

    public ExtraMenuPresenter(ExtraMenuContract.View view) {
        mView = view;
    }

    @Override
    public void commonClick(String postfix) {
        // Without a router or room there is nowhere to send the report, so the click is dropped
        // silently.
        if (null == mRouterListener || null == mRouterListener.getLiveRoom()) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // The caller's postfix becomes the info_type value, while live_type is always the string
        // "0".
        map.put("info_type", postfix);
        map.put("live_type", "0");

        mRouterListener.getLiveRoom().commonClickReport(map);
    }

    @Override
    public void destroy() {
        mRecorder = null;
        mRouterListener = null;
        mPlayer = null;
        mView = null;
    }

    @Override
    public LPPlayerType getRoomEngineType() {
        // Falls back to AV_SDK when the router, the room or the room's engine type is null, so
        // callers never get null.
        return (mRouterListener != null && mRouterListener.getLiveRoom() != null) ?
                (mRouterListener.getLiveRoom().getRoomEngineType() != null ? mRouterListener.getLiveRoom().getRoomEngineType() : LPPlayerType.AV_SDK) : LPPlayerType.AV_SDK;
    }

    @Override
    public void setDownLinkTCP() {
        // Download link switching is offered only on the AV_SDK engine; on any other engine, or
        // without a room, the view just shows the switch error.
        if (mRouterListener != null && mRouterListener.getLiveRoom() != null && mRouterListener.getLiveRoom().getRoomEngineType() == LPPlayerType.AV_SDK) {
            // setLinkType reports success as a boolean, and that choice picks which view callback
            // runs.
            boolean isSuccessed = mPlayer.setLinkType(LPConstants.LPLinkType.TCP);
            if (isSuccessed) {
                mView.showDownLinkTCP();
            } else {
                mView.showSwitchLinkTypeError();
            }
        } else {
            mView.showSwitchLinkTypeError();
        }

        // The click report goes out whether or not the switch succeeded, with the same fixed id
        // used by the other three link setters.
        if (mRouterListener != null && mRouterListener.getLiveRoom() != null && mRouterListener.getLiveRoom().getHubbleManager() != null) {
            mRouterListener.getLiveRoom().getHubbleManager().onClickReport("4757035117471744");
        }
    }

    @Override
    public void setDownLinkUDP() {
        // Mirrors setDownLinkTCP with UDP, with the same engine check and error path.
        if (mRouterListener != null && mRouterListener.getLiveRoom() != null && mRouterListener.getLiveRoom().getRoomEngineType() == LPPlayerType.AV_SDK) {
            boolean isSuccessed = mPlayer.setLinkType(LPConstants.LPLinkType.UDP);
            if (isSuccessed) {
                mView.showDownLinkUDP();
            } else {
                mView.showSwitchLinkTypeError();
            }
        } else {
            mView.showSwitchLinkTypeError();
        }

        if (mRouterListener != null && mRouterListener.getLiveRoom() != null && mRouterListener.getLiveRoom().getHubbleManager() != null) {
            mRouterListener.getLiveRoom().getHubbleManager().onClickReport("4757035117471744");
        }
    }

    @Override
    public void setRouter(BaseRouter router) {
        // The cast requires the router to be a LiveRoomRouterListener, and the room is read at
        // once, so the router must already hold a room when this is called.
        mRouterListener = (LiveRoomRouterListener) router;
        mRecorder = mRouterListener.getLiveRoom().getRecorder();
        mPlayer = mRouterListener.getLiveRoom().getPlayer();
    }

    @Override
    public void setUpLinkTCP() {
        // Unlike the download setters there is no engine check, and with no recorder the view is
        // not updated at all; only the click report still goes out.
        if (mRecorder != null) {
            boolean isSuccessed = mRecorder.setLinkType(LPConstants.LPLinkType.TCP);
            if (isSuccessed) {
                mView.showUpLinkTCP();
            } else {
                mView.showSwitchLinkTypeError();
            }
        }

        if (mRouterListener != null && mRouterListener.getLiveRoom() != null && mRouterListener.getLiveRoom().getHubbleManager() != null) {
            mRouterListener.getLiveRoom().getHubbleManager().onClickReport("4757035117471744");
        }
    }

    @Override
    public void setUpLinkUDP() {
        if (mRecorder != null) {
            boolean isSuccessed = mRecorder.setLinkType(LPConstants.LPLinkType.UDP);
            if (isSuccessed) {
                mView.showUpLinkUDP();
            } else {
                mView.showSwitchLinkTypeError();
            }
        }

        if (mRouterListener != null && mRouterListener.getLiveRoom() != null && mRouterListener.getLiveRoom().getHubbleManager() != null) {
            mRouterListener.getLiveRoom().getHubbleManager().onClickReport("4757035117471744");
        }
    }

    @Override
    public void setVideoDefinitionChanged(LPConstants.LPResolutionType resolutionType) {
        // Passes the resolution straight to the recorder captured in setRouter.
        mRecorder.setCaptureVideoDefinition(resolutionType);
    }

    @Override
    public void subscribe() {
        Precondition.checkNotNull(mRouterListener);
        if (mView == null) return;

        // Anything other than TCP, including a missing recorder, is shown as UDP; the same default
        // applies to the player below.
        if (mRecorder != null && mRecorder.getLinkType() == LPConstants.LPLinkType.TCP) {
            mView.showUpLinkTCP();
        } else {
            mView.showUpLinkUDP();
        }

        if (mPlayer != null && mPlayer.getLinkType() == LPConstants.LPLinkType.TCP) {
            mView.showDownLinkTCP();
        } else {
            mView.showDownLinkUDP();
        }
    }

    /**
     * Nothing to release here; teardown happens in destroy.
     */
    @Override
    public void unSubscribe() {

    }
}
