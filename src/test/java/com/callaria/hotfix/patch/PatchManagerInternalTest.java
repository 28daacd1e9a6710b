/*
 * Tests PatchManagerInternal with an app that reports version 6.6. Patches saved to
 * PatchSQLiteHelper before the manager is built decide its start-up choice, and server answers are
 * fed straight to the private parseServerData by reflection, so no network is used. Callback
 * events are gathered in order into events. newManager waits on the manager's executor so that
 * start-up work is done before a test reads getPatch.
 */
package com.callaria.hotfix.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.callaria.hotfix.patch.db.PatchSQLiteHelper;
import com.callaria.hotfix.patch.utils.HotfixLogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** Which patch applies to the running app (version range, newer or same) and the request error path. */
@RunWith(RobolectricTestRunner.class)
public class PatchManagerInternalTest {

    private Context app;
    private PatchSQLiteHelper db;
    /**
     * Holds each callback in order, as "CODE:version" for events or "failed:status:info" for
     * request errors; JUnit gives each test a new instance, so the list starts empty.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Rows saved through this helper are the ones the manager reads at start-up, which the
        // first test relies on.
        db = new PatchSQLiteHelper(app);
    }

    /**
     * Builds an enabled patch of package "fix" with update_v u1, so only the version and the host
     * range vary between patches.
     */
    private static HotfixPatch patch(String version, String min, String max) {
        HotfixPatch p = new HotfixPatch();
        p.setPackageName("fix");
        p.setVersion(version);
        p.setUpdateV("u1");
        p.setHostMinVersion(min);
        p.setHostMaxVersion(max);
        p.setDisable("0");
        return p;
    }

    private PatchManagerInternal newManager() throws Exception {
        final String savePath = app.getCacheDir().getAbsolutePath();
        PatchManagerInternal manager = new PatchManagerInternal(new HotfixPatchContext() {
            public Context getAppContext() { return app; }
            // Every host range in the tests is judged against this version.
            public String getAppVersion() { return "6.6"; }
            public String getServerUrl() { return "http://localhost/none"; }
            public RequestParams getRequestParam() { return null; }
            public HotfixLogInterface getLogger() { return null; }
            public boolean isDebug() { return false; }
            public String pkgSavePath() { return savePath; }
            public PatchRequestCallback getPkgInstallCallbackResult() {
                return new PatchRequestCallback() {
                    public void onRequestInfoFailed(int status, String errorInfo) {
                        events.add("failed:" + status + ":" + errorInfo);
                    }

                    public void onEvent(EventCode code, HotfixPatch p) {
                        events.add(code + ":" + p.getVersion());
                    }
                };
            }
        });
        // DEFAULT_EXECUTOR is read by reflection, and an empty task is submitted and waited for.
        // The test relies on start-up work queued ahead of it being finished when get() returns.
        Field f = PatchManagerInternal.class.getDeclaredField("DEFAULT_EXECUTOR");
        f.setAccessible(true);
        ((ExecutorService) f.get(manager)).submit(() -> { }).get();
        return manager;
    }

    private static void respond(PatchManagerInternal manager, String json) throws Exception {
        // Calls parseServerData directly with a prepared body, skipping the request to the server
        // url.
        Method m = PatchManagerInternal.class.getDeclaredMethod("parseServerData", String.class);
        m.setAccessible(true);
        m.invoke(manager, json);
    }

    private static String response(String version, String updateV, String min, String max, String disable) {
        // The download_url is not a valid url, so any download attempt fails, which is what gives
        // DOWNLOAD_FAIL in the newer-patch test.
        return "{\"errno\":0,\"data\":{\"hotfix\":[{\"package_name\":\"fix\",\"version\":\"" + version
                + "\",\"update_v\":\"" + updateV + "\",\"host_min_version\":\"" + min + "\",\"host_max_version\":\""
                + max + "\",\"download_url\":\"not a url\",\"ext\":{\"disable\":\"" + disable + "\"}}]}}";
    }

    @Test
    public void startUpTakesTheHighestPatchWhoseRangeHoldsTheApp() throws Exception {
        // For app 6.6, versions 2 and 10 (range 1.0 to 9.0) and version 5 (range 6.6 to 6.6, so
        // the bounds are inclusive) qualify, while 12 and 11 do not.
        db.saveBundle(patch("2", "1.0", "9.0"));
        db.saveBundle(patch("10", "1.0", "9.0"));
        db.saveBundle(patch("12", "7.0", "9.0"));   // needs a newer app
        db.saveBundle(patch("11", "1.0", "6.5"));   // needs an older app
        db.saveBundle(patch("5", "6.6", "6.6"));
        // Version 10 wins among 2, 10 and 5, so versions are compared as numbers; a string
        // comparison would have picked "5".
        assertEquals("10", newManager().getPatch().getVersion());
    }

    @Test
    public void patchOutsideTheAppRangeIsIgnored() throws Exception {
        PatchManagerInternal manager = newManager();
        respond(manager, response("3", "u1", "7.0", "9.0", "0"));
        respond(manager, response("3", "u1", "1.0", "6.5", "0"));
        // A patch whose range excludes 6.6 raises no event at all, not even HAS_PATCH.
        assertTrue(events.isEmpty());
    }

    @Test
    public void newerPatchIsDownloadedAndAFailedDownloadReported() throws Exception {
        db.saveBundle(patch("4", "1.0", "9.0"));
        PatchManagerInternal manager = newManager();
        // Version 5 is newer than the saved 4 and its range holds 6.6, so HAS_PATCH fires and a
        // download is tried; the download fails on the bad url.
        respond(manager, response("5", "u2", "6.6", "6.6", "0"));
        assertEquals("[HAS_PATCH:5, DOWNLOAD_FAIL:5]", events.toString());
        // After the failed download, the current patch stays at the saved version 4.
        assertEquals("4", manager.getPatch().getVersion());
    }

    @Test
    public void sameVersionWithNewUpdateDisablesTheCurrentPatch() throws Exception {
        db.saveBundle(patch("4", "1.0", "9.0"));
        PatchManagerInternal manager = newManager();
        respond(manager, response("4", "u1", "1.0", "9.0", "1"));   // same update_v: no change
        // Same version with update_v u2 and disable "1": HAS_PATCH, then UNINSTALL, and the stored
        // row becomes disabled with u2.
        respond(manager, response("4", "u2", "1.0", "9.0", "1"));
        assertEquals("[HAS_PATCH:4, HAS_PATCH:4, UNINSTALL:4]", events.toString());
        assertTrue(db.getAllAvailablePatches().get(0).isDisable());
        assertEquals("u2", db.getAllAvailablePatches().get(0).getUpdateV());
    }

    @Test
    public void serverErrorIsReportedWithStatusAndInfo() throws Exception {
        // A non-zero errno goes to onRequestInfoFailed with the body's status and error_info.
        respond(newManager(), "{\"errno\":7,\"status\":403,\"error_info\":\"denied\"}");
        assertEquals("[failed:403:denied]", events.toString());
    }
}
