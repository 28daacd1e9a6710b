/*
 * Exercises the chapter preview screen against a local backend that each test starts. open()
 * stores the folder answer with a chosen download count and the chapter's document, and sets the
 * user. It clears that user's stored records for the folder, routes to the screen with ARouter and
 * builds it from the started Intent. The tests then press download, open the catalogue from the
 * head bar, or pick another chapter. They check the button text, the MaterialDao records and the
 * folder as the backend keeps it. The user id is reset after each test.
 */
package com.valdenix.cmstemplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.persistence.dao.MaterialDao;
import com.valdenix.cmstemplate.R;
import com.valdenix.study2.Study2Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.LocalBackend;
import com.callaria.superclass.persistence.entity.MaterialEntity;

/**
 * A learn-material chapter's preview, opened by its route /cms/materialPreview with the extras the
 * learn_material_detail deep link (type 2) gives. It loads the chapter's document; "download" records the
 * chapter against the folder's download limit and keeps it (a file record with the document's download), and the
 * button then offers the export. With the folder's downloads used up the button says so and downloads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialPreviewActivityTest {

    /**
     * Folder answer template. %d fills hasLoadCount and loadMaxCount is 2, so open(0) leaves
     * downloads and open(2) leaves none. A successful download is expected to move the stored
     * count from 0 to 1.
     */
    private static final String FOLDER = "{\"code\":0,\"data\":{\"folderMaterialInfo\":{\"folderNumber\":\"F34\","
            + "\"name\":\"复变函数\",\"allCount\":3,\"hasLoadCount\":%d,\"loadMaxCount\":2},\"list\":[]}}";

    /**
     * Set by open(), which every test calls first, so folder() and the later stubs use that test's
     * backend.
     */
    private LocalBackend backend;
    /**
     * The stored chapter records, read to see whether a download was recorded.
     */
    private MaterialDao records;

    private MaterialPreviewActivity open(int hasLoadCount) throws Exception {
        backend = Study2Backend.start();
        backend.store("/news-service/material/h5/detailList", String.format(FOLDER, hasLoadCount));
        // The fileUrl extra below points at this stored path, so this body is the chapter's
        // document.
        backend.store("/files/341.pdf", "%PDF-1.4 residues");
        // Set before the records are cleared and read, since they are looked up under u34.
        SignInUser.getInstance().setUserId("u34");
        records = new MaterialDao(RuntimeEnvironment.getApplication());
        // the records outlive a test (the app's database helper is shared): start from none for this folder
        records.delete(records.getChaptersByFolder("u34", "learn_material", "F34"));
        // A plain activity serves as the navigation caller, so its shadow can hand back the Intent
        // the route started.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The chapter id 341 and folder F34 are the keys the records are later checked under, and
        // fileUrl points at the stored document.
        ARouter.getInstance().build("/cms/materialPreview")
                .withString("fileUrl", backend.url() + "/files/341.pdf").withString("title", "留数定理")
                .withString("materialId", "F34").withString("chapterId", "341").withInt("sortNumber", 1)
                .withInt("chapterCount", 3).withString("materialCoverUrl", "").withString("materialTitle", "复变函数")
                .withString("categoryIds", "[7]").navigation(caller);
        Intent route = shadowOf(caller).getNextStartedActivity();
        // The screen is built from the routed Intent, so it gets exactly the extras above.
        MaterialPreviewActivity screen = Robolectric.buildActivity(MaterialPreviewActivity.class, route).setup().get();
        // the document is loaded (with no reader engine it is offered to other apps; the reader reports its
        // download) and the button is shown
        TextView reader = screen.findViewById(com.callaria.superclass.ui.R.id.tv_empty_hint);
        // Both conditions must hold together: the reader's fallback hint text and the download
        // group shown.
        assertTrue(SuperclassTestEnv.await(() -> reader.getText().toString().contains("暂不可以打开此类文件")
                && screen.findViewById(R.id.cms_group_download).getVisibility() == View.VISIBLE));
        // past the button's click guard (a tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    @After
    public void forgetTheUser() {
        // Runs after every test, failed ones included, so a later test does not inherit u34.
        SignInUser.getInstance().setUserId("");
    }

    /** The folder as the backend keeps it. */
    private String folder() {
        try {
            // The path is read without the leading slash that was used when storing it.
            return backend.document("news-service/material/h5/detailList");
        } catch (java.io.IOException e) {
            // The checked exception is wrapped so folder() needs no throws clause and can sit
            // inside await's condition.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Tests compare this text with string resources to tell the button's state.
     */
    private static String button(Activity screen) {
        return ((TextView) screen.findViewById(R.id.cms_tv_material_download)).getText().toString();
    }

    @Test
    public void downloadingRecordsAndKeepsTheChapter() throws Exception {
        MaterialPreviewActivity screen = open(0);
        // With one of two downloads used up front at 0, the button offers a download.
        assertEquals(screen.getString(R.string.cms_material_download), button(screen));

        screen.findViewById(R.id.cms_tv_material_download).performClick();
        // Idling the main looper for two seconds lets the work posted after the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // After the download the same button offers the export.
        assertEquals(screen.getString(R.string.cms_material_export), button(screen));
        // open() cleared the folder's records, so this record for 341 comes from this download.
        assertNotNull(records.getChapterById("u34", "learn_material", "F34", "341"));
        // The backend's folder count goes from 0 to 1.
        assertTrue(SuperclassTestEnv.await(() -> folder().contains("\"hasLoadCount\":1")));
    }

    /** The head bar's right opens the catalogue, which lists the folder's chapters under its title. */
    @Test
    public void theHeadBarsRightOpensTheCatalogTitlingItsChapters() throws Exception {
        MaterialPreviewActivity screen = open(0);
        // The catalogue list is stored after open() but before the head bar is touched, so it is
        // there when the dialog loads it.
        backend.store("/news-service/material/h5/previewList", "{\"code\":0,\"data\":{\"list\":["
                + "{\"fileName\":\"留数定理\",\"sortNumber\":1,\"fileType\":3,\"id\":341,\"folderNumber\":\"F34\",\"status\":1},"
                + "{\"fileName\":\"共形映射\",\"sortNumber\":2,\"fileType\":3,\"id\":342,\"folderNumber\":\"F34\",\"status\":1}],"
                + "\"pager\":{\"total\":2}}}");
        View catalog = screen.findViewById(com.callaria.superclass.ui.R.id.headbar_right_btn);
        assertTrue(SuperclassTestEnv.seen(catalog));

        SuperclassTestEnv.touch(catalog);

        // The dialog is looked up by its tag once it has been added.
        assertTrue(SuperclassTestEnv.await(() ->
                screen.getSupportFragmentManager().findFragmentByTag("MaterialCatalogDialog") != null));
        DialogFragment catalogue = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MaterialCatalogDialog");
        ViewGroup chapters = catalogue.requireView().findViewById(R.id.cms_rv_material_catalog);
        // Both stored chapters must appear as rows and the list must be visible.
        assertTrue(SuperclassTestEnv.await(() -> chapters.getChildCount() == 2 && chapters.isShown()));

        TextView title = catalogue.requireView().findViewById(R.id.cms_tv_material_catalog);
        assertTrue(SuperclassTestEnv.seen(title));
        assertTrue(title.getText().length() > 0);
        // The title's bottom is no lower than the list's top, each measured as a position in its
        // own parent.
        assertTrue(title.getBottom() <= chapters.getTop());
    }

    @Test
    public void withTheDownloadsUsedUpNothingIsDownloaded() throws Exception {
        // hasLoadCount 2 equals loadMaxCount 2, so no downloads remain.
        MaterialPreviewActivity screen = open(2);
        assertTrue(SuperclassTestEnv.await(() ->
                screen.getString(R.string.cms_material_insufficient_download_balance).equals(button(screen))));
        assertEquals(screen.getString(R.string.cms_material_insufficient_download_balance), button(screen));

        // The click still reaches the button, so what it does with no downloads left is checked.
        screen.findViewById(R.id.cms_tv_material_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Nothing changed: the button keeps its text and no record for 341 exists.
        assertEquals(screen.getString(R.string.cms_material_insufficient_download_balance), button(screen));
        assertNull(records.getChapterById("u34", "learn_material", "F34", "341"));
    }

    /** A chapter picked in the catalogue is the one recorded on download: its record keeps that chapter's document. */
    @Test
    public void aChapterPickedInTheCatalogIsRecordedWithItsOwnDocument() throws Exception {
        MaterialPreviewActivity screen = open(0);
        // A second document with a different body, so the record can be told apart from 341's.
        backend.store("/files/342.pdf", "%PDF-1.4 conformal maps");
        // Each catalogue entry carries its own fileUrl, so picking one can load that chapter's
        // document.
        backend.store("/news-service/material/h5/previewList", "{\"code\":0,\"data\":{\"list\":["
                + "{\"fileName\":\"留数定理\",\"sortNumber\":1,\"fileType\":3,\"id\":341,\"folderNumber\":\"F34\",\"status\":1,"
                + "\"fileUrl\":\"" + backend.url() + "/files/341.pdf\"},"
                + "{\"fileName\":\"共形映射\",\"sortNumber\":2,\"fileType\":3,\"id\":342,\"folderNumber\":\"F34\",\"status\":1,"
                + "\"fileUrl\":\"" + backend.url() + "/files/342.pdf\"}],"
                + "\"pager\":{\"total\":2}}}");
        SuperclassTestEnv.touch(screen.findViewById(com.callaria.superclass.ui.R.id.headbar_right_btn));
        assertTrue(SuperclassTestEnv.await(() ->
                screen.getSupportFragmentManager().findFragmentByTag("MaterialCatalogDialog") != null));
        DialogFragment catalogue = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MaterialCatalogDialog");
        ViewGroup chapters = catalogue.requireView().findViewById(R.id.cms_rv_material_catalog);
        assertTrue(SuperclassTestEnv.await(() -> chapters.getChildCount() == 2 && chapters.isShown()));

        // Touching the second row picks chapter 342.
        SuperclassTestEnv.touch(chapters.getChildAt(1));

        // the second chapter's document is loaded and the reader reports it (the button shows again)
        TextView reader = screen.findViewById(com.callaria.superclass.ui.R.id.tv_empty_hint);
        // The hint must carry the second chapter's name along with the fallback text, so the newly
        // picked document is the one shown.
        assertTrue(SuperclassTestEnv.await(() -> reader.getText().toString().contains("共形映射")
                && reader.getText().toString().contains("暂不可以打开此类文件")
                && screen.findViewById(R.id.cms_group_download).getVisibility() == View.VISIBLE));
        // The button offers a download again for the new chapter.
        assertEquals(screen.getString(R.string.cms_material_download), button(screen));

        SuperclassTestEnv.touch(screen.findViewById(R.id.cms_tv_material_download));

        // The record is keyed by 342, not by the 341 the screen was opened with.
        assertTrue(SuperclassTestEnv.await(() -> records.getChapterById("u34", "learn_material", "F34", "342") != null));
        MaterialEntity record = records.getChapterById("u34", "learn_material", "F34", "342");
        // The assertion message shows the extra data if it does not name the second document's
        // path.
        assertTrue(record.getExtraData(), record.getExtraData().contains("/files/342.pdf"));
        // One download in all, so the count goes from 0 to 1.
        assertTrue(SuperclassTestEnv.await(() -> folder().contains("\"hasLoadCount\":1")));
    }
}
