package com.ixtavan.syrabex.course.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The media task service, handed the work the way the recording result screen hands it (its
 * startMediaServiceTaskForMixVideoAndVideo: the mix of the child's video and the evaluated audio, job 1).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTaskServiceTest {

    @Test
    public void theMixJobClearsAnEarlierOutputAndUploadsNothingWithoutTheEncoder() throws Exception {
        Application app = StartedApp.init();
        SignedIn.user(app, "13800000452");
        // the backend serves the whole JVM: only this test's requests count
        int seen = SignedIn.backend(app).requests().size();
        int opusId = 452;
        String outputPath = MediaTaskService.Companion.getUploadVideoFilePath(opusId) + "video.mp4";
        File stale = new File(outputPath);
        stale.getParentFile().mkdirs();
        Files.write(stale.toPath(), new byte[] {1, 2, 3});
        File video = File.createTempFile("record", ".mp4");
        File audio = File.createTempFile("evaluate", ".wav");

        Intent intent = new Intent(app, MediaTaskService.class);
        intent.setAction("com.baijiahulian.madou.upload");
        Bundle bundle = new Bundle();
        bundle.putString("task", "mix_audio_and_video");
        bundle.putInt("session_id", 3);
        bundle.putBoolean("task_auto_upload", true);
        bundle.putString("video_path", video.getPath());
        bundle.putString("audio_path", audio.getPath());
        bundle.putLong("cut_timestamp", 0L);
        bundle.putString("output_path", outputPath);
        bundle.putString("course_id", "451");
        bundle.putInt("type", 1);
        bundle.putInt("opus_id", opusId);
        intent.putExtra("bundle", bundle);
        JobIntentService.enqueueWork(app, MediaTaskService.class, 1, intent);

        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1);
        assertNotNull(job);
        assertEquals(MediaTaskService.class.getName(), job.getService().getClassName());
        // the system binds a job's service only when it is guarded by the job-service permission
        assertEquals("android.permission.BIND_JOB_SERVICE",
                app.getPackageManager().getServiceInfo(job.getService(), 0).permission);

        // the scheduler hands the queued work to the service
        MediaTaskService service = Robolectric.buildService(MediaTaskService.class, intent).create().get();
        service.onHandleWork(intent);
        for (int i = 0; i < 100 && stale.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the earlier output is removed before mixing (ffmpeg runs without -y); no encoder here: no new output
        assertFalse(stale.exists());
        assertTrue(stale.getParentFile().isDirectory());
        assertTrue(video.exists() && audio.exists());
        // the task goes on to its upload, which finds no output and asks the storage for nothing
        Thread.sleep(500);
        assertFalse(stale.exists());
        List<String> requests = SignedIn.backend(app).requests();
        assertTrue(requests.subList(seen, requests.size()).stream().noneMatch(r -> r.startsWith("/api/feihua/v1/oss/token")));
    }
}
