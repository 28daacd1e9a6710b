/*
 * Runs MyDownloadService against a local HTTP server and checks, through the EventBus events it
 * posts, that the file lands in the directory the intent names. A JDK HttpServer on a loopback
 * port serves 3000 zero bytes at one path. A Listener on the default bus collects every
 * DownloadEvent. The service is created and started with the URL and directory extras, and the
 * test then polls the collected events for one with status 8.
 */
package com.callaria.superclass.homework.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.router.event.DownloadEvent;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadServiceTest {

    public static class Listener {
        /**
         * A CopyOnWriteArrayList is used because events may be added on the posting thread while
         * the test thread streams over the list.
         */
        final List<DownloadEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onDownload(DownloadEvent event) {
            events.add(event);
        }
    }

    @Test
    public void downloadsTheAudioAndAnnouncesItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        byte[] audio = new byte[3000];
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/c/comment.mp3", exchange -> {
            // Declaring the exact length, 3000, means the saved file's size can be compared
            // against the same array.
            exchange.sendResponseHeaders(200, audio.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(audio);
            }
        });
        server.start();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/c/comment.mp3";
            String dir = app.getCacheDir().getAbsolutePath() + "/audio/";
            // The extras MyAssignmentActivity starts it with.
            Intent intent = new Intent(app, MyDownloadService.class)
                    .putExtra("downUrl", url).putExtra("BUNDLE_KEY_SAVAPATH", dir);
            Robolectric.buildService(MyDownloadService.class, intent).create().startCommand(0, 1);

            // Polls every 50 ms for up to ten seconds. If no status-8 event arrives,
            // findFirst().get() below throws and fails the test.
            long deadline = System.currentTimeMillis() + 10000;
            while (listener.events.stream().noneMatch(e -> e.getStatus() == 8) && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            DownloadEvent done = listener.events.stream().filter(e -> e.getStatus() == 8).findFirst().get();
            // The expected path is the save directory plus comment.mp3, the URL's last segment,
            // and the event's progress must read 100.
            assertEquals(dir + "comment.mp3", done.getFilePath());
            assertEquals(100, done.getProgress());
            File file = new File(done.getFilePath());
            assertTrue(file.exists());
            assertEquals(audio.length, file.length());
        } finally {
            EventBus.getDefault().unregister(listener);
            server.stop(0);
        }
    }
}
