/*
 * Tests the gsx class download page opened through its ARouter route with class and sub-class
 * numbers. The backend answers the lesson-list request and, where needed, the lesson-download
 * request; only lessons whose entityReady is "1" are listed. Tapping a lesson shows a dialog, and
 * confirming it asks for the lesson's playback. A reply with a video package starts
 * DownloadManagerService with that URL, while one with only a chat package ends the loading dialog
 * without starting a service. A class with no ready lesson shows the empty container and disables
 * download all.
 */
package com.callaria.superclass.offline.haoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.persistence.dao.DownloadDao;
import com.callaria.superclass.persistence.entity.CourseEntity;
import com.callaria.superclass.study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GsxDownloadCourseActivityTest {

    /**
     * Request path the backend matches for the lesson list, shared by all three tests.
     */
    private static final String LESSONS = "studyCenter/haoke/clazz/lesson/list";

    /** As the gsx section list's download button opens it (route /offline/GsxDownloadCourseActivity). */
    private static GsxDownloadCourseActivity open(SuperclassTestEnv env) throws Exception {
        SignInUser.getInstance().setUserId("U1");
        SignInUser.getInstance().setSessionId("SID1");
        // With no stored downloads, no lesson starts out as already downloaded.
        new DownloadDao(env.app).deleteAll();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/offline/GsxDownloadCourseActivity")
                .withString("class_number", "HK1").withString("sub_class_number", "S1").navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        // The page is built from the intent the route produced, so it carries the class_number and
        // sub_class_number extras.
        return Robolectric.buildActivity(GsxDownloadCourseActivity.class, intent).setup().get();
    }

    @Test
    public void onlyTheLessonsWhosePlaybackIsReadyAreOfferedAndOneIsDownloaded() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(LESSONS, "{\"code\":0,\"data\":{\"lessons\":["
                + "{\"clazzLessonNumber\":\"CL1\",\"name\":\"第一讲\",\"idx\":\"1\",\"entityReady\":\"1\"},"
                + "{\"clazzLessonNumber\":\"CL2\",\"name\":\"第二讲\",\"idx\":\"2\",\"entityReady\":\"0\"},"
                + "{\"clazzLessonNumber\":\"CL3\",\"name\":\"第三讲\",\"idx\":\"3\",\"entityReady\":\"1\"}]}}",
                "live/livehaoke/clazz/lesson/downloads", "{\"code\":0,\"data\":{\"liveId\":\"CL3\",\"roomId\":\"R3\","
                + "\"playbackList\":[{\"sessionId\":0,\"videoPackage\":{\"url\":\"https://example.org/pb/CL3.mp4\",\"size\":1024}}]}}");
        try {
            GsxDownloadCourseActivity page = open(env);
            ListView list = page.findViewById(R.id.coursedownload_listview);
            // CL2 has entityReady 0, so two of the three lessons are listed; the count is read
            // from the wrapped adapter because the list wraps its adapter for header and footer
            // views.
            assertTrue(SuperclassTestEnv.await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2));
            // Position header count + 1 is the second listed lesson, CL3, since CL2 was skipped.
            View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
            assertEquals("第三讲", ((TextView) row.findViewById(R.id.course_download_title)).getText().toString());
            // nothing downloaded yet: "download all" is open
            assertEquals(View.GONE, page.findViewById(R.id.coursedownloadfragment_no_data_container).getVisibility());
            // With no download stored, download all stays enabled.
            assertTrue(page.findViewById(R.id.lecturedownload_start_all_view).isEnabled());

            // the third lesson tapped; off Wi-Fi the download is confirmed; its playback video is handed to the download service
            list.performItemClick(row, list.getHeaderViewsCount() + 1, 0);
            ArrayList<View> go = new ArrayList<>();
            String goOn = page.getString(com.callaria.superclass.offline.R.string.continuous_download);
            // findViewsWithText collects views whose text contains that string, ignoring case; the
            // first match is clicked as the continue button.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(go, goOn, View.FIND_VIEWS_WITH_TEXT);
            go.get(0).performClick();
            // The service starts only after the playback reply, so it is peeked until present
            // rather than read at once.
            assertTrue(SuperclassTestEnv.await(() -> shadowOf(env.app).peekNextStartedService() != null));
            CourseEntity lesson = shadowOf(env.app).getNextStartedService().getParcelableExtra(DownloadManagerService.EXTRA_COURSE);
            assertEquals("CL3", lesson.lecture_id);
            // The real video id is the videoPackage URL from the downloads reply.
            assertEquals("https://example.org/pb/CL3.mp4", lesson.getRealVideoId());
        } finally {
            SignInUser.getInstance().setSessionId(null);
            SignInUser.getInstance().setUserId(null);
            env.close();
        }
    }

    @Test
    public void aPlaybackWithOnlyItsChatPackageEndsTheLoading() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(LESSONS, "{\"code\":0,\"data\":{\"lessons\":["
                + "{\"clazzLessonNumber\":\"CL1\",\"name\":\"第一讲\",\"idx\":\"1\",\"entityReady\":\"1\"}]}}",
                "live/livehaoke/clazz/lesson/downloads", "{\"code\":0,\"data\":{\"liveId\":\"CL1\",\"roomId\":\"R1\","
                + "\"playbackList\":[{\"sessionId\":0,\"imPackage\":{\"url\":\"https://example.org/pb/CL1.json\"}}]}}");
        try {
            GsxDownloadCourseActivity page = open(env);
            ListView list = page.findViewById(R.id.coursedownload_listview);
            assertTrue(SuperclassTestEnv.await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1));
            // With one ready lesson, it is the first row after the headers.
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            list.performItemClick(row, list.getHeaderViewsCount(), 0);
            ArrayList<View> go = new ArrayList<>();
            String goOn = page.getString(com.callaria.superclass.offline.R.string.continuous_download);
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(go, goOn, View.FIND_VIEWS_WITH_TEXT);
            go.get(0).performClick();
            // the reply has the chat package but no video: the loading ends, no video is handed on
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(SuperclassTestEnv.await(() -> !loading.isShowing()));
            // Peeking leaves the queue untouched, and null means no service was started at all.
            assertNull(shadowOf(env.app).peekNextStartedService());
        } finally {
            SignInUser.getInstance().setSessionId(null);
            SignInUser.getInstance().setUserId(null);
            env.close();
        }
    }

    @Test
    public void aClassWithNoReadyLessonShowsTheEmptyPage() throws Exception {
        // A single lesson that is not ready; no downloads reply is set up because nothing can be
        // tapped.
        SuperclassTestEnv env = new SuperclassTestEnv(LESSONS, "{\"code\":0,\"data\":{\"lessons\":["
                + "{\"clazzLessonNumber\":\"CL2\",\"name\":\"第二讲\",\"entityReady\":\"0\"}]}}");
        try {
            GsxDownloadCourseActivity page = open(env);
            View empty = page.findViewById(R.id.coursedownloadfragment_no_data_container);
            // The empty container appears only after the lesson reply is handled, so it is
            // awaited.
            assertTrue(SuperclassTestEnv.await(() -> empty.getVisibility() == View.VISIBLE));
            // Download all is disabled when no lesson is listed.
            assertFalse(page.findViewById(R.id.lecturedownload_start_all_view).isEnabled());
        } finally {
            SignInUser.getInstance().setSessionId(null);
            SignInUser.getInstance().setUserId(null);
            env.close();
        }
    }
}
