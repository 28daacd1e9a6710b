package com.valdenix.cmstemplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A learn-material folder's downloads, opened by its route /cms/materialDownloadDetail with the folder's
 * materialId (as the download list opens it). A chapter downloaded from its preview (a finished download and the
 * file record the preview keeps) is listed as downloaded; tapping it opens its preview again. Deleting a chapter
 * asks first, then drops it from the page and from the records.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDetailActivityTest {

    private MaterialDao records;

    private DownloadDetailActivity open() throws Exception {
        records = DownloadedChapter.store(Study2Backend.start(), "u31", "F31", "高数讲义", "302", "导数");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cms/materialDownloadDetail").withString("materialId", "F31").navigation(caller);
        Intent route = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(DownloadDetailActivity.class, route).setup();
        DownloadDetailActivity screen = controller.get();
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

    /** The screen, ended after the test (its view model watches the app's download manager, which outlives it). */
    private ActivityController<DownloadDetailActivity> controller;

    @After
    public void forgetTheUser() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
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
