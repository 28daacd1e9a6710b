package com.baijiahulian.live.ui.announcement;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

/**
 * MVP contract of the room announcement dialog: teachers edit the text and link, students read
 * them. Written from AnnouncementZFragment.
 */
public interface AnnouncementContract {

    interface View extends BaseView<Presenter> {
        void showAnnouncementText(String content);

        void showAnnouncementUrl(String url);

        void showAnnouncementContentAndUrl(String content, String url);

        void showCheckStatus(int status);

        void showStudentView();

        void showTeacherView();
    }

    interface Presenter extends BasePresenter {
        void checkInput(String content, String url);

        void clickReport(String eventId, String type);

        void dismissAnnouncementNotice();

        String getCurrentRoomId();

        void saveAnnouncement(String content, String url);
    }
}
