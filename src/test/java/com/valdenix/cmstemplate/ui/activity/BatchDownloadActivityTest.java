/*
 * Opens the batch download screen the way the app routes to it: the local backend serves a
 * three-file folder with a given download limit, ARouter builds the intent from a plain caller
 * activity, and Robolectric starts the screen with that intent. Each test waits for the three
 * rows, then taps rows and the download button. It checks the toast, the count-and-size line, the
 * download manager's tasks and the backend's stored folder document. The controller is kept so
 * @After can end the screen before it signs the user out.
 */
package com.valdenix.cmstemplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.material.MaterialDownloadManager;
import com.valdenix.cmstemplate.R;
import com.valdenix.study2.Study2Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.LocalBackend;

/**
 * The learn-material batch download, opened by its route /cms/materialBatchDownload with the folder's materialId
 * (as the download_learn_material deep link opens it). It lists the folder's files from the backend; a picked
 * file is recorded against the folder's download limit and queued for download; picks stop at the limit, and
 * downloading with nothing picked is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchDownloadActivityTest {

    /**
     * Slots: %d is the download limit, then three %s, each the backend's URL, so the file URLs
     * point at the local backend. Sizes 2048, 4096 and 1024 bytes show as 2.00KB, 4.00KB and
     * 1.00KB.
     */
    private static final String FOLDER = "{\"code\":0,\"data\":{\"folderMaterialInfo\":{\"folderNumber\":\"F30\","
            + "\"name\":\"高数讲义\",\"allCount\":3,\"hasLoadCount\":0,\"loadMaxCount\":%d},\"list\":["
            + "{\"id\":301,\"fileName\":\"极限\",\"fileSize\":2048,\"fileType\":3,\"fileUrl\":\"%s/files/301.pdf\",\"sortNumber\":1,\"status\":1},"
            + "{\"id\":302,\"fileName\":\"导数\",\"fileSize\":4096,\"fileType\":3,\"fileUrl\":\"%s/files/302.pdf\",\"sortNumber\":2,\"status\":1},"
            + "{\"id\":303,\"fileName\":\"积分\",\"fileSize\":1024,\"fileType\":3,\"fileUrl\":\"%s/files/303.pdf\",\"sortNumber\":3,\"status\":1}]}}";

    private LocalBackend backend;

    private BatchDownloadActivity open(int loadMaxCount) throws Exception {
        // A fresh backend for each screen, holding only this test's folder.
        backend = Study2Backend.start();
        backend.store("/news-service/material/h5/detailList",
                String.format(FOLDER, loadMaxCount, backend.url(), backend.url(), backend.url()));
        // The user is signed in before the screen opens; @After clears it again.
        SignInUser.getInstance().setUserId("u30");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cms/materialBatchDownload").withString("materialId", "F30").navigation(caller);
        // Under Robolectric the navigation only records the started intent; it is taken here so
        // the screen gets the same extras the route puts in.
        Intent route = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(BatchDownloadActivity.class, route).setup();
        BatchDownloadActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        // The rows arrive from the backend asynchronously; tapping before all three are bound
        // would find no view holder.
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 3));
        // past the buttons' click guard (a tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** Lets the screen's pending work (answers, list diffs) land. */
    private static void settle() throws InterruptedException {
        // Five rounds of a 100 ms sleep, each followed by draining the main looper, about half a
        // second in all, so results posted from other threads get to run.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void tapFile(BatchDownloadActivity screen, int position) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler);
        // Scrolled, then measured and laid out at 1080x1920, so a view holder for the position
        // exists; an unlaid row has none.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static String toast() {
        return text(ShadowToast.getLatestToast().getView());
    }

    /**
     * Depth-first: returns the first non-empty text of a TextView, or null when the view holds
     * none.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null && !found.isEmpty()) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen, ended after the test (its view model watches the app's download manager, which outlives it). */
    private ActivityController<BatchDownloadActivity> controller;

    @After
    public void forgetTheUser() {
        if (controller != null) {
            // Ending the screen lets its view model stop watching the download manager before the
            // next test runs.
            controller.pause().stop().destroy();
        }
        SignInUser.getInstance().setUserId("");
    }

    @Test
    public void aPickedFileIsRecordedAndQueued() throws Exception {
        BatchDownloadActivity screen = open(2);
        // A connected Wi-Fi network is made active before downloading; the toast checked below is
        // the one shown in that state.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);

        // Position 1 is file 302 of 4096 bytes, hence "已选1份，共4.00KB".
        tapFile(screen, 1);
        assertEquals("已选1份，共4.00KB", ((TextView) screen.findViewById(R.id.tv_count_size)).getText().toString());
        screen.findViewById(R.id.tv_material_download).performClick();

        // The task is queued asynchronously, so the test waits for it.
        assertTrue(SuperclassTestEnv.await(() -> MaterialDownloadManager.INSTANCE.getTasksByFolder("F30").size() == 1));
        assertEquals("302", MaterialDownloadManager.INSTANCE.getTasksByFolder("F30").get(0).getFileId());
        // The backend's stored folder document now shows hasLoadCount 1, which means the pick was
        // recorded against the limit.
        assertTrue(backend.document("news-service/material/h5/detailList").contains("\"hasLoadCount\":1"));
        assertEquals(screen.getString(R.string.cms_download_use_wifi), toast());

        // the head bar's download icon opens the downloads
        View downloads = screen.findViewById(com.callaria.superclass.ui.R.id.headbar_right_btn);
        // The icon must be on screen before it is touched.
        assertTrue(SuperclassTestEnv.seen(downloads));
        SuperclassTestEnv.touch(downloads);
        assertEquals(DownloadListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void picksStopAtTheLimitAndNothingPickedIsRefused() throws Exception {
        // A limit of 1, so a second pick must be refused.
        BatchDownloadActivity screen = open(1);

        // The download button is tapped with nothing picked, which gives the refusal toast.
        screen.findViewById(R.id.tv_material_download).performClick();
        settle();
        assertEquals(screen.getString(R.string.cms_download_no_select_material), toast());

        // File 0 (2048 bytes) is picked. File 2 would pass the limit of 1, so it is refused with a
        // toast, and the line still shows one file of 2.00KB.
        tapFile(screen, 0);
        tapFile(screen, 2);
        assertEquals("超出当前可下载数量限制", toast());
        assertEquals("已选1份，共2.00KB", ((TextView) screen.findViewById(R.id.tv_count_size)).getText().toString());
    }
}
