package com.zenberix.pbvm.chat;

import com.zenberix.pbvm.models.IPBMsgModel;
import com.zenberix.pbvm.models.PBQuickStatsUpdateModel;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * The chat of a playback room (LPChatViewModel): the messages up to the playing position, and
 * streams telling the views when one message or the whole list changed.
 */
public interface ChatVM {

    void clearChat();

    void destroy();

    IPBMsgModel getMessage(int index);

    int getMessageCount();

    List<IPBMsgModel> getMessagePool();

    Observable<IPBMsgModel> getObservableOfNotifyDataChange();

    Observable<List<IPBMsgModel>> getObservableOfNotifyListDataChange();

    Flowable<PBQuickStatsUpdateModel> getObservableOfQuickStatsUpdate();

    void setMessagePoolSize(int size);

    void setScrolling(boolean scrolling);
}
