package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.request.Request;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;
import com.valdenix.study2.R;
import com.valdenix.study2.Study2Backend;
import com.valdenix.study2.ui.view.photoscan.PhotoTabView;
import com.valdenix.study2.ui.view.photoscan.ScanQRView;
import com.valdenix.study2.ui.view.photoscan.StudyScanResultView;
import com.valdenix.study2.viewmodel.StudyScanViewModel;

import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.LocalBackend;

/**
 * The study scan camera, opened as DeepLinkActionConfig's multi_scan does with a type (through its route
 * /study2/studyScan): type "1" opens on the code-scanning tab; a code read there is turned into its destination
 * by the backend and followed, and the camera closes; when the backend can't turn it, the scanner says so and the
 * camera stays. Type "2" opens on the common-correction tab, which leaves at once only while no photo is held.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyScanActivityTest {

    private static StudyScanActivity openByDeepLink(String type) {
        Application app = RuntimeEnvironment.getApplication();
        new DeepLinkActionConfig().multi_scan(app, type, "5", null, "B7", "2", "3");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(StudyScanActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StudyScanActivity.class, intent).setup().get();
    }

    @Test
    public void typeOneOpensOnTheScanTabAndFollowsACode() throws Exception {
        LocalBackend backend = Study2Backend.start("news-service/books/qrcodeToUrl",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"destLink\":\"https://m.example.com/book/7\"}}");
        StudyScanActivity screen = openByDeepLink("1");

        assertEquals(2, screen.getIndex());
        assertEquals(2, ((PhotoTabView) screen.findViewById(R.id.tab_view)).getCurrentPosition());
        ScanQRView scanner = screen.findViewById(R.id.scan_qr);
        assertEquals(View.VISIBLE, scanner.getVisibility());
        assertFalse(screen.isFinishing());

        scanner.getScanCallback().invoke("https://qr.example.com/c/42");

        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/news-service/books/qrcodeToUrl")));
    }

    @Test
    public void aCodeTheBackendCannotTurnIsReportedAndTheCameraStays() throws Exception {
        Study2Backend.start("news-service/books/qrcodeToUrl", "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        StudyScanActivity screen = openByDeepLink("1");
        ScanQRView scanner = screen.findViewById(R.id.scan_qr);

        scanner.getScanCallback().invoke("https://qr.example.com/c/43");

        assertTrue(SuperclassTestEnv.await(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GTUIDialog)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aSingleCodeClearedBeforeItsDeliveryIsDroppedAndTheCameraStays() throws Exception {
        Study2Backend.start();
        StudyScanActivity screen = openByDeepLink("1");
        StudyScanResultView results = screen.findViewById(R.id.scan_result);

        // one code is shown, and the scan is reset within the 500 ms before it would be delivered
        results.add(new StudyScanResultView.HmsScanGraphic(new HmsScan("https://qr.example.com/c/44"), 32));
        results.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        results.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(screen.isFinishing());
    }

    @Test
    public void typeTwoOpensOnCommonCorrectionAndBackAsksWhilePhotosAreHeld() throws Exception {
        Study2Backend.start();
        StudyScanActivity empty = openByDeepLink("2");
        assertEquals(1, empty.getIndex());
        // only the common-correction tab's own camera controls show
        assertEquals(View.GONE,
                empty.getSupportFragmentManager().findFragmentById(R.id.calculate_fragment).requireView().getVisibility());
        empty.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(empty.isFinishing());

        StudyScanActivity taken = openByDeepLink("2");
        new ViewModelProvider(taken).get(StudyScanViewModel.class).addPhoto("/nowhere/shot-1.jpg");
        // the shot's thumbnail is laid out in the strip
        androidx.recyclerview.widget.RecyclerView strip = taken.findViewById(R.id.cm_recycle_view);
        assertTrue(SuperclassTestEnv.await(() -> strip.getChildCount() > 0));
        // its picture's load (the file isn't there) has ended
        View cover = strip.getChildAt(0).findViewById(R.id.iv_cover);
        assertTrue(SuperclassTestEnv.await(() -> cover.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request
                && !((Request) cover.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isRunning()));
        taken.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(taken.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
