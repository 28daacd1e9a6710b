/*
 * Connects the start-talk view to the live room recorder, which it reaches through the router.
 * setRouter must be called before subscribe. subscribe checks that the router is non-null and asks
 * the view to open with the publish flag and mixer given at construction. Attach, detach, publish
 * and stop-publish each check recorder state first, so a repeated call does nothing. Each report
 * tag is forwarded to onStartTalkClickReport on the room's manager when that manager exists.
 */
package com.baijiahulian.live.ui.startalk;

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.baijiahulian.live.ui.utils.Precondition;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;

public class StartTalkPresenter implements StartTalkContract.Presenter  {
    private StartTalkContract.View view;
    private LiveRoomRouterListener routerListener;
    private boolean isNeedPublish = false;
    private String mixer;
    public StartTalkPresenter( StartTalkContract.View view,boolean isNeedPublish,String mixer) {
        this.view = view;
        this.isNeedPublish = isNeedPublish;
        this.mixer=mixer;
    }

    @Override
    public void destroy() {


    }

    @Override
    public void attachAudio(boolean needPublish, String mixer) {
        // Only the router is null-checked here, so the live room and its recorder must already
        // exist. Returning when audio is already attached keeps a second attach from happening.
        if (routerListener != null) {
            if (routerListener.getLiveRoom().getRecorder().isAudioAttached()) {
                return;
            }
            routerListener.getLiveRoom().getRecorder().attachStartTalkAudio(needPublish, mixer);
        }
    }

    @Override
    public boolean checkMicPermission() {
        return routerListener!=null && routerListener.checkMicPermission();

    }

    @Override
    public void detachAudio() {
        // A missing router, room or recorder, or audio that is not attached, makes this a no-op.
        if (routerListener==null || routerListener.getLiveRoom()==null || routerListener.getLiveRoom().getRecorder()==null|| !routerListener.getLiveRoom().getRecorder().isAudioAttached()) {
            return;
        }
        routerListener.getLiveRoom().getRecorder().detachStartTalkAudio(mixer);
    }

    public void inputByteBuffer(byte[] bytes) {
        if (view!=null){
            view.inputByteBuffer(bytes);
        }
    }



    @Override
    public void mediaPublish() {
        if (routerListener != null) {
            // Skips publish while the recorder already reports publishing; as in attachAudio, only
            // the router is null-checked.
            if (routerListener.getLiveRoom().getRecorder().isPublishing()) {
                return;
            }
            routerListener.getLiveRoom().getRecorder().publish();

        }
    }

    @Override
    public void mediaStopPublish() {
        if (routerListener==null || routerListener.getLiveRoom()==null || routerListener.getLiveRoom().getRecorder()==null|| !routerListener.getLiveRoom().getRecorder().isPublishing()) {
            return;
        }
        // Stops publishing with the mixer given at construction, the same value used by
        // detachAudio.
        routerListener.getLiveRoom().getRecorder().stopStartTalkPublishing(mixer);
    }

    @Override
    public void onClickReport(String tag) {
        if (routerListener != null) {
            if (routerListener.getLiveRoom() != null) {
                if (routerListener.getLiveRoom().getHubbleManager() != null) {
                    routerListener.getLiveRoom().getHubbleManager().onStartTalkClickReport(tag);
                }
            }
        }
    }


    public void onPlayLag(int lag) {
        if (view != null) {
            view.onPlayLag(lag);
        }
    }

    public void openStartTalk() {
        if (view != null) {
            view.openStartTalk(isNeedPublish,mixer);
        }
    }

    public void permissionFailed() {
        if (view != null) {
            view.permissionFailed();
        }
    }

    @Override
    public void setRouter(BaseRouter baseRouter) {
        // The cast throws ClassCastException for any router that is not a LiveRoomRouterListener.
        routerListener=(LiveRoomRouterListener)baseRouter;
    }

    @Override
    public void subscribe() {
        // Fails fast when subscribe runs before setRouter; otherwise the view is opened at once.
        Precondition.checkNotNull(routerListener);
        openStartTalk();
    }

    @Override
    public void unSubscribe() {

    }
}
