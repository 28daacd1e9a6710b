/*
 * Tests DownloadImageService against a loopback HttpServer that serves a PNG encoded from an 8 by
 * 8 bitmap. Each test starts the service through ServiceCompat, takes the recorded Intent off the
 * application's shadow and drives the service with Robolectric's service controller. It then waits
 * for the saved file, named after the URL's last path segment, in the poster folder. stop shuts
 * the server down at once and closes the environment; both fields are set inside each test.
 */
package com.callaria.superclass.task.poster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class DownloadImageServiceTest {

    private SuperclassTestEnv env;
    /**
     * Bound to port 0, so the system picks a free port, which the tests read back through
     * getAddress.
     */
    private HttpServer images;

    @After
    public void stop() {
        images.stop(0);
        env.close();
    }

    @Test
    public void aPosterIsDownloadedIntoThePosterFolder() throws Exception {
        env = new SuperclassTestEnv();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect; the same bytes are sent for
        // every request.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // the image host the posters come from
        images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            // The declared length is the byte count of png, so the client reads exactly the image.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        // The file is expected under getPosterPath as p1.png, the last segment of this URL.
        String url = "http://localhost:" + images.getAddress().getPort() + "/posters/p1.png";

        // as PosterManager.startPosterDownload starts it
        ServiceCompat.startService(env.app, new Intent(env.app, DownloadImageService.class)
                .putExtra(DownloadImageService.KEY_POSTER_URL, url));
        Intent started = shadowOf(env.app).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(DownloadImageService.class, started).create().startCommand(0, 1);

        File saved = new File(DownloadImageService.getPosterPath(env.app), "p1.png");
        // The saved file is waited for until it has bytes, instead of being checked once right
        // after the start.
        assertTrue("no poster at " + saved, SuperclassTestEnv.await(() -> saved.length() > 0));
    }

    @Test
    public void aMissingPosterLeavesNoFileBehind() throws Exception {
        env = new SuperclassTestEnv();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // the image host knows p1.png only; any other poster is answered 404 with a page
        images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            // Only paths ending in /p1.png are known. gone.png gets a 404 with an HTML body, so a
            // client that ignored the status would write that page to disk.
            boolean known = exchange.getRequestURI().getPath().endsWith("/p1.png");
            byte[] body = known ? png.toByteArray() : "<html>not found</html>".getBytes();
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        images.start();
        String host = "http://localhost:" + images.getAddress().getPort() + "/posters/";

        // the missing poster first, then one that exists: the service handles them in turn
        ServiceCompat.startService(env.app, new Intent(env.app, DownloadImageService.class)
                .putExtra(DownloadImageService.KEY_POSTER_URL, host + "gone.png"));
        ServiceCompat.startService(env.app, new Intent(env.app, DownloadImageService.class)
                .putExtra(DownloadImageService.KEY_POSTER_URL, host + "p1.png"));
        Intent first = shadowOf(env.app).getNextStartedService();
        Intent second = shadowOf(env.app).getNextStartedService();
        // withIntent swaps the controller's Intent, so the same service instance gets the second
        // start with id 2 after the first.
        Robolectric.buildService(DownloadImageService.class, first).create().startCommand(0, 1)
                .withIntent(second).startCommand(0, 2);

        File saved = new File(DownloadImageService.getPosterPath(env.app), "p1.png");
        // The existing poster arriving shows the service went on past the failed one; only then is
        // gone.png checked to be absent.
        assertTrue("no poster at " + saved, SuperclassTestEnv.await(() -> saved.length() > 0));
        File missing = new File(DownloadImageService.getPosterPath(env.app), "gone.png");
        assertFalse("a file was left for a poster the host does not have", missing.exists());
    }
}
