/*
 * Pairs the chat view and presenter interfaces. The presenter owns message access and the ChatVM
 * subscriptions; the view receives refresh, insert, quick-stats and knowledge-point callbacks.
 */
package com.zenberix.playback.ui.component.chat;

import com.valravia.android.zenberix_basesdk.mvp.BaseView;
import com.zenberix.pbvm.chat.ChatVM;
import com.zenberix.pbvm.models.IPBMsgModel;
import com.zenberix.pbvm.models.PBQuickStatsUpdateModel;
import com.zenberix.playback.logic.SessionModel;
import com.zenberix.playback.model.KnowLedgeModel;
import com.zenberix.playback.ui.activity.mvp.BasePresenter;

/**
 * desc : 聊天组件契约基类<p>
 */
public class ChatComponentContract {
    /**
     * Package-private, so only classes in this package, such as ChatComponent, can implement it.
     */
    interface View extends BaseView<Presenter> {

        void setKnowLedgeModel(KnowLedgeModel knowLedgeModel);

        void notifyDataChanged();

        void notifyItemInserted(int position);

        void setQuickStats(PBQuickStatsUpdateModel quickStatsUpdateModel);

    }

    public interface Presenter extends BasePresenter {
        boolean getIsSeeTeacher();
        void getKnowLedgeList(SessionModel sessionModel);

        void load(ChatVM chatVM);

        IPBMsgModel getMessage(int position);

        void disConnect();

        int getCount();

        void setScrolling(boolean scrolling);

        void showOnlyTeacherMsg(boolean isSeeTeacher);
    }
}
