package com.valdenix.filereader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.filereader.R;
import com.valdenix.study2.Study2Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.LocalBackend;

/**
 * The document browser, opened by its route /fileBrowse/FileBrowseActivity with the fileUrl and fileName a
 * material's page gives. It downloads the document into the app's material folder; with no reader engine on the
 * device (the TBS stand-in never loads) it offers to open the file in another app. A link that isn't http fails
 * without a download and offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowseActivityTest {

    private static FileBrowseActivity open(String fileUrl, String fileName) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/fileBrowse/FileBrowseActivity")
                .withString("fileUrl", fileUrl).withString("fileName", fileName).navigation(caller);
        Intent route = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(FileBrowseActivity.class, route).setup().get();
    }

    private static String hint(FileBrowseActivity screen) {
        return ((TextView) screen.findViewById(com.callaria.superclass.ui.R.id.tv_empty_hint)).getText().toString();
    }

    @Test
    public void theDocumentIsDownloadedAndOfferedToAnotherApp() throws Exception {
        LocalBackend backend = Study2Backend.start();
        backend.store("/files/notes.pdf", "%PDF-1.4 notes");

        FileBrowseActivity screen = open(backend.url() + "/files/notes.pdf", "讲义.pdf");

        assertTrue(SuperclassTestEnv.await(() -> hint(screen).contains("暂不可以打开此类文件")));
        assertTrue(hint(screen).startsWith("讲义.pdf\n"));
        assertEquals(View.GONE, screen.findViewById(R.id.fr_download_container).getVisibility());
        File[] saved = screen.getExternalFilesDir("valdenixMaterial/pdf").listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("讲义"));
        assertEquals("%PDF-1.4 notes", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));

        // the head bar's right offers it to another app again (the offer ends in its "install WPS" toast here: the
        // test's external files lie outside the file provider's roots)
        View share = screen.findViewById(com.callaria.superclass.ui.R.id.headbar_right_btn);
        assertTrue(SuperclassTestEnv.seen(share));
        int offers = ShadowToast.shownToastCount();
        SuperclassTestEnv.touch(share);
        assertEquals(offers + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aLinkThatIsNotHttpFailsWithoutDownloading() throws Exception {
        LocalBackend backend = Study2Backend.start();
        int before = backend.requests().size();

        FileBrowseActivity screen = open("ftp://example/notes.pdf", "讲义.pdf");

        assertTrue(SuperclassTestEnv.await(() -> screen.findViewById(com.callaria.superclass.ui.R.id.btn_empty_action).getVisibility() == View.VISIBLE));
        assertEquals(screen.getString(com.callaria.superclass.ui.R.string.gtui_error), hint(screen));
        assertEquals(before, backend.requests().size());
    }
}
