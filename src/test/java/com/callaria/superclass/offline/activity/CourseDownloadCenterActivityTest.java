/*
 * Opens the course download center through its ARouter route with two lectures of one course
 * already stored and their video files on disk, then checks what the page shows and what it
 * deletes. Each test's backend answers the available-lecture request. When that reply lists both
 * lectures, the page shows one course row totalling them and opens LectureDownloadedActivity on a
 * tap. When it lists only L1, the L2 record is removed from the store. Sign-in state is cleared in
 * finally blocks because SignInUser is a process-wide singleton.
 */
package com.callaria.superclass.offline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.persistence.dao.DownloadDao;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CourseDownloadCenterActivityTest {

    /** A lecture of course V1 downloaded by user U1, its video file on disk. */
    private static void downloaded(SuperclassTestEnv env, String lectureId, String total) throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.setUserId("U1");
        info.setVideoId("V1");
        info.setTitle("春季数学");
        info.setClassNumber("C1");
        info.setCourseType("gt");
        info.setLiveType(DownloadInfo.TYPE_LIVE_GSX);
        info.setLectureId(lectureId);
        info.setStatus(8);
        info.setTotal(total);
        // The empty file is created at the path the record itself reports, so the stored row
        // points at a file that exists.
        File video = new File(info.getNewVideoFilePath());
        video.getParentFile().mkdirs();
        video.createNewFile();
        new DownloadDao(env.app).save(info);
    }

    /** Signed in as U1 with L1 and L2 downloaded; opened by its route, as the study center's download entry does. */
    private static ListView open(SuperclassTestEnv env) throws Exception {
        SignInUser.getInstance().setUserId("U1");
        SignInUser.getInstance().setSessionId("SID1");
        // LectureDownloadedActivityTest sets the same flag before opening its page; commit writes
        // it synchronously, so the page sees it on creation.
        env.app.getSharedPreferences("courser_common", 0).edit().putBoolean("offline_move_download", true).commit();
        // Clears rows left by earlier tests so the page sees exactly L1 and L2.
        new DownloadDao(env.app).deleteAll();
        downloaded(env, "L1", "12.5 M");
        downloaded(env, "L2", "8.25 M");
        // A plain activity is the caller: ARouter starts the target through it and the shadow
        // captures that intent, so the page is then built from exactly the intent the route
        // produces.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/offline/CourseDownloadCenterActivity").navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        CourseDownloadCenterActivity page = Robolectric.buildActivity(CourseDownloadCenterActivity.class, intent).setup().get();
        // Runs main-thread work posted during setup before the list is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return page.findViewById(R.id.downloadingfragment_listview);
    }

    @Test
    public void theDownloadedCourseShowsItsLecturesAndOpensThem() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v1/course/availableLectureVideo",
                "{\"code\":0,\"data\":{\"lectureIdList\":[\"L1\",\"L2\"]}}");
        try {
            ListView list = open(env);
            // Both lectures share video V1, so they group into one course row; the count is
            // awaited because the list fills only after the backend reply.
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getCount() == 1));
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("春季数学", ((TextView) row.findViewById(R.id.coursedownload_has_downloaded_course_title_view)).getText().toString());
            // The sizes add up: 12.5 M + 8.25 M = 20.75 M over 2 lectures.
            assertEquals("已下载2节课   20.75 M", ((TextView) row.findViewById(R.id.coursedownload_has_downloaded_lecture_info_view)).getText().toString());

            list.performItemClick(row, 0, 0);
            Intent next = shadowOf(env.app).getNextStartedActivity();
            assertEquals(LectureDownloadedActivity.class.getName(), next.getComponent().getClassName());
            // The course id passed on is the stored video id V1, not the class number C1.
            assertEquals("V1", next.getStringExtra(LectureDownloadedActivity.COURSE_ID));
            assertEquals("春季数学", next.getStringExtra(LectureDownloadedActivity.COURSE_TITLE));
        } finally {
            SignInUser.getInstance().setSessionId(null);
            SignInUser.getInstance().setUserId(null);
            env.close();
        }
    }

    @Test
    public void aLectureTheServerNoLongerOffersIsDeleted() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v1/course/availableLectureVideo",
                "{\"code\":0,\"data\":{\"lectureIdList\":[\"L1\"]}}");
        try {
            open(env);
            // Only L1 is in this reply, so L2's record is expected to disappear; it is awaited
            // because the deletion follows the asynchronous reply.
            assertTrue(SuperclassTestEnv.await(() -> DataSet.getDownloadByLectureId("L2").isEmpty()));
            assertEquals(1, DataSet.getDownloadByLectureId("L1").size());
        } finally {
            SignInUser.getInstance().setSessionId(null);
            SignInUser.getInstance().setUserId(null);
            env.close();
        }
    }
}
