package com.valdenix.guide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.valdenix.subject.R;
import com.valdenix.subject.SubjectInterestedManager;
import com.valdenix.subject.bean.Subject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The guide's intention step, opened by the intent its route /guide/intentionGuide gives (the guide group's table
 * can't join: it names LearnGuideActivity, which the tree lacks). It lists the subjects of the category the user
 * picked earlier in the guide, from the backend's categories; a picked subject (one without exam areas) joins the
 * intentions, and saving keeps them as the user's subjects and closes the step.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentionGuideActivityTest {

    private static final String CATEGORIES = "{\"code\":0,\"msg\":\"\",\"data\":{\"subjects\":["
            + "{\"subjectId\":11,\"name\":\"学历提升\",\"subSubjects\":["
            + "{\"subjectId\":1101,\"name\":\"会计\"},{\"subjectId\":1102,\"name\":\"法学\"}]},"
            + "{\"subjectId\":12,\"name\":\"职业资格\",\"subSubjects\":[{\"subjectId\":1201,\"name\":\"教师\"}]}]}}";

    @Test
    public void aSubjectOfThePickedCategoryIsSavedAsTheUsersIntention() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("jingshua/intention/getAllCategoryAndExamAreaInfo", CATEGORIES);
        try {
            SignInUser.getInstance().setSessionId(null);
            SubjectInterestedManager.INSTANCE.updateLocal(Collections.emptyList());
            // the category picked on the guide's earlier step
            Subject category = new Subject();
            category.setSubjectId(11L);
            category.setName("学历提升");
            SubjectInterestedManager.INSTANCE.saveGongKaoGuideSubject(Collections.singletonList(category));
            IntentionGuideActivity screen = Robolectric.buildActivity(IntentionGuideActivity.class,
                    new Intent(env.app, IntentionGuideActivity.class)).setup().get();

            RecyclerView subjects = screen.findViewById(R.id.subject);
            assertTrue(SuperclassTestEnv.await(() -> subjects.getChildCount() == 2));
            assertEquals("法学", ((TextView) subjects.getChildAt(1)).getText().toString());
            subjects.getChildAt(1).performClick();
            RecyclerView intentions = screen.findViewById(R.id.intention_recycler);
            assertEquals(1, intentions.getAdapter().getItemCount());

            screen.findViewById(R.id.save).performClick();
            assertTrue(SuperclassTestEnv.await(screen::isFinishing));
            List<Subject> kept = SubjectInterestedManager.INSTANCE.getInterested().getValue();
            assertEquals(1, kept.size());
            assertEquals(1102L, kept.get(0).getSubjectId());
        } finally {
            env.close();
        }
    }
}
