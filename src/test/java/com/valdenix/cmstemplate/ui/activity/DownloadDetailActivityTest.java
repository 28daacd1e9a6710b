package com.valdenix.cmstemplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.persistence.dao.MaterialDao;
import com.callaria.superclass.persistence.entity.MaterialEntity;
import com.ixtavan.gtdownloader.GTDownloadManager;
import com.valdenix.cmstemplate.R;
import com.valdenix.study2.Study2Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.LocalBackend;

/**
 * A learn-material folder's downloads, opened by its route /cms/materialDownloadDetail with the folder's
 * materialId (as the download list opens it). A chapter downloaded from its preview (a finished download and the
 * file record the preview keeps) is listed as downloaded; tapping it opens its preview again. Deleting a chapter
 * asks first, then drops it from the page and from the records.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDetailActivityTest {

    private static final String CHAPTER = "{\"chapterId\":\"302\",\"materialCoverUrl\":\"\",\"materialId\":\"F31\","
            + "\"materialTitle\":\"高数讲义\",\"sortNumber\":2,\"chapterCount\":3,\"title\":\"导数\",\"type\":\"3\","
            + "\"url\":\"%s/files/302.pdf\"}";

    private MaterialDao records;

    private DownloadDetailActivity open() throws Exception {
        LocalBackend backend = Study2Backend.start();
        backend.store("/files/302.pdf", "%PDF-1.4 derivative");
        SignInUser.getInstance().setUserId("u31");
        // what the preview's download leaves: a finished download and the chapter's file record
        Application app = RuntimeEnvironment.getApplication();
        GTDownloadManager downloads = new GTDownloadManager(app.getContentResolver(), app.getPackageName());
        long id = downloads.enqueue(new GTDownloadManager.Request(Uri.parse(backend.url() + "/files/302.pdf"))
                .setDestinationInAppDir("LearnMaterial/F31/", "302.pdf"));
        assertTrue(SuperclassTestEnv.await(() -> downloads.queryDownloadStatus(id) == DownloadManager.STATUS_SUCCESSFUL));
        records = new MaterialDao(app);
        // the records outlive a test (the app's database helper is shared): start from none for this folder
        records.delete(records.getChaptersByFolder("u31", "learn_material", "F31"));
        records.save(MaterialEntity.buildFileRecord("u31", "302", "learn_material", "F31",
                String.format(CHAPTER, backend.url()), id));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cms/materialDownloadDetail").withString("materialId", "F31").navigation(caller);
        Intent route = shadowOf(caller).getNextStartedActivity();
        DownloadDetailActivity screen = Robolectric.buildActivity(DownloadDetailActivity.class, route).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 1));
        // past the rows' click guard (a tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return screen;
    }

    /** The page's own view of that id (the rows hold views of the same ids). */
    private static TextView header(DownloadDetailActivity screen, int id) {
        ViewGroup page = (ViewGroup) screen.findViewById(R.id.recycler).getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == id) {
                return (TextView) page.getChildAt(i);
            }
        }
        return null;
    }

    private static View row(DownloadDetailActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView;
    }

    @After
    public void forgetTheUser() {
        SignInUser.getInstance().setUserId("");
    }

    @Test
    public void aDownloadedChapterIsListedAndOpensItsPreview() throws Exception {
        DownloadDetailActivity screen = open();

        assertEquals("高数讲义", header(screen, R.id.tv_name).getText().toString());
        assertEquals(screen.getString(R.string.cms_download_detail_has_downloaded, 1),
                header(screen, R.id.tv_downloaded_count).getText().toString());
        row(screen).performClick();

        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(MaterialPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("302", preview.getStringExtra("chapterId"));
        assertEquals("导数", preview.getStringExtra("title"));
        assertEquals("F31", preview.getStringExtra("materialId"));
        assertTrue(preview.getStringExtra("fileUrl").endsWith("/files/302.pdf"));
    }

    @Test
    public void deletingAChapterAsksThenDropsItsRecord() throws Exception {
        DownloadDetailActivity screen = open();

        row(screen).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.callaria.superclass.ui.R.id.customer_dialog_ok).performClick();

        assertTrue(SuperclassTestEnv.await(() -> screen.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE));
        assertTrue(SuperclassTestEnv.await(() -> records.getChaptersByFolder("u31", "learn_material", "F31").isEmpty()));
    }
}
