/*
 * The presenter owns the message lists and forwards room actions to the router. The view redraws
 * by position: every int position here indexes the list the presenter returns, either the full
 * pool or the teachers' filtered list.
 */
package com.baijiahulian.live.ui.chat;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;
import com.zenberix.livecore.models.LPQuickStatsUpdateModel;
import com.zenberix.livecore.models.imodels.IMessageModel;
import com.zenberix.livecore.models.imodels.IUserModel;

import java.util.ArrayList;
import java.util.List;

/** The live room's chat list: the presenter over the room's messages, and the list it updates by position. */
public interface ChatContract {

    interface Presenter extends BasePresenter {

        LiveSDKWithUI.LPClientType getClientType();

        IUserModel getCurrentUser();

        List<IMessageModel> getMessageList();

        /**
         * Only messages from teachers and assistants; the presenter builds a new list on each
         * call.
         */
        List<IMessageModel> getFilterMessageList();

        ArrayList<IMessageModel> getMessagePool();

        LiveSDKWithUI.LPRoomParam getRoomParam();

        String getSubRoomNumber();

        boolean isAllForbidden();

        boolean isForbiddenByTeacher();

        boolean isParentRoom();

        void isClearScreen();

        void quickReplyOption(boolean isQuickReplyForbidden);

        void getQuickSendMsgs();

        void sendMsg(String text);

        /**
         * position indexes the filtered list when isChatFilter is true, otherwise the full list.
         */
        void showBigPic(int position, boolean isChatFilter);

        void showMessageInput();

        void showMessageInput(String content);
    }

    interface View extends BaseView<Presenter> {

        void notifyDataChanged();

        void notifyItemChange(int position);

        /**
         * Given the last index of the pool, since received messages are appended at the end.
         */
        void notifyItemInserted(int position);

        void notifyDeleteMessage(int position);

        void notifyDeleteMessageTrigger(int position);

        void dismissEmptyNotice();

        void showEmptyNotice();

        void onlySeeTeacher(boolean isSelected);

        /**
         * Success carries the room's replies; failure means the room has none.
         */
        void onQuickSendSuss(List<String> dataList);

        void onQuickSendFailed();

        void quickSendSuccess();

        void clearScreen();

        void unClearScreen();

        void sendClazzRoomTip();

        void quickStatsUpdate(LPQuickStatsUpdateModel model);

        /**
         * The presenter passes whether the whole room is forbidden, then whether this user is
         * forbidden by the teacher.
         */
        void showChatForbid(Boolean forbid, boolean isTeacher);
    }
}
