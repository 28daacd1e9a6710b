package com.ixtavan.gtdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.callaria.superclass.SuperclassTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The download service, started as the download module starts it: it reads every row of the download provider, hands a
 * download left running (its process ended mid-way) back to the provider's runner, which fetches the file again, tells
 * of the finished download in a notification, and removes a download marked deleted with its file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void resumesALeftDownloadAndRemovesADeletedOne() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            env.backend.store("/files/book.pdf", "PAGES-OF-THE-BOOK");
            env.backend.store("/files/old.pdf", "OLD");
            GTDownloadManager downloads = new GTDownloadManager(env.app.getContentResolver(), env.app.getPackageName());
            downloads.setAccessAllDownloads(true);
            long book = downloads.enqueue(new GTDownloadManager.Request(env.backend.url() + "/files/book.pdf")
                    .setTitle("绘本").setDestinationInAppDir("books", "book.pdf"));
            long old = downloads.enqueue(new GTDownloadManager.Request(env.backend.url() + "/files/old.pdf")
                    .setTitle("旧绘本").setDestinationInAppDir("books", "old.pdf"));
            assertTrue(SuperclassTestEnv.await(() -> downloads.getDownloadProgress(book).getStatus() == GTDownloads.STATUS_SUCCESS
                    && downloads.getDownloadProgress(old).getStatus() == GTDownloads.STATUS_SUCCESS));
            File bookFile = new File(downloads.getDownloadedFilePath(book));
            File oldFile = new File(downloads.getDownloadedFilePath(old));

            // as the app's process left them: the book's download cut off while running, the old one marked deleted
            Files.write(bookFile.toPath(), "PAGES".getBytes(StandardCharsets.UTF_8));
            ContentValues running = new ContentValues();
            running.put(GTDownloads.COLUMN_STATUS, GTDownloads.STATUS_RUNNING);
            running.put(GTDownloads.COLUMN_CURRENT_BYTES, 5);
            env.app.getContentResolver().update(downloads.getDownloadUri(book), running, null, null);
            ContentValues deleted = new ContentValues();
            deleted.put(GTDownloads.COLUMN_DELETED, 1);
            env.app.getContentResolver().update(downloads.getDownloadUri(old), deleted, null, null);
            int fetched = env.backend.requests().size();

            Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);

            assertTrue(SuperclassTestEnv.await(() -> downloads.getDownloadProgress(book).getStatus() == GTDownloads.STATUS_SUCCESS
                    && downloads.getDownloadProgress(old) == null));
            assertEquals("PAGES-OF-THE-BOOK", new String(Files.readAllBytes(bookFile.toPath()), StandardCharsets.UTF_8));
            assertEquals("/files/book.pdf", env.backend.requests().get(fetched).split(" ")[0]);
            assertEquals(fetched + 1, env.backend.requests().size());
            assertFalse(oldFile.exists());
            NotificationManager notifications = (NotificationManager) env.app.getSystemService(Context.NOTIFICATION_SERVICE);
            // the running download's progress notification comes first, then the finished one in its place
            assertTrue(SuperclassTestEnv.await(() -> shadowOf(notifications).getNotification((int) book) != null
                    && "下载完成".contentEquals(shadowOf(shadowOf(notifications).getNotification((int) book)).getContentText())));
            assertEquals("绘本", shadowOf(shadowOf(notifications).getNotification((int) book)).getContentTitle().toString());
        } finally {
            env.close();
        }
    }
}
