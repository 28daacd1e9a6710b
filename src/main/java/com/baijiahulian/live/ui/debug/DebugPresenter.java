/*
 * Finds the teacher's entry in the live room's speak queue and passes its video codec to the debug
 * view. setRouter must run before subscribe, because subscribe checks that the router is non-null.
 * If no matching entry is found, the view is left as it was.
 */
package com.baijiahulian.live.ui.debug;

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.baijiahulian.live.ui.utils.Precondition;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.models.imodels.IMediaModel;

public class DebugPresenter implements DebugContract.Presenter {

    private DebugContract.View mView;
    private LiveRoomRouterListener mRouterListener;

    public DebugPresenter(DebugContract.View mView) {
        this.mView = mView;
    }

    /**
     * Returns null when the room has no teacher, or when no queued media model's user id equals
     * the teacher's id; the ids are compared with equals.
     */
    private IMediaModel getTeacherMediaModel() {
        if (mRouterListener.getLiveRoom().getTeacherUser() == null) {
            return null;
        }
        for (IMediaModel mediaModel : mRouterListener.getLiveRoom().getSpeakQueueVM().getSpeakQueueList()) {
            if (mediaModel.getUser().getUserId().equals(mRouterListener.getLiveRoom().getTeacherUser().getUserId())) {
                return mediaModel;
            }
        }
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setRouter(BaseRouter router) {
        mRouterListener = (LiveRoomRouterListener) router;
    }

    @Override
    public void subscribe() {
        Precondition.checkNotNull(mRouterListener);

        // The lookup happens once per subscribe call, so a later change of codec shows up only
        // when subscribe runs again.
        IMediaModel teacherMediaModel = getTeacherMediaModel();
        if (teacherMediaModel != null) {
            mView.showVideoCodec(teacherMediaModel.getVideoCodec());
        }
    }

    @Override
    public void unSubscribe() {

    }
}
