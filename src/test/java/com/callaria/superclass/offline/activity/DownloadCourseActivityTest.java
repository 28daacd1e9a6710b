/*
 * Walks the class download page from its route to a queued download. The backend serves the
 * class's lesson list, the playback reply and the chat package file, the device reports a
 * connected Wi-Fi network, and the package downloader service is created as at app start. Tapping
 * the first lesson must fetch its chat package into a file named after its live id. It must also
 * start DownloadManagerService with a CourseEntity carrying the lesson number, the class name and
 * the video URL taken from those replies.
 */
package com.callaria.superclass.offline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.FileHelper;
import com.callaria.superclass.offline.business.DownLoadService;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.persistence.dao.DownloadDao;
import com.callaria.superclass.persistence.entity.CourseEntity;
import com.callaria.superclass.study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadCourseActivityTest {

    @Test
    public void aLessonOfTheClassIsQueuedWithItsPlaybackPackage() throws Exception {
        // The constructor pairs request paths with replies; pkg/LV1 is the chat package that the
        // lesson's imPackage URL points to.
        SuperclassTestEnv env = new SuperclassTestEnv("studyCenter/v1/user/clazz/download", "{\"code\":0,\"data\":{"
                + "\"userDownLoadClazzInfo\":{\"clazzName\":\"春季数学班\",\"gradeDesc\":\"三年级\",\"subjectDesc\":\"数学\"},"
                + "\"userDownloadLessonList\":[{\"liveId\":\"LV1\",\"liveType\":1,\"clazzLessonName\":\"第一讲\",\"clazzLessonTagDesc\":\"直播\",\"clazzLessonNumber\":\"CL1\"},"
                + "{\"liveId\":\"LV2\",\"liveType\":1,\"clazzLessonName\":\"第二讲\",\"clazzLessonNumber\":\"CL2\"}]}}",
                "pkg/LV1", "{\"messages\":[]}");
        // Stored separately because its reply embeds the backend's own URL, which is known only
        // once the environment exists.
        env.backend.store("/live/hermes/download", "{\"code\":0,\"data\":{\"version\":\"v2\",\"playbackList\":[{\"sessionId\":0,"
                + "\"playbackName\":\"回放\",\"videoPackage\":{\"url\":\"" + env.backend.url() + "/video/LV1.mp4\",\"size\":100},"
                + "\"imPackage\":{\"url\":\"" + env.backend.url() + "/pkg/LV1\"}}]}}");
        SignInUser.getInstance().setUserId("U1");
        SignInUser.getInstance().setSessionId("SID1");
        new DownloadDao(env.app).deleteAll();
        File pkg = new File(FileHelper.getFileDefaultPath(), "LV1");
        // Deleted first so that the later isFile check proves this run fetched it.
        pkg.delete();
        ConnectivityManager cm = (ConnectivityManager) env.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No confirmation is tapped after the lesson click, so the download path relies on this
        // connected Wi-Fi state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the app's start has OfflineProvider start the package downloader
        Robolectric.buildService(DownLoadService.class).create();
        try {
            // As the course section list's download entry opens it (route /offline/DownloadCourseActivity, course_id).
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/offline/DownloadCourseActivity").withString("course_id", "C1").navigation(caller);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            assertNotNull(intent);
            DownloadCourseActivity page = Robolectric.buildActivity(DownloadCourseActivity.class, intent).setup().get();
            ListView list = page.findViewById(R.id.coursedownload_listview);
            // the list wraps the lessons' adapter (CustomListView's footer)
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null
                    && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2));
            // Adapter positions count header views first, so the first lesson sits at the header
            // count.
            int first = list.getHeaderViewsCount();
            View row = list.getAdapter().getView(first, null, list);
            // The title joins the lesson's tag text and name with a colon; the second lesson has
            // no tag text.
            assertEquals("直播:第一讲", ((TextView) row.findViewById(R.id.coursedownloaditemview_title_view)).getText().toString());

            list.performItemClick(row, first, 0);
            // The package file appearing under FileHelper's default path shows the chat package
            // was fetched from the backend.
            assertTrue(SuperclassTestEnv.await(pkg::isFile));
            Intent queued = shadowOf(env.app).getNextStartedService();
            assertEquals(DownloadManagerService.class.getName(), queued.getComponent().getClassName());
            CourseEntity course = queued.getParcelableExtra(DownloadManagerService.EXTRA_COURSE);
            // The lecture id is the lesson's clazzLessonNumber, the title is the class name from
            // userDownLoadClazzInfo, and the real video id is the videoPackage URL from the
            // playback reply.
            assertEquals("CL1", course.lecture_id);
            assertEquals("春季数学班", course.video_title);
            assertEquals(env.backend.url() + "/video/LV1.mp4", course.getRealVideoId());
        } finally {
            SignInUser.getInstance().setSessionId(null);
            SignInUser.getInstance().setUserId(null);
            env.close();
        }
    }
}
