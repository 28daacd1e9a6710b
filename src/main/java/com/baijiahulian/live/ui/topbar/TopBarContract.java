package com.baijiahulian.live.ui.topbar;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.imodels.IAnnouncementModel;

/**
 * MVP contract of the live room's top bar (title, share, exit and menu buttons). Written from
 * TopBarZFragment.
 */
public interface TopBarContract {

    interface View extends BaseView<Presenter> {
        void getResolutionType(LPConstants.LPResolutionType type);

        void showHideShare(boolean sw);

        void notifyNewAffice(IAnnouncementModel affiche);

        void setTitle(String title, int maxEms);

        void setSummary(String summary);

        void setCourseType(String type);
    }

    interface Presenter extends BasePresenter {
        void navigateToExit();

        void navigateToMenu();

        void chatOpenOrCloseOption(boolean open);

        /** Asks for the current resolution; the answer comes back through View.getResolutionType. */
        void getResolutionType();

        boolean isUseTinyGroup();
    }
}
