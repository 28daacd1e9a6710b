/*
 * Opens the downloaded-lectures page for course V1 with two stored lectures of known byte size,
 * then exercises its listing, long-press deletion and manage mode. A long press opens a confirm
 * dialog whose button is located by its text with a recursive view search. After confirming, the
 * list shrinks to one row and DataSet no longer returns L1. The head bar's right text then
 * switches the page into manage mode, showing the delete container and swapping its label.
 */
package com.callaria.superclass.offline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.persistence.dao.DownloadDao;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.header.HeadBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LectureDownloadedActivityTest {

    /**
     * Stores a lecture record for U1 of course V1 with the given byte size and creates an empty
     * file at the record's video path.
     */
    private static void downloaded(SuperclassTestEnv env, String lectureId, long size) throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.setUserId("U1");
        info.setVideoId("V1");
        info.setTitle("春季数学");
        info.setCourseType("gt");
        info.setLiveType(DownloadInfo.TYPE_LIVE_GSX);
        info.setLectureId(lectureId);
        info.setStatus(8);
        info.setFileSize(size);
        File video = new File(info.getNewVideoFilePath());
        video.getParentFile().mkdirs();
        video.createNewFile();
        new DownloadDao(env.app).save(info);
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string exactly;
     * it returns the first match in child order, or null, so a caller that clicks the result fails
     * if the text is absent.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // A matching TextView has already returned; any other view is searched further only when
        // it is a ViewGroup.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCourseListsItsLecturesAndALongPressDeletesOne() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            SignInUser.getInstance().setUserId("U1");
            SignInUser.getInstance().setSessionId("SID1");
            env.app.getSharedPreferences("courser_common", 0).edit().putBoolean("offline_move_download", true).commit();
            new DownloadDao(env.app).deleteAll();
            downloaded(env, "L1", 1048576);
            downloaded(env, "L2", 2097152);
            // Called after the records are saved and U1 is signed in, so DataSet reads this state.
            DataSet.init();
            // As the download center's downloaded tab opens it (navigateToLectureDownloaded).
            Intent intent = new Intent(env.app, LectureDownloadedActivity.class)
                    .putExtra(LectureDownloadedActivity.COURSE_ID, "V1").putExtra(LectureDownloadedActivity.COURSE_TITLE, "春季数学")
                    .putExtra(LectureDownloadedActivity.CLASS_NUMBER, "C1").putExtra(LectureDownloadedActivity.IS_VALDENIX, true);
            LectureDownloadedActivity page = Robolectric.buildActivity(LectureDownloadedActivity.class, intent).setup().get();
            ListView list = page.findViewById(R.id.lecturedownload_listview);
            // Both lectures belong to V1, so two rows are awaited.
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getCount() == 2));
            View second = list.getAdapter().getView(1, null, list);
            // 2097152 bytes / 1048576 = 2, shown with two decimals as 2.00 M.
            assertEquals("2.00 M", ((TextView) second.findViewById(R.id.lecturedownloaditemview_file_count_view)).getText().toString());

            View first = list.getAdapter().getView(0, null, list);
            // The listener is called directly for position 0, the row of lecture L1.
            list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
            Dialog confirm = ShadowDialog.getLatestDialog();
            // The dialog's decor view is searched for the confirm button by its exact text.
            find(confirm.getWindow().getDecorView(), "确认删除").performClick();
            // Row removal happens asynchronously, so it is awaited before checking that only L1
            // left the store.
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getCount() == 1));
            assertTrue(DataSet.getDownloadByLectureId("L1").isEmpty());
            assertEquals(1, DataSet.getDownloadByLectureId("L2").size());

            // the head bar's 管理 picks lectures to delete
            TextView manage = ((HeadBar) page.findViewById(com.callaria.superclass.offline.R.id.lecturedownload_headbar)).getRightTextView();
            assertEquals(page.getString(com.callaria.superclass.offline.R.string.str_title_manage), manage.getText().toString());
            assertTrue(SuperclassTestEnv.seen(manage));
            // After the tap, the delete container shows and the label changes from manage to
            // complete.
            SuperclassTestEnv.touch(manage);
            assertEquals(View.VISIBLE, page.findViewById(com.callaria.superclass.offline.R.id.coursedownloadfragment_delete_container).getVisibility());
            assertEquals(page.getString(com.callaria.superclass.offline.R.string.str_title_complete), manage.getText().toString());
        } finally {
            SignInUser.getInstance().setSessionId(null);
            SignInUser.getInstance().setUserId(null);
            env.close();
        }
    }
}
