/*
 * Robolectric test of the multi-photo camera page when it picks from the album. The page is opened
 * with counts and a subject id, and its album button must start the picker activity, which has to
 * resolve through the manifest. Two three-byte files are fed back as the picker's selection. The
 * test waits for one posted list of two image events carrying the uploaded address, then checks
 * that two uploads were sent and that the page finished. `Posted` is registered before the page is
 * built and unregistered in `stop`.
 */
package com.callaria.superclass.homework.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.gtpicker.ui.MatisseActivity;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.router.event.FunPunchDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies the lifecycle and the started-activity records.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinuousShotsActivityTest {

    /**
     * Built by the test and closed in `stop`.
     */
    private SuperclassTestEnv env;
    /**
     * A fresh subscriber per test instance, so `events` begins null.
     */
    private final Posted posted = new Posted();

    /**
     * Keeps the last list posted on the default bus; thanks to EventBus's event inheritance, any
     * list type reaches it.
     */
    public static class Posted {
        List<?> events;

        @Subscribe
        public void on(List<?> events) {
            this.events = events;
        }
    }

    @After
    public void stop() {
        // Unregistered because the default bus outlives the test.
        EventBus.getDefault().unregister(posted);
        env.close();
    }

    @Test
    public void uploadsThePhotosPickedFromTheAlbumAndHandsTheirAddressesToThePage() throws Exception {
        // The one canned upload answer serves every upload, so both photos get the same address.
        env = new SuperclassTestEnv("v1/storage/upload",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"https://cdn.test/hw/2.jpg\",\"fid\":\"78\"}}");
        // Registered before the page exists, so no post can come before the subscriber.
        EventBus.getDefault().register(posted);
        // what the web page's camera call routes to (/camera/ContinuousShotsActivity)
        Intent intent = new Intent(env.app, ContinuousShotsActivity.class)
                .putExtra("maxCount", 3).putExtra("totalMaxCount", 3).putExtra("subjectId", "2");
        ContinuousShotsActivity shots = Robolectric.buildActivity(ContinuousShotsActivity.class, intent).setup().get();

        shots.findViewById(R.id.iv_album).performClick();
        Intent album = shadowOf(shots).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), album.getComponent().getClassName());
        // A non-null resolve shows that the picker activity is declared in the manifest, so the
        // intent would really open it.
        assertNotNull(env.app.getPackageManager().resolveActivity(album, 0));
        ArrayList<String> picked = new ArrayList<>();
        // Real files are written, since the page uploads from these paths.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File photo = new File(env.app.getCacheDir(), name);
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            picked.add(photo.getAbsolutePath());
        }
        // `receiveResult` delivers the result to the page as the answer to the intent it started.
        shadowOf(shots).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));

        assertTrue(SuperclassTestEnv.await(() -> posted.events != null));
        // One event per picked photo, posted together as one list.
        assertEquals(2, posted.events.size());
        FunPunchDataEvent first = (FunPunchDataEvent) posted.events.get(0);
        assertEquals(FunPunchDataEvent.EVENT_TYPE_IMAGE, first.type);
        assertEquals("https://cdn.test/hw/2.jpg", first.url);
        assertTrue(shots.isFinishing());
        // Each picked photo is uploaded separately: two pictures, two upload requests.
        assertEquals(2, env.backend.requests().stream().filter(r -> r.startsWith("/v1/storage/upload")).count());
    }
}
