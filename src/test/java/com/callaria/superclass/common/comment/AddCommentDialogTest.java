package com.callaria.superclass.common.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.comment.R;
import com.callaria.superclass.common.comment.bean.CommentPreviewData;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The class comment dialog (AddCommentDialog) with a preview of all three sections: the main teacher, the lesson
 * and the counselor, each rated with its stars in the dialog's scrolling list; the commit button names what is
 * still missing and sends the comment once nothing is. Built as AddCommentDialogManager's fetchPreviewAndShowDialog
 * builds it from the preview (no caller of the app reaches that function: loadCommentPreview and
 * loadNewCommentDialog show CourseCommentDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class AddCommentDialogTest {

    private static final String PREVIEW = "{\"teacherComment\":{\"teacherNumber\":\"T1\",\"teacherName\":\"王老师\","
            + "\"teacherRole\":\"主讲老师\",\"title\":\"你对主讲老师满意吗\"},"
            + "\"assistantComment\":{\"teacherNumber\":\"A1\",\"teacherName\":\"李老师\",\"teacherRole\":\"二讲老师\","
            + "\"title\":\"你对二讲老师满意吗\"},"
            + "\"lessonComment\":{\"title\":\"你对这节课满意吗\",\"lessonTitle\":\"第3讲 分数的加减\","
            + "\"coinTipList\":[{\"type\":1,\"wordCountMin\":0,\"wordCountMax\":200,\"tip\":\"最多%d字\"}]}}";
    /** Four stars (80): above the scores that ask for an issue. */
    private static final int FOURTH = com.callaria.superclass.ui.R.id.starview_icon_fourth;
    private static final String SUBMIT = "/courseComment/lesson/submit";

    @Test
    public void theCommitButtonNamesTheUnratedSectionAndSendsOnceAllAreRated() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("courseComment/lesson/submit",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"coinNum\":5}}");
        try {
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AppCompatActivity page = controller.setup().get();
            AddCommentDialog dialog = new AddCommentDialog(page, new Gson().fromJson(PREVIEW, CommentPreviewData.class), 3);
            dialog.setClazzNumber("C1");
            dialog.setLectureId("L1");
            dialog.show();
            Button commit = dialog.findViewById(R.id.btn_commit);

            // nothing rated yet: the button asks for the lesson first (a tap sends nothing: see the count below)
            assertEquals(page.getString(R.string.addcomment_rate_lesson), commit.getText().toString());
            assertFalse(commit.isEnabled());
            SuperclassTestEnv.touch(commit);

            // the close asks first; its Ok keeps the dialog open for rating
            SuperclassTestEnv.touch(dialog.findViewById(R.id.iv_close));
            assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
            Dialog ask = ShadowDialog.getLatestDialog();
            SuperclassTestEnv.touch(ask.findViewById(R.id.customer_dialog_ok));
            assertFalse(ask.isShowing());
            assertTrue(dialog.isShowing());

            // the counselor's overall stars open its three rows, each rated too (one star is enough there); then the
            // lesson; the teacher is left unrated
            View counselor = dialog.findViewById(R.id.counselor_info_view);
            for (int row : new int[] {R.id.starview_total, R.id.starview_small_class, R.id.starview_problem, R.id.starview_replay}) {
                tap(star(counselor, row, com.callaria.superclass.ui.R.id.starview_icon_first));
            }
            tap(star(dialog.findViewById(R.id.course_info_view), R.id.starview_total, FOURTH));
            assertTrue(SuperclassTestEnv.await(() -> "请为主讲老师打分".equals(commit.getText().toString())));
            SuperclassTestEnv.touch(commit);

            tap(star(dialog.findViewById(R.id.teacher_info_view), R.id.starview_total, FOURTH));
            assertTrue(SuperclassTestEnv.await(() -> page.getString(R.string.str_submit).equals(commit.getText().toString())));
            SuperclassTestEnv.touch(commit);
            assertTrue(SuperclassTestEnv.await(() -> !dialog.isShowing()));
            // the one comment sent, with all three sections
            List<String> sent = env.backend.requests().stream().filter(r -> r.startsWith(SUBMIT)).collect(Collectors.toList());
            assertEquals(1, sent.size());
            assertTrue(sent.get(0), sent.get(0).contains("\"clazzLessonNumber\":\"L1\"") && sent.get(0).contains("\"teacherNumber\":\"T1\"")
                    && sent.get(0).contains("\"teacherNumber\":\"A1\"") && sent.get(0).contains("\"lessonComment\""));
        } finally {
            env.close();
        }
    }

    private static View star(View section, int row, int star) {
        return section.findViewById(row).findViewById(star);
    }

    /** Lets the last tap's answer settle, brings the view into sight as a finger scrolling the dialog does, and taps it. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        SuperclassTestEnv.touch(view);
    }
}
