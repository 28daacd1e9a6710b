/*
 * Splits the playback screen into a View that receives its Presenter and exposes a player status
 * getter, and a Presenter that owns the list of playable items and switches between them.
 */
package com.zenberix.playback.playback;

import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.model.PBSession;

import java.util.List;

/**
 * The playback view and its presenter, which keeps the list of playable items and which one
 * plays (default, next, previous, picked).
 */
public interface PlayBackViewContract {

    interface View {
        void setPresenter(Presenter presenter);

        com.zenberix.playback.ui.listener.PlayerStatusGetter getPlayerStatusGetter();
    }

    interface Presenter {
        /**
         * destroy is declared here directly because this Presenter extends no base interface.
         */
        void destroy();

        /**
         * Unlike doPlaySelect, which takes only an entity number, this picks an item by entity
         * number and session together.
         */
        void doPlayGTSelect(String entityNumber, String sessionId);

        void doPlayNext();

        void doPlayPrevious();

        void doPlaySelect(String entityNumber);

        void doPlaySession(String session);

        IVideoInfoParams getCurrentParams();

        IVideoInfoParams getDefParams();

        String getEntityNumber();

        String getNextSession();

        List<PBSession> getSessions();

        void initVideoInfoParams(List<IVideoInfoParams> params);

        boolean isHaveNext();

        boolean isHavePre();

        void notifyData(List<IVideoInfoParams> params);

        void startLoad();
    }
}
