/*
 * The presenter reads the room's chat data through the router on each call rather than caching it.
 * subscribe refreshes the list, then listens for data-set changes, new and deleted messages, quick
 * statistics and both forbid streams. Each event reaches the view on the Android main thread. The
 * forbid state is computed from the room whenever it is shown, so teachers and assistants always
 * see themselves as allowed. destroy releases the handlers and the router, after which the calls
 * that need the room fall back to empty or default results.
 */
package com.baijiahulian.live.ui.chat;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.baijiahulian.live.ui.utils.RxUtils;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LiveRoom;
import com.zenberix.livecore.models.imodels.IMessageModel;
import com.zenberix.livecore.models.imodels.IUserModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The live room's chat: the room's message pool shown by the list (all, or the teachers' only), new and deleted
 * messages, quick statistics, chat forbidding, the quick replies and sending them.
 */
public class ChatPresenter implements ChatContract.Presenter {

    private ChatContract.View view;
    private LiveRoomRouterListener routerListener;
    private Disposable subscriptionOfDataSetChange;
    private Disposable subscriptionOfMessageReceived;
    private Disposable subscriptionOfMessageDelete;
    private Disposable subscriptionOfMessageDeleteTrigger;
    private Disposable subscriptionOfQuickStatsUpdate;
    private Disposable subscriptionOfForbidAll;
    private Disposable subscriptionOfForbidSelf;

    public ChatPresenter(ChatContract.View view) {
        this.view = view;
    }

    @Override
    public void setRouter(BaseRouter router) {
        this.routerListener = (LiveRoomRouterListener) router;
    }

    private LiveRoom room() {
        return routerListener == null ? null : routerListener.getLiveRoom();
    }

    @Override
    public void subscribe() {
        LiveRoom liveRoom = room();
        if (liveRoom == null) return;
        // Drawn once at once, so messages already in the pool show before any event arrives.
        view.notifyDataChanged();
        subscriptionOfDataSetChange = liveRoom.getChatVM().getObservableOfNotifyDataChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> view.notifyDataChanged(), Throwable::printStackTrace);
        subscriptionOfMessageReceived = liveRoom.getChatVM().getObservableOfReceiveMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> view.notifyItemInserted(liveRoom.getChatVM().getMessageCount() - 1),
                        Throwable::printStackTrace);
        subscriptionOfMessageDelete = liveRoom.getChatVM().getObservableOfDeleteMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::notifyDeleteMessage, Throwable::printStackTrace);
        subscriptionOfMessageDeleteTrigger = liveRoom.getChatVM().getObservableOfDeleteMessageTrigger()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::notifyDeleteMessageTrigger, Throwable::printStackTrace);
        subscriptionOfQuickStatsUpdate = liveRoom.getChatVM().getObservableOfQuickStatsUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::quickStatsUpdate, Throwable::printStackTrace);
        // The emitted value is not used; both flags are read again from the room, so a teacher
        // gets (false, false) whatever changed.
        subscriptionOfForbidAll = liveRoom.getObservableOfForbidAllChatStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isOn -> view.showChatForbid(isAllForbidden(), isForbiddenByTeacher()), Throwable::printStackTrace);
        subscriptionOfForbidSelf = liveRoom.getObservableOfForbidByTeacher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isOn -> view.showChatForbid(isAllForbidden(), isForbiddenByTeacher()), Throwable::printStackTrace);
        // Shows the present forbid state before any forbid event arrives.
        view.showChatForbid(isAllForbidden(), isForbiddenByTeacher());
        view.sendClazzRoomTip();
    }

    @Override
    public void unSubscribe() {
        // Each handler is released on its own, and the view stops getting updates.
        RxUtils.unSubscribe(subscriptionOfDataSetChange);
        RxUtils.unSubscribe(subscriptionOfMessageReceived);
        RxUtils.unSubscribe(subscriptionOfMessageDelete);
        RxUtils.unSubscribe(subscriptionOfMessageDeleteTrigger);
        RxUtils.unSubscribe(subscriptionOfQuickStatsUpdate);
        RxUtils.unSubscribe(subscriptionOfForbidAll);
        RxUtils.unSubscribe(subscriptionOfForbidSelf);
    }

    @Override
    public void destroy() {
        unSubscribe();
        // room() returns null from here on, so the later calls return empty lists, null or false.
        routerListener = null;
    }

    @Override
    public LiveSDKWithUI.LPClientType getClientType() {
        // Gsx is the fallback when no router is set.
        return routerListener == null ? LiveSDKWithUI.LPClientType.Gsx : routerListener.getClientType();
    }

    @Override
    public IUserModel getCurrentUser() {
        LiveRoom liveRoom = room();
        return liveRoom == null ? null : liveRoom.getCurrentUser();
    }

    @Override
    public List<IMessageModel> getMessageList() {
        // The same list getMessagePool returns, not a filtered one.
        return getMessagePool();
    }

    /** The messages of the teachers and assistants only. */
    @Override
    public List<IMessageModel> getFilterMessageList() {
        // Built fresh in pool order; messages with no sender are left out.
        List<IMessageModel> filtered = new ArrayList<>();
        for (IMessageModel message : getMessagePool()) {
            IUserModel from = message.getFrom();
            if (from != null && (from.getType() == LPConstants.LPUserType.Teacher
                    || from.getType() == LPConstants.LPUserType.Assistant)) {
                filtered.add(message);
            }
        }
        return filtered;
    }

    @Override
    public ArrayList<IMessageModel> getMessagePool() {
        LiveRoom liveRoom = room();
        // An empty new list when there is no room.
        return liveRoom == null ? new ArrayList<>() : liveRoom.getChatVM().getMessagePool();
    }

    @Override
    public LiveSDKWithUI.LPRoomParam getRoomParam() {
        return routerListener == null ? null : routerListener.getRoomParam();
    }

    @Override
    public String getSubRoomNumber() {
        LiveRoom liveRoom = room();
        return liveRoom == null || liveRoom.getHubbleManager() == null ? "" : liveRoom.getHubbleManager().getSubRoomNumber();
    }

    /** Teachers and assistants are never forbidden. */
    @Override
    public boolean isAllForbidden() {
        LiveRoom liveRoom = room();
        // A non-null room implies a router, since room() needs one; teachers and assistants are
        // never reported forbidden.
        return liveRoom != null && !routerListener.isTeacherOrAssistant() && liveRoom.getForbidStatus();
    }

    @Override
    public boolean isForbiddenByTeacher() {
        LiveRoom liveRoom = room();
        return liveRoom != null && !routerListener.isTeacherOrAssistant() && liveRoom.getSelfForbidStatus();
    }

    @Override
    public boolean isParentRoom() {
        return routerListener != null && routerListener.isParentRoom();
    }

    @Override
    public void isClearScreen() {
        if (routerListener != null) routerListener.isClearScreen();
    }

    @Override
    public void quickReplyOption(boolean isQuickReplyForbidden) {
        if (routerListener != null) routerListener.quickReplyOption(isQuickReplyForbidden);
    }

    /** The room's quick replies, or the failure when it has none. */
    @Override
    public void getQuickSendMsgs() {
        // With no router the replies are null, and the view is told of a failure.
        String[] replies = routerListener == null ? null : routerListener.getShortcutReply();
        if (replies == null || replies.length == 0) {
            view.onQuickSendFailed();
        } else {
            // The replies are copied into an ArrayList for the view.
            view.onQuickSendSuss(new ArrayList<>(Arrays.asList(replies)));
        }
    }

    @Override
    public void sendMsg(String text) {
        LiveRoom liveRoom = room();
        // A null or empty text sends nothing and shows no success.
        if (liveRoom == null || text == null || text.isEmpty()) return;
        liveRoom.getChatVM().sendMessage(text);
        view.quickSendSuccess();
    }

    @Override
    public void showBigPic(int position, boolean isChatFilter) {
        // The position is checked against the chosen list, and one out of range is ignored.
        List<IMessageModel> list = isChatFilter ? getFilterMessageList() : getMessageList();
        if (routerListener == null || position < 0 || position >= list.size()) return;
        routerListener.showBigChatPic(list.get(position).getUrl());
    }

    @Override
    public void showMessageInput() {
        if (routerListener != null) routerListener.navigateToMessageInput();
    }

    @Override
    public void showMessageInput(String content) {
        if (routerListener != null) routerListener.navigateToMessageInput(content);
    }
}
