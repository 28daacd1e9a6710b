/*
 * Connects a ChatVM to the chat view. load subscribes on the main thread to three VM streams, for
 * single messages, whole-list changes and quick stats, and turns each emission into a view call.
 * getCount and getMessage read the VM directly for the adapter. disConnect disposes the three
 * subscriptions and drops the VM; destroy does the same and also detaches the view.
 * getKnowLedgeList posts a request and passes a successful result to the view if it is still
 * attached.
 */
package com.zenberix.playback.ui.component.chat;

import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.callback.OkResSubscribe;
import com.valravia.android.zenberix_network.convert.JsonConvert;
import com.valravia.android.zenberix_network.model.OkRequestBody;
import com.valravia.android.zenberix_network.request.PostRequest;
import com.zenberix.pbvm.chat.ChatVM;
import com.zenberix.pbvm.models.IPBMsgModel;
import com.zenberix.pbvm.models.PBQuickStatsUpdateModel;
import com.zenberix.pbvm.utils.LPBackPressureBufferedSubscriber;
import com.zenberix.pbvm.utils.LPErrorPrintSubscriber;
import com.zenberix.pbvm.utils.LPJsonUtils;
import com.zenberix.playback.logic.SessionModel;
import com.zenberix.playback.model.KnowLedgeModel;
import com.zenberix.playback.util.PBConstants;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;
import com.zenberix.wzzbvideoplayer.util.LPRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * desc : 聊天组件逻辑层基类<p>
 */
public class ChatComponentPresenter implements ChatComponentContract.Presenter {

    /**
     * Created in load and disposed only in disConnect or destroy; each load overwrites all three
     * without disposing the earlier ones.
     */
    private Disposable subscriptionOfMessageChange;
    private Disposable subscriptionOfSeekMessageChange;
    private Disposable subscriptionOfQuickStats;
    private ChatVM chatVM;
    private ChatComponentContract.View view;
    private boolean isSeeTeacher = false;

    /**
     * Registers itself with the view, so constructing it is enough to wire both sides.
     */
    ChatComponentPresenter(ChatComponentContract.View view) {
        this.view = view;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void destroy() {
        // Clearing view first means callbacks that still arrive, including the knowledge request's
        // result, find null and do nothing.
        view = null;
        LPRxUtils.dispose(subscriptionOfMessageChange);
        LPRxUtils.dispose(subscriptionOfQuickStats);
        LPRxUtils.dispose(subscriptionOfSeekMessageChange);
        this.chatVM = null;
    }

    @Override
    public void disConnect() {
        LPRxUtils.dispose(subscriptionOfMessageChange);
        LPRxUtils.dispose(subscriptionOfQuickStats);
        LPRxUtils.dispose(subscriptionOfSeekMessageChange);
        this.chatVM = null;
    }

    @Override
    public int getCount() {
        return chatVM == null ? 0 : chatVM.getMessageCount();
    }

    @Override
    public boolean getIsSeeTeacher() {
        return isSeeTeacher;
    }

    @Override
    public void getKnowLedgeList(SessionModel sessionModel) {
        // A null sessionModel still sends a request, but its body has none of these fields.
        HashMap map = new HashMap();
        if (null != sessionModel) {
            map.put("roomNumber", sessionModel.getEntityNumber());
            map.put("sessionId", sessionModel.getSessionId());
            map.put("misToken", "0");
            map.put("clazzLessonNumber", sessionModel.getLessonNumber());
            map.put("videoId", sessionModel.getVideoId());
        }

        // The host is picked from HOST_ILIVE by the player environment's type, so that array needs
        // an entry for every environment type.
        PostRequest<KnowLedgeModel> request =OkCore.<KnowLedgeModel>post(PBConstants.HOST_ILIVE[PlayerConstants.PLAYER_ENV.getType()] + "/coursewareManage/mis/playbackManagement/listPlaybackPoint")
                .upRequestBody(OkRequestBody.createWithJson(LPJsonUtils.toString(map)))
                .converter(new JsonConvert<>(KnowLedgeModel.class));
        request.execute(new OkResSubscribe<KnowLedgeModel>() {
            @Override
            protected void onSuccess(KnowLedgeModel model) {
                if (view != null) {
                    view.setKnowLedgeModel(model);
                }
            }

            // Failures are dropped: the view gets no call and keeps what it had.
            @Override
            protected void onFailed(long code, String message) {

            }
        });

    }

    @Override
    public IPBMsgModel getMessage(int position) {
        return chatVM == null ? null : chatVM.getMessage(position);
    }

    @Override
    public void load(ChatVM chatVM) {
        // A null chatVM is stored as is, leaving getCount at 0 and subscribing to nothing.
        this.chatVM = chatVM;
        if (this.chatVM != null) {
            subscriptionOfMessageChange = chatVM.getObservableOfNotifyDataChange()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPErrorPrintSubscriber<IPBMsgModel>() {
                        @Override
                        public void call(IPBMsgModel message) {
                            if (view != null) {
                                // Points at the newest row, e.g. 5 messages give position 4; an
                                // empty VM gives 0.
                                view.notifyItemInserted(Math.max(getCount() - 1, 0));
                            }
                        }
                    });
            subscriptionOfSeekMessageChange = chatVM.getObservableOfNotifyListDataChange()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPErrorPrintSubscriber<List<IPBMsgModel>>() {
                        @Override
                        public void call(List<IPBMsgModel> msgModels) {
                            if (view != null) {
                                // A whole-list change refreshes every row and resets the quick
                                // stats.
                                view.notifyDataChanged();
                                view.setQuickStats(null);
                            }
                        }
                    });
            subscriptionOfQuickStats = chatVM.getObservableOfQuickStatsUpdate()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LPBackPressureBufferedSubscriber<PBQuickStatsUpdateModel>() {
                        @Override
                        public void call(PBQuickStatsUpdateModel quickStatsUpdateModel) {
                            if (view != null) {
                                view.setQuickStats(quickStatsUpdateModel);
                            }
                        }
                    });
        }
    }

    @Override
    public void setScrolling(boolean scrolling) {
        // Ignored until a VM is loaded.
        if (chatVM != null) {
            chatVM.setScrolling(scrolling);
        }
    }

    @Override
    public void showOnlyTeacherMsg(boolean isSeeTeacher) {
        // Only stored here; the flag is read back through getIsSeeTeacher.
        this.isSeeTeacher = isSeeTeacher;
    }
}
