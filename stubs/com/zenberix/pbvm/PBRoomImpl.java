// Stand-in for the playback SDK's room (com.zenberix.pbvm.PBRoomImpl): a room that loads
// nothing: its chat stays empty, its signal streams emit nothing, it starts no video.
package com.zenberix.pbvm;

import android.content.Context;

import com.zenberix.pbvm.chat.ChatVM;
import com.zenberix.pbvm.models.IPBMsgModel;
import com.zenberix.pbvm.models.LPMediaModel;
import com.zenberix.pbvm.models.LPResRoomChatDisplayModel;
import com.zenberix.pbvm.models.LPRoomChatDisplayModel;
import com.zenberix.pbvm.models.LPRoomRecessListModel;
import com.zenberix.pbvm.models.PBJsonModel;
import com.zenberix.pbvm.models.PBQuickStatsUpdateModel;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public class PBRoomImpl implements PBRoom {

    private IVideoInfoParams params;
    private ZenbeRixVideoPlayer player;
    private final ChatVM chatVM = new EmptyChat();
    private final RoomServer server = new SilentServer();

    private PBRoomImpl(IVideoInfoParams params) {
        this.params = params;
    }

    public static PBRoom createPBRoom(Context context, IVideoInfoParams params) {
        return new PBRoomImpl(params);
    }

    @Override
    public void bindVideoPlayer(ZenbeRixVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void enterRoom() {
    }

    @Override
    public void reset(IVideoInfoParams params) {
        this.params = params;
    }

    @Override
    public void quitRoom() {
        player = null;
    }

    @Override
    public ChatVM getChatVM() {
        return chatVM;
    }

    @Override
    public RoomServer getPBRoomServer() {
        return server;
    }

    @Override
    public void memoryHelperUpdateImmediately() {
    }

    @Override
    public void setTaOnly(boolean taOnly) {
    }

    private static class EmptyChat implements ChatVM {
        private final List<IPBMsgModel> pool = new ArrayList<>();

        @Override public void clearChat() { pool.clear(); }
        @Override public void destroy() { pool.clear(); }
        @Override public IPBMsgModel getMessage(int index) { return pool.get(index); }
        @Override public int getMessageCount() { return pool.size(); }
        @Override public List<IPBMsgModel> getMessagePool() { return pool; }
        @Override public Observable<IPBMsgModel> getObservableOfNotifyDataChange() { return Observable.never(); }
        @Override public Observable<List<IPBMsgModel>> getObservableOfNotifyListDataChange() { return Observable.never(); }
        @Override public Flowable<PBQuickStatsUpdateModel> getObservableOfQuickStatsUpdate() { return Flowable.never(); }
        @Override public void setMessagePoolSize(int size) { }
        @Override public void setScrolling(boolean scrolling) { }
    }

    private static class SilentServer implements RoomServer {
        @Override public Observable<PBJsonModel> getObservableOfSurvey() { return Observable.never(); }
        @Override public Flowable<LPMediaModel> getObservableOfMediaChange() { return Flowable.never(); }
        @Override public Flowable<LPResRoomChatDisplayModel> getObservableOfChatDisplayRes() { return Flowable.never(); }
        @Override public Flowable<LPRoomChatDisplayModel> getObservableOfChatDisplay() { return Flowable.never(); }
        @Override public Flowable<LPRoomRecessListModel> getObservableOfRecessList() { return Flowable.never(); }
        @Override public Flowable<PBJsonModel> getObservableOfVideoStartTalk() { return Flowable.never(); }
        @Override public Flowable<PBJsonModel> getObservableOfPhotoDisplay() { return Flowable.never(); }
    }
}
