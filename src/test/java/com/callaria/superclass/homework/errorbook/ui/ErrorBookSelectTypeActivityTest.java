package com.callaria.superclass.homework.errorbook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorBookSelectTypeActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aCourseWithBothKindsOfWrongQuestionsLetsTheStudentPick() throws Exception {
        env = new SuperclassTestEnv("mic-wrong/v2/getUserWrongBookTypes", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"commonQuestion\":true,\"coursewareQuestion\":true,\"inspirationalText\":\"错题是进步的阶梯\"}}");
        // the error_book deep link's extras (its route group has no table, so the intent the route gives)
        Intent intent = new Intent(env.app, ErrorBookSelectTypeActivity.class)
                .putExtra("courseNumber", "K-12").putExtra("courseName", "五年级数学").putExtra("isFromHtml", true);
        ErrorBookSelectTypeActivity page = Robolectric.buildActivity(ErrorBookSelectTypeActivity.class, intent).setup().get();

        TextView encourage = page.findViewById(R.id.tvEncourage);
        assertTrue(SuperclassTestEnv.await(() -> "错题是进步的阶梯".equals(encourage.getText().toString())));
        assertEquals(View.VISIBLE, page.findViewById(R.id.selectTypeLayout).getVisibility());
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/mic-wrong/v2/getUserWrongBookTypes")));
    }
}
