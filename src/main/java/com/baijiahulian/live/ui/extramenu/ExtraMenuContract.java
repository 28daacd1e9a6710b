/*
 * Splits the extra menu into a view, which shows the video definition and the link type for each
 * direction, and a presenter, which handles clicks, link switches and definition changes.
 * BaseView<Presenter> ties each view to its presenter, and the two sides talk only through these
 * methods.
 */
package com.baijiahulian.live.ui.extramenu;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.wrapper.LPPlayerType;

/** The room's extra menu: its settings, and the stream links (up and down, TCP or UDP) it switches. */
public interface ExtraMenuContract {

    interface View extends BaseView<Presenter> {

        void onVideoDefinitionChanged(LPConstants.LPResolutionType definition);

        void showUpLinkTCP();

        void showUpLinkUDP();

        void showDownLinkTCP();

        void showDownLinkUDP();

        void showSwitchLinkTypeError();
    }

    interface Presenter extends BasePresenter {

        void commonClick(String postfix);

        LPPlayerType getRoomEngineType();

        void setUpLinkTCP();

        void setUpLinkUDP();

        void setDownLinkTCP();

        void setDownLinkUDP();

        void setVideoDefinitionChanged(LPConstants.LPResolutionType resolutionType);
    }
}
