/*
 * Tests BundleManager against a real BundleSQLiteHelper database in Robolectric's application.
 * Rows are saved first, then the manager is built and the start-up work on its executor is
 * drained, and the private handleResponse is invoked by reflection with hand-built JSON. Install
 * results reach the events list through the context's callback as event:code:package@version
 * strings, and assertions check those strings, then the database rows and getBundle.
 */
package com.callaria.pkgmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.callaria.pkgmanager.bundle.GTBundle;
import com.callaria.pkgmanager.db.BundleSQLiteHelper;
import com.callaria.pkgmanager.utils.PkgLogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** Version decisions of BundleManager and its SQLite round trip; no request reaches a server. */
@RunWith(RobolectricTestRunner.class)
public class BundleManagerTest {

    private Context app;
    private BundleSQLiteHelper db;
    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * list and size checks count only its own events.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new BundleSQLiteHelper(app);
    }

    /**
     * hostMax is measured against the app version 6.6 given in newManager: in the first test, 5.0
     * gets a bundle uninstalled and 6.6 keeps it.
     */
    private static GTBundle bundle(String pkg, String version, String updateV, String hostMax, String disable) {
        GTBundle b = new GTBundle();
        b.setPackageName(pkg);
        b.setVersion(version);
        b.setUpdateV(updateV);
        b.setHostMaxVersion(hostMax);
        b.setDisable(disable);
        b.setFilePath("/bundles/" + pkg);
        return b;
    }

    /**
     * Builds one entry of the data.pms array that handleResponse reads; download_url holds no URL,
     * so any download the manager attempts for an entry fails.
     */
    private static String item(String pkg, String version, String updateV, String hostMax, String disable) {
        return "{\"package_name\":\"" + pkg + "\",\"version\":\"" + version + "\",\"update_v\":\"" + updateV
                + "\",\"host_max_version\":\"" + hostMax + "\",\"download_url\":\"not a url\","
                + "\"ext\":{\"disable\":\"" + disable + "\"}}";
    }

    private BundleManager newManager() throws Exception {
        final String savePath = app.getCacheDir().getAbsolutePath();
        BundleManager manager = new BundleManager(new GTPkgManagerContext() {
            public Context getAppContext() { return app; }
            public String getAppVersion() { return "6.6"; }
            public String getServerUrl() { return "http://localhost/none"; }
            public RequestParams getRequestParam() { return null; }
            public String getRSAKey() { return "key"; }
            public String pkgSavePath() { return savePath; }
            public PkgLogInterface getLogger() { return null; }
            public PkgInstallResultCallback getPkgInstallCallbackResult() {
                return (event, code, msg, pkg) -> {
                    // Events with a null package are dropped, so they never count toward the sizes
                    // the tests assert.
                    if (pkg != null) {
                        events.add(event + ":" + code + ":" + pkg.getPackageName() + "@" + pkg.getVersion());
                    }
                };
            }
            public boolean isDebug() { return false; }
        });
        // Draining here makes start-up uninstall events and row removals visible before a test
        // asserts anything.
        drain(manager);
        return manager;
    }

    /** Waits for the start-up work queued on the manager's single executor. */
    private static void drain(BundleManager manager) throws Exception {
        // The empty task's Future completes after earlier work only if the executor runs tasks one
        // at a time in order, which this drain relies on.
        Field f = BundleManager.class.getDeclaredField("singleExecutor");
        f.setAccessible(true);
        ((ExecutorService) f.get(manager)).submit(() -> { }).get();
    }

    /**
     * Matches package and version together, so a@9 and a@10 are counted apart; a null list counts
     * as zero.
     */
    private static int rows(List<GTBundle> list, String pkg, String version) {
        int n = 0;
        if (list != null) {
            for (GTBundle b : list) {
                if (pkg.equals(b.getPackageName()) && version.equals(b.getVersion())) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void startUpDisablesBundlesTheAppVersionOutgrew() throws Exception {
        db.saveBundle(bundle("old", "1", "u1", "5.0", "0"));
        db.saveBundle(bundle("ok", "1", "u1", "6.6", "0"));
        BundleManager manager = newManager();

        // Only one event: ok's host max 6.6 equals the app version, while old's 5.0 is below it
        // and is uninstalled with code 1.
        assertEquals(1, events.size());
        assertEquals("uninstall:1:old@1", events.get(0));
        assertNull(manager.getBundle("old"));
        assertEquals("ok", manager.getBundle("ok").getPackageName());
        // the clean-up run after loading removes the disabled bundle's rows
        assertEquals(0, rows(db.getAllAvailableBundles(), "old", "1") + rows(db.getAllUninstallBundles(), "old", "1"));
    }

    @Test
    public void responseSortsNewerSameAndIncompatibleBundles() throws Exception {
        db.saveBundle(bundle("a", "9", "u1", "9.0", "0"));
        db.saveBundle(bundle("d", "3", "u1", "9.0", "0"));
        db.saveBundle(bundle("e", "2", "u1", "9.0", "0"));
        BundleManager manager = newManager();

        // Set against the saved a@9, d@3 and e@2, the four entries cover a newer version, the same
        // version with a changed update_v, an unchanged update_v, and an incompatible new package.
        String response = "{\"errno\":0,\"data\":{\"pms\":["
                + item("a", "10", "u2", "9.0", "1") + ","  // newer (10 > 9 as numbers), disabled
                + item("d", "3", "u2", "9.0", "1") + ","   // same version, new update_v, disabled
                + item("e", "2", "u1", "9.0", "1") + ","   // same update_v: nothing changes
                + item("b", "1", "u1", "5.0", "0") + "]}}"; // needs an older app
        // Exceptions thrown inside handleResponse arrive wrapped in InvocationTargetException.
        Method handle = BundleManager.class.getDeclaredMethod("handleResponse", String.class);
        handle.setAccessible(true);
        handle.invoke(manager, response);

        assertTrue(events.contains("uninstall:1:a@10"));
        assertTrue(events.contains("uninstall:1:d@3"));
        // No event for e, which is unchanged, or for b, which is skipped without a callback.
        assertEquals(2, events.size());

        List<GTBundle> gone = db.getAllUninstallBundles();
        // a disabled newer bundle is recorded (not downloaded) and the older one is retired
        assertEquals(1, rows(db.getAllAvailableBundles(), "a", "10"));
        assertEquals(1, rows(gone, "a", "9"));
        assertEquals(1, rows(gone, "d", "3"));
        assertEquals(0, rows(db.getAllAvailableBundles(), "d", "3"));
        assertEquals(1, rows(db.getAllAvailableBundles(), "e", "2"));
        // The incompatible b is written to neither table.
        assertEquals(0, rows(gone, "b", "1") + rows(db.getAllAvailableBundles(), "b", "1"));

        // d's disabled update removes it from the manager as well as from the available rows,
        // while e stays loaded.
        assertNull(manager.getBundle("d"));
        assertEquals("e", manager.getBundle("e").getPackageName());
    }

    @Test
    public void aNewBundleWhoseDownloadFailsIsReportedAsAFailedDownload() throws Exception {
        BundleManager manager = newManager();
        Method handle = BundleManager.class.getDeclaredMethod("handleResponse", String.class);
        handle.setAccessible(true);
        handle.invoke(manager, "{\"errno\":0,\"data\":{\"pms\":[" + item("f", "1", "u1", "9.0", "0") + "]}}");

        // The whole list is one entry, so no install or uninstall event followed the failed
        // download.
        assertEquals("[download:0:f@1]", events.toString());
        assertNull(manager.getBundle("f"));
    }
}
