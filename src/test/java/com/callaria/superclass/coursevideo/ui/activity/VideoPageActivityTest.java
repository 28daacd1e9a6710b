/*
 * Checks the recorded-class page opened by route: choosing a subject in its filter loads that
 * subject's video classes, and the first card's title and teacher layout are verified. The env
 * serves two endpoints, the subject filter and the class page, so the subject labels and the list
 * both come from canned answers. Because loading is asynchronous, the test polls with
 * SuperclassTestEnv.await before each check.
 */
package com.callaria.superclass.coursevideo.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPageActivityTest {

    @Test
    public void pickingASubjectListsItsVideoClasses() throws Exception {
        // The filter answer lists two subjects; the page answer holds one unfinished and one
        // finished class, so the list should show two cards.
        SuperclassTestEnv env = new SuperclassTestEnv(
                "studyCenter/v1/user/videoClazz/filter", "{\"code\":0,\"data\":{\"subjectInfoList\":["
                        + "{\"name\":\"数学\",\"subjectId\":2},{\"name\":\"语文\",\"subjectId\":1}]}}",
                "studyCenter/v1/user/videoClazz/page", "{\"code\":0,\"data\":{\"hasMore\":false,"
                        + "\"unfinishedVideoClazzList\":[{\"videoClazzInfo\":{\"clazzName\":\"语文录播课一\",\"schoolYear\":\"2024\","
                        + "\"season\":\"秋季\",\"teacherInfo\":{\"counselor\":{\"teacherName\":\"王老师\"},"
                        + "\"lecturers\":[{\"teacherName\":\"李老师\"}]}}}],"
                        + "\"finishedVideoClazzList\":[{\"videoClazzInfo\":{\"clazzName\":\"语文录播课二\"}}]}}");
        try {
            // Route /study/VideoPageActivity (the study centre opens it without extras).
            ARouter.getInstance().build("/study/VideoPageActivity").navigation(env.app);
            // The route is navigated with the application as context, so the started intent is
            // read from the application's shadow.
            VideoPageActivity page = Robolectric.buildActivity(VideoPageActivity.class, shadowOf(env.app).getNextStartedActivity()).setup().get();
            ViewGroup labels = page.findViewById(R.id.video_label_container);
            // the subject filter offers the subjects of the filter answer
            SuperclassTestEnv.await(() -> {
                // The subject button is clicked on each poll until both labels exist, because the
                // filter answer may not have arrived when the first click happens.
                page.findViewById(R.id.subject_container).performClick();
                return labels.getChildCount() == 2;
            });

            // The second label is the second subject in the filter answer, and the subject text
            // checked below must match it.
            labels.getChildAt(1).performClick();
            SimplePullRecyclerView<?> list = page.findViewById(R.id.recycle_view);
            // 2 = the one unfinished class plus the one finished class in the page answer.
            SuperclassTestEnv.await(() -> list.getSimpleAdapter().getItemCount() == 2);

            assertEquals("语文", ((TextView) page.findViewById(R.id.tv_subject)).getText().toString());
            assertEquals(2, list.getSimpleAdapter().getItemCount());
            // the first card's title: the class's year, season and name
            TextView title = page.findViewById(R.id.study_center_list_item_title);
            // findViewById on the page returns the first view with this id, which is taken as the
            // first card's title.
            String text = title.getText().toString();
            // Passing the text as the assertion message shows the actual title if it lacks the
            // year, season or name.
            assertTrue(text, text.contains("2024") && text.contains("秋季") && text.contains("语文录播课一"));
            // its lecturer and tutor side by side, each name with its role beside it
            View lecturer = page.findViewById(R.id.lecturer_teacher_container);
            View tutor = page.findViewById(R.id.counselor_teacher_container);
            // A lecturer width above 0 shows layout has run; the tutor starting at or right of the
            // lecturer's right edge, at the same top, means they sit side by side.
            assertTrue(lecturer.getWidth() > 0 && tutor.getLeft() >= lecturer.getRight() && tutor.getTop() == lecturer.getTop());
            // The tutor container reuses the lecturer item's ids, so these find the tutor's own
            // name and role label, and the role must start at or right of the name.
            assertTrue(tutor.findViewById(R.id.lecturer_teacher_name_description).getLeft()
                    >= tutor.findViewById(R.id.lecturer_teacher_name).getRight());
        } finally {
            env.close();
        }
    }
}
