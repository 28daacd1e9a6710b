package com.callaria.superclass.courser.comment.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.courser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    private SuperclassTestEnv env;

    @After
    public void tearDown() {
        env.close();
    }

    @Test
    public void lecturePreviewFillsTheTeacherRows() throws Exception {
        env = new SuperclassTestEnv("courseComment/comment/preview",
                "{\"code\":0,\"status\":0,\"data\":{\"teacherBottom\":{\"teacherName\":\"王老师\","
                + "\"teacherNumber\":\"T9\",\"marking\":0,\"teacherRole\":\"\"},\"counselorInfo\":{\"teacherName\":\"李老师\","
                + "\"marking\":0,\"teacherRole\":\"班主任\"}}}");

        // The extras of route /courser/CommentActivity, as DeepLinkActionConfig sends them for a lecture.
        Intent intent = new Intent(env.app, CommentActivity.class)
                .putExtra("type", 1).putExtra("clazz_number", "C1").putExtra("lecture_id", "L1");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        TextView firstName = activity.findViewById(R.id.commentactivity_first_teacher_name);
        SuperclassTestEnv.await(() -> firstName.getText().length() > 0);

        String request = env.backend.requests().stream().filter(r -> r.startsWith("/courseComment/comment/preview ")).findFirst().orElse("");
        assertTrue(request, request.contains("clazzNumber=C1") && request.contains("lessonNumber=L1") && request.contains("type=1"));
        assertEquals("王老师", firstName.getText().toString());
        // No role from the server: the card's default for the main teacher.
        assertEquals("主讲老师", ((TextView) activity.findViewById(R.id.teacher_role_view1)).getText().toString());
        assertEquals("班主任", ((TextView) activity.findViewById(R.id.teacher_role_view2)).getText().toString());
    }
}
