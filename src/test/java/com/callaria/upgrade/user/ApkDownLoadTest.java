/*
 * Tests ApkDownLoad end to end against a local HTTP server. After execute, the listener gets a
 * start event with the version. Once the download finishes, the completion receiver reports
 * success with the version and no download id remains stored. The server holds its answer until
 * execute has returned. The singleton is cleared by reflection first, and the main looper is idled
 * while polling so the completion broadcast gets delivered.
 */
package com.callaria.upgrade.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.callaria.superclass.base.IAppContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApkDownLoadTest {

    @Test
    public void finishedDownloadReachesTheCompleteReceiverWhichTellsTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        // The served file is 4096 bytes; only a body of that length has to arrive.
        byte[] apk = new byte[4096];
        // Port 0 takes a free loopback port, and the download URL reads the chosen port back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // the file is served once execute() has returned: a device's download takes longer than the registering of
        // the completion receiver that follows the enqueue
        CountDownLatch executed = new CountDownLatch(1);
        server.createContext("/app.apk", exchange -> {
            try {
                // The 20 second cap keeps the handler from blocking forever; on interrupt it
                // restores the flag and serves anyway.
                executed.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The content length equals the array length, so the client reads a complete body.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            List<String> events = new ArrayList<>();
            // The instance another test's start made holds that test's Application: start from none, as a new process does.
            java.lang.reflect.Field instance = ApkDownLoad.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Setting the static field to null makes getInstance build a new instance on this
            // test's application.
            instance.set(null, null);
            // As AppVersionUpdateManager.startDownload does.
            ApkDownLoad download = ApkDownLoad.getInstance(app);
            download.registerDownloadListener(new IDownloadListener() {
                @Override public void onDownloadCompiled(boolean result, String msg) { events.add("done " + result + " " + msg); }
                @Override public void onDownloadStart(String url) { events.add("start " + url); }
                @Override public void onDownloadingProgress(int progress) { }
            });
            // The builder gets the server URL, the version 2.0.1 that both events later carry, a
            // title, a description, both network kinds and manual download.
            download.execute(new DownloadHolder.DownloadHolderBuilder(
                    "http://localhost:" + server.getAddress().getPort() + "/app.apk")
                    .setVersion("2.0.1").addTitle("app").addDescription("版本升级")
                    .supportNetWorWifi().supportNetWorkMobileNet().isManualDown().build());
            // Released only after execute returns, so the receiver is registered before the
            // download can complete.
            executed.countDown();
            assertEquals("start 2.0.1", events.get(0));

            // Polls for up to 20 s, idling the main looper every 50 ms so the completion is
            // handled on the main thread.
            long deadline = System.currentTimeMillis() + 20000;
            while (events.size() < 2 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("done true 2.0.1", events.get(1));
            // A stored id of -1 or no stored id both read as -1, the default passed to getLong.
            assertEquals(-1, app.getSharedPreferences(ApkDownLoad.PREFERENCE_NAME, Context.MODE_PRIVATE)
                    .getLong(ApkDownLoad.APK_DOWNLOAD_ID, -1));
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
        }
    }
}
