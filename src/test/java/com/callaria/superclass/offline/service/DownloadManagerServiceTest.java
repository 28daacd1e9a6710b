/*
 * Drives DownloadManagerService directly. A CourseEntity shaped as the class download page builds
 * it is sent with the new-task action, the captured intent is replayed into a service that
 * Robolectric builds, and the stored DownloadInfo for the lecture is read back through DataSet.
 * Free storage decides the outcome. With ample room the record gets a download id whose row in the
 * GT downloader's table holds the URL. With almost none a dialog shows and the record waits
 * without an id.
 */
package com.callaria.superclass.offline.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.persistence.entity.CourseEntity;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.ixtavan.gtdownloader.GTDownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerServiceTest {

    /** The device's storage: one mounted volume with this many free 4 KiB blocks. */
    private static void storage(SuperclassTestEnv env, int freeBlocks) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((StorageManager) env.app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "sd", Process.myUserHandle(),
                        Environment.MEDIA_MOUNTED).build());
        // 100000 blocks in total, with freeBlocks both free and available; at 4 KiB each, 100000
        // blocks is about 390 MiB and 10 blocks is 40 KiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, freeBlocks, freeBlocks);
    }

    /** The lesson as DownloadCourseActivity hands it over (downloadWenZiVideo). */
    private static CourseEntity lesson(String lectureId, String url) {
        CourseEntity course = new CourseEntity();
        course.video_id = "C1";
        course.classNumber = "C1";
        course.lecture_id = lectureId;
        course.sessionId = 7;
        course.live_type = 1;
        course.courseType = "gt";
        course.video_description = "第一讲";
        course.videoSuffix = ".mp4";
        // The URL is set as the real video id, which the first test expects back as the record's
        // download URL.
        course.setRealVideoId(url);
        return course;
    }

    private static DownloadInfo start(SuperclassTestEnv env, CourseEntity course) {
        // Robolectric records the started service instead of running it, so the next line fetches
        // that intent.
        DownloadManagerService.startDownloadService(env.app, course, DownloadManagerService.BUNDLE_KEY_DOWNLOAD_ACTION_NEW_TASK);
        Intent intent = shadowOf(env.app).getNextStartedService();
        // The record is read straight after, so the test requires it to be saved during create and
        // startCommand.
        Robolectric.buildService(DownloadManagerService.class, intent).create().startCommand(0, 1);
        List<DownloadInfo> stored = DataSet.getDownloadByLectureId(course.lecture_id);
        // Exactly one record per lecture is expected, so a duplicate entry fails here.
        assertEquals(1, stored.size());
        return stored.get(0);
    }

    @Test
    public void aNewLessonIsRecordedAndHandedToTheDownloader() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            storage(env, 100000);
            String url = env.backend.url() + "/video/L1.mp4";

            DownloadInfo info = start(env, lesson("L1", url));

            assertEquals(2, info.getStatus());
            assertEquals(url, info.getDownloadUrl());
            // A separate manager over the app's content resolver and package name reads the
            // downloader's table and finds the row by the recorded id.
            GTDownloadManager downloads = new GTDownloadManager(env.app.getContentResolver(), env.app.getPackageName());
            try (Cursor row = downloads.query(new GTDownloadManager.Query().setFilterById(info.getDownloadId()))) {
                assertTrue(row.moveToFirst());
                // The row's uri column must hold the URL passed in as the real video id.
                assertEquals(url, row.getString(row.getColumnIndex("uri")));
            }
        } finally {
            env.close();
        }
    }

    @Test
    public void withoutRoomTheLessonOnlyWaits() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            // 10 free blocks, about 40 KiB.
            storage(env, 10);

            DownloadInfo info = start(env, lesson("L2", env.backend.url() + "/video/L2.mp4"));

            // the low-storage dialog; the lesson recorded as waiting (32), nothing handed to the downloader
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(32, info.getStatus());
            assertEquals(0, info.getDownloadId());
        } finally {
            env.close();
        }
    }
}
