package com.callaria.superclass.materials.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.ixtavan.gtdownloader.GTDownloadManager;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.material.StudyMaterialDownloadManager;
import com.callaria.superclass.persistence.dao.MaterialDao;
import com.callaria.superclass.persistence.entity.MaterialEntity;
import com.callaria.superclass.materials.ui.viewmodel.MaterialDownloadPageViewModel;
import com.callaria.superclass.study.R;
import com.google.android.material.tabs.TabLayout;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MaterialDownloadListActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        SignInUser.getInstance().setUserId(null);
        env.close();
    }

    /**
     * The download manager (a singleton) keeps the content resolver of the app that first used it;
     * one JVM runs many tests, each with its own app, whose provider tells only its own resolver's
     * observers: the manager is pointed at this test's app.
     */
    private static void sameApp(SuperclassTestEnv env) throws Exception {
        Field manager = StudyMaterialDownloadManager.class.getDeclaredField("downloadManager");
        manager.setAccessible(true);
        Field resolver = GTDownloadManager.class.getDeclaredField("resolver");
        resolver.setAccessible(true);
        resolver.set(manager.get(null), env.app.getContentResolver());
    }

    private static void tap(View view) {
        // the buttons take one tap in 600 ms of the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void keepsTheDownloadingPageWhenTheScreenIsRecreated() throws Exception {
        env = new SuperclassTestEnv();
        // a user with no materials kept
        SignInUser.getInstance().setUserId("U2");
        sameApp(env);
        ActivityController<MaterialDownloadListActivity> screen = Robolectric.buildActivity(
                MaterialDownloadListActivity.class, new Intent().putExtra("rootNum", "3")).setup();
        // nothing is downloading: the screen turns to the downloaded tab
        TabLayout before = screen.get().findViewById(R.id.download_tab);
        assertTrue(SuperclassTestEnv.await(() -> before.getSelectedTabPosition() == 1));

        // as after a rotation: the pages come back from the saved state
        screen.recreate();
        MaterialDownloadListActivity list = screen.get();
        TabLayout tabs = list.findViewById(R.id.download_tab);
        assertTrue(SuperclassTestEnv.await(() -> tabs.getSelectedTabPosition() == 1));
        tabs.getTabAt(0).select();
        assertTrue(SuperclassTestEnv.await(() -> list.getSupportFragmentManager().findFragmentByTag("f0") != null
                && shows(list.getSupportFragmentManager().findFragmentByTag("f0").getView(), "暂无正在下载的内容")));
    }

    @Test
    public void listsTheWaitingMaterialAndDownloadsItWhenAllAreStarted() throws Exception {
        env = new SuperclassTestEnv("files/notes.pdf", "the notes' pages");
        SignInUser.getInstance().setUserId("U1");
        sameApp(env);
        String url = env.backend.url() + "/files/notes.pdf";
        // what the batch-download screen keeps for a chosen file
        new MaterialDao(env.app).insertChapter(MaterialEntity.buildDownloadTask("U1", "F1", url, 0,
                "study_material", "0", "{\"name\":\"第一讲讲义.pdf\",\"entityType\":120,\"entityNumber\":\"E1\",\"rootNumber\":\"3\"}"));

        // what the batch-download screen's "download list" opens (/library/MaterialsDownloadListActivity)
        MaterialDownloadListActivity list = Robolectric.buildActivity(MaterialDownloadListActivity.class,
                new Intent().putExtra("rootNum", "3")).setup().get();

        TextView all = list.findViewById(R.id.tv_start_or_pause_all);
        assertTrue(SuperclassTestEnv.await(() -> all.getVisibility() == View.VISIBLE && "全部暂停".contentEquals(all.getText())));
        assertTrue(SuperclassTestEnv.await(() -> list.findViewById(R.id.tv_name) != null));
        assertEquals("第一讲讲义.pdf", ((TextView) list.findViewById(R.id.tv_name)).getText().toString());

        tap(all);
        assertTrue(SuperclassTestEnv.await(() -> "全部开始".contentEquals(all.getText())));
        // On a phone the tap's work ends on the main thread (every file shown as downloading) long before
        // the file comes; here the main looper runs only when the test idles it, so a warm JVM could fetch
        // the file first and the tap's last step would show it downloading again: the file's answer waits.
        Job work = JobKt.getJob(ViewModelKt.getViewModelScope(
                new ViewModelProvider(list).get(MaterialDownloadPageViewModel.class)).getCoroutineContext());
        synchronized (env.backend) {
            tap(all);
            assertTrue(SuperclassTestEnv.await(() -> SequencesKt.count(work.getChildren()) == 1));
        }

        // the file comes down; the downloading page empties and its buttons go
        assertTrue(SuperclassTestEnv.await(() -> all.getVisibility() != View.VISIBLE));
        MaterialEntity task = StudyMaterialDownloadManager.INSTANCE.getTasks().get(0);
        assertEquals(MaterialEntity.DownloadStatus.SUCCESS, task.getStatus());
        try (Cursor row = new GTDownloadManager(env.app.getContentResolver(), env.app.getPackageName())
                .query(new GTDownloadManager.Query())) {
            assertTrue(row.moveToFirst());
            assertEquals(url, row.getString(row.getColumnIndex("uri")));
            File file = new File(Uri.parse(row.getString(row.getColumnIndex("local_uri"))).getPath());
            assertEquals("the notes' pages", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
    }
}
