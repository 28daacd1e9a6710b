package com.valdenix.cmstemplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
 * The learn-material downloads, opened by its route /cms/materialDownloadList (as the
 * learn_material_download_manager deep link opens it). With nothing downloading it shows the downloaded tab,
 * where a folder with a finished chapter is listed and opens the folder's downloads. In manage mode a picked
 * folder is deleted (after asking) with its records.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {

    private MaterialDao records;

    private DownloadListActivity open() throws Exception {
        records = DownloadedChapter.store(Study2Backend.start(), "u32", "F32", "线代讲义", "321", "矩阵");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cms/materialDownloadList").navigation(caller);
        Intent route = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(DownloadListActivity.class, route).setup();
        DownloadListActivity screen = controller.get();
        assertTrue(SuperclassTestEnv.await(() -> downloaded(screen) != null
                && downloaded(screen).getAdapter() != null && downloaded(screen).getAdapter().getItemCount() == 1));
        // laid out, the pager settles on the downloaded page (and tells the view model); and past the click
        // guards (a tap within 600 ms of the clock's start is dropped)
        View window = screen.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** The screen, ended after the test (its view model watches the app's download manager, which outlives it). */
    private ActivityController<DownloadListActivity> controller;

    @After
    public void forgetTheUser() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SignInUser.getInstance().setUserId("");
    }

    /** The downloaded tab's list (the pager's second page). */
    private static RecyclerView downloaded(DownloadListActivity screen) {
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f1");
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler);
    }

    private static View folder(DownloadListActivity screen) {
        RecyclerView list = downloaded(screen);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aDownloadedFolderIsListedAndOpensItsDownloads() throws Exception {
        DownloadListActivity screen = open();

        View folder = folder(screen);
        assertEquals("线代讲义", ((TextView) folder.findViewById(R.id.tv_title)).getText().toString());
        folder.performClick();

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("F32", detail.getStringExtra("materialId"));
    }

    @Test
    public void aFolderPickedInManageModeIsDeletedAfterAsking() throws Exception {
        DownloadListActivity screen = open();

        screen.findViewById(R.id.tv_manage).performClick();
        assertTrue(SuperclassTestEnv.await(() -> "完成".contentEquals(((TextView) screen.findViewById(R.id.tv_manage)).getText())));
        assertTrue(SuperclassTestEnv.await(() -> folder(screen).findViewById(R.id.check_box).getVisibility() == View.VISIBLE));
        folder(screen).performClick();
        View delete = ((View) downloaded(screen).getParent()).findViewById(R.id.btn_delete);
        assertTrue(SuperclassTestEnv.await(delete::isEnabled));
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.callaria.superclass.ui.R.id.customer_dialog_ok).performClick();

        assertTrue(SuperclassTestEnv.await(() -> records.getChaptersByFolder("u32", "learn_material", "F32").isEmpty()));
        assertTrue(SuperclassTestEnv.await(() -> downloaded(screen).getVisibility() == View.GONE));
    }
}
