package com.callaria.superclass.homework.errorbook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ErrorBookExercisePreviewActivityTest {

    private static final String CHECKED = "[{\"homeworkQuestionId\":\"Q1\",\"questionStem\":[{\"type\":3,\"text\":\"1/2 + 1/3 = ?\"}],"
            + "\"questionAnswer\":[{\"type\":3,\"text\":\"5/6\"}]}]";

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theCheckedQuestionsOpenThePreviewAndItsPdfIsMade() throws Exception {
        env = new SuperclassTestEnv();
        env.useToggles("exam", null);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        // what the error book list does when a PDF form (1: each question with its answer) is picked for the checked questions
        ErrorBookExercisePreviewActivity.start(list, CHECKED, 1, "五年级数学");

        Intent screen = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ErrorBookExercisePreviewActivity.class.getName(), screen.getComponent().getClassName());
        ErrorBookExercisePreviewActivity preview = Robolectric.buildActivity(ErrorBookExercisePreviewActivity.class, screen).setup().get();
        assertFalse(preview.isFinishing());

        // the PDF's end: Robolectric's PdfDocument writes no file, so the preview says it can't open it
        assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("打开pdf文件异常", toastText());
        // the questions were all at hand, so none was fetched
        assertTrue(details().isEmpty());
    }

    @Test
    public void withAllCheckedTheRemainingQuestionsAreFetchedTenAPage() throws Exception {
        env = new SuperclassTestEnv("mic-wrong/v2/listQuestionDetail", "{\"code\":0,\"msg\":\"\",\"data\":"
                + "[{\"homeworkQuestionId\":\"Q2\",\"questionStem\":[{\"type\":3,\"text\":\"2 + 2 = ?\"}]}]}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            ids.add("W" + i);
        }

        // all checked while the list still has pages to load: the preview gets every id, from the list's next page on
        ErrorBookExercisePreviewActivity.start(list, CHECKED, 1, "五年级数学", true, 0, ids, "LEC-3");
        Robolectric.buildActivity(ErrorBookExercisePreviewActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup();

        assertTrue(SuperclassTestEnv.await(() -> details().size() == 2));
        List<String> pages = details();
        assertTrue(pages.get(0), pages.get(0).contains("\"ids\":[\"W1\",\"W2\",\"W3\",\"W4\",\"W5\",\"W6\",\"W7\",\"W8\",\"W9\",\"W10\"]"));
        assertTrue(pages.get(0), pages.get(0).contains("\"clazzLessonNumber\":\"LEC-3\""));
        assertTrue(pages.get(1), pages.get(1).contains("\"ids\":[\"W11\",\"W12\"]"));
        // the last page builds the PDF: its end comes before the test's, or it would land in the next test
        assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("打开pdf文件异常", toastText());
    }

    @Test
    public void goingOnAfterBackPutsEachFetchedQuestionInThePdfOnce() throws Exception {
        env = new SuperclassTestEnv("mic-wrong/v2/listQuestionDetail", "{\"code\":0,\"msg\":\"\",\"data\":"
                + "[{\"homeworkQuestionId\":\"Q2\",\"questionStem\":[{\"type\":3,\"text\":\"2 + 2 = ?\"}]}]}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            ids.add("W" + i);
        }
        ErrorBookExercisePreviewActivity.start(list, CHECKED, 1, "五年级数学", true, 0, ids, "LEC-3");
        ErrorBookExercisePreviewActivity preview = Robolectric.buildActivity(ErrorBookExercisePreviewActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();

        // Back while the pages load, then the dialog's go-on: the pages are fetched again from the first
        preview.findViewById(R.id.headbar_left_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.callaria.superclass.ui.R.id.customer_dialog_ok).performClick();

        assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != null));
        // the checked question and one question from each of the two pages
        List<?> questions = ReflectionHelpers.getField(preview, "mDataList");
        assertEquals(3, questions.size());
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.callaria.superclass.ui.R.id.toast_tip_text)).getText().toString();
    }

    private List<String> details() {
        return env.backend.requests().stream().filter(r -> r.startsWith("/mic-wrong/v2/listQuestionDetail")).collect(Collectors.toList());
    }
}
