/*
 * Robolectric tests of the review-result screen. The open helper builds the screen directly from
 * an intent carrying a course. Each test seeds a different live-info answer, one with a
 * correct-answer count and one with an error code and no data. Each then waits for the number view
 * to show the count or the dashes.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.review;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/**
 * The review's result, opened by the intent its route /ui/ReviewResultActivity gives (the group's table can't join
 * yet) with the course the review was of (CourseResourceLoadAndJumpProxy.jumpToResultPage): the course and the child's
 * right answers from the backend; a failed count shows "--".
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewResultActivityTest {

    /**
     * Course table 7, course 70 and a course name that the first test expects in the title.
     */
    private static ReviewResultActivity open() {
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseTableId(7);
        course.setCourseId(70);
        course.setCourseName("三字经 第一课");
        // The cast to Parcelable selects that putExtra overload for the course.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewResultActivity.class).putExtra("course_info", (android.os.Parcelable) course);
        return Robolectric.buildActivity(ReviewResultActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRightAnswers() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000164");
        // correctAnsNum 6 is expected to appear in the number view as "6".
        backend.store("/api/feihua/v1/live/getLiveInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"correctAnsNum\":6,\"liveTime\":0}}");
        ReviewResultActivity screen = open();
        assertEquals("三字经 第一课", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        TextView number = screen.findViewById(R.id.number);
        // The count loads asynchronously, so the test waits for the text rather than reading it at
        // once.
        ParentsPrepareActivityTest.await(() -> "6".contentEquals(number.getText()));
    }

    @Test
    public void aFailedCountShowsDashes() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000165");
        // A non-zero code with null data is the failed answer that leaves the number view showing
        // "--".
        backend.store("/api/feihua/v1/live/getLiveInfo", "{\"code\":\"5\",\"msg\":\"busy\",\"data\":null}");
        ReviewResultActivity screen = open();
        TextView number = screen.findViewById(R.id.number);
        ParentsPrepareActivityTest.await(() -> "--".contentEquals(number.getText()));
    }
}
