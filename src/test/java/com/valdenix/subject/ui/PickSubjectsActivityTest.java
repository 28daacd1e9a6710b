/*
 * Robolectric tests of the subject picker, served by a SuperclassTestEnv backend that answers the
 * subject list. Before building the page, each test repoints SubjectApi's service at that backend
 * by reflection, sets or clears the session id, and empties the locally stored interested
 * subjects. env is closed in finally. The tests cover saving a tapped subject, refusing to leave
 * with none and refusing to drop the last one, and keeping unsaved edits across a stop and
 * restart. row finds a laid-out list child that shows the given text, and lastToast reads the
 * latest toast's tip text.
 */
package com.valdenix.subject.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.valdenix.subject.R;
import com.valdenix.subject.SubjectInterestedManager;
import com.valdenix.subject.api.SubjectApi;
import com.valdenix.subject.repository.SubjectRemoteDataSource;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.squareup.moshi.JsonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * The subject picker, opened as SubjectService.openSubjectFromUserProfile opens route /subject/PickSubjectsActivity
 * (the route's intent, built here): it lists the backend's subjects by category; a subject tapped joins the interested
 * ones, and "done" saves them to the backend (which keeps them) and to the user's subjects, and closes the page.
 */
// text measured as on a device: the lists share the screen with the texts around them
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickSubjectsActivityTest {

    /**
     * One category, 初中, with two subjects: id 11 初中数学 and id 12 初中物理.
     */
    private static final String SUBJECTS = "{\"code\":0,\"data\":{\"subjects\":[{\"subjectId\":1,\"name\":\"初中\","
            + "\"subSubjects\":[{\"subjectId\":11,\"name\":\"初中数学\"},{\"subjectId\":12,\"name\":\"初中物理\"}]}]}}";

    @Test
    public void aTappedSubjectIsSavedAsTheUsersInterest() throws Exception {
        // The env's backend answers the subject list path with SUBJECTS.
        SuperclassTestEnv env = new SuperclassTestEnv("v1/user_experience/course/subject", SUBJECTS);
        // Must run before the page is built, so the page's requests reach this env's backend.
        subjectServiceOnThisBackend();
        // The only test that sets a session id. finally resets it so later tests start without
        // one.
        SignInUser.getInstance().setSessionId("s1");
        // Starts with no interested subjects, so the counts and the saved list below come only
        // from this test's taps.
        SubjectInterestedManager.INSTANCE.updateLocal(Collections.emptyList());
        try {
            PickSubjectsActivity screen = Robolectric.buildActivity(PickSubjectsActivity.class,
                    new Intent(env.app, PickSubjectsActivity.class)).setup().get();
            RecyclerView subjects = screen.findViewById(R.id.rvSubject);
            // row only sees laid-out children, so the await also waits for the list to be laid
            // out.
            assertTrue(SuperclassTestEnv.await(() -> row(subjects, "初中物理") != null));
            assertTrue(row(subjects, "初中数学") != null);

            // Tapping 初中物理, id 12, adds it to the interested ones.
            row(subjects, "初中物理").performClick();
            TextView done = screen.findViewById(R.id.btnEdit);
            // The button shows the complete label while picking.
            assertEquals(screen.getString(R.string.course_v2_complete), done.getText().toString());
            done.performClick();

            // Tapping done saves and then finishes the page.
            assertTrue(SuperclassTestEnv.await(screen::isFinishing));
            // The saved user subjects are exactly [12], the id of the one subject tapped.
            assertEquals(Collections.singletonList(12), SubjectInterestedManager.getUserSubjects());
            // The backend keeps the saved document at subjectInfo, and it names the picked
            // subject.
            assertTrue(env.backend.document("v1/user_experience/student/subjectInfo").contains("初中物理"));
        } finally {
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }

    @Test
    public void refusesToLeaveWithoutSubjectsAndToDropTheLastOne() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v1/user_experience/course/subject", SUBJECTS);
        subjectServiceOnThisBackend();
        SignInUser.getInstance().setSessionId(null);
        SubjectInterestedManager.INSTANCE.updateLocal(Collections.emptyList());
        try {
            PickSubjectsActivity screen = Robolectric.buildActivity(PickSubjectsActivity.class,
                    new Intent(env.app, PickSubjectsActivity.class)).setup().get();
            RecyclerView subjects = screen.findViewById(R.id.rvSubject);
            assertTrue(SuperclassTestEnv.await(() -> row(subjects, "初中物理") != null));

            // Back with no subjects picked is refused: the page stays and a toast asks the user to
            // follow the page's prompts.
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            assertEquals("请根据页面提示进行操作哦", lastToast());

            // The first tap adds 初中物理 and the second tries to remove it again.
            row(subjects, "初中物理").performClick();
            row(subjects, "初中物理").performClick();
            // Removing the only interested subject is refused with this toast.
            assertEquals(screen.getString(R.string.course_v2_interesting_remove_empty_toast),
                    lastToast());
            RecyclerView interested = screen.findViewById(R.id.rvInterested);
            // The refused removal leaves the one subject in the interested list.
            assertEquals(1, interested.getAdapter().getItemCount());
        } finally {
            env.close();
        }
    }

    @Test
    public void unsavedEditsStayWhenThePageComesBackToTheFront() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v1/user_experience/course/subject", SUBJECTS);
        subjectServiceOnThisBackend();
        SignInUser.getInstance().setSessionId(null);
        SubjectInterestedManager.INSTANCE.updateLocal(Collections.emptyList());
        try {
            ActivityController<PickSubjectsActivity> controller = Robolectric.buildActivity(PickSubjectsActivity.class,
                    new Intent(env.app, PickSubjectsActivity.class)).setup();
            PickSubjectsActivity screen = controller.get();
            RecyclerView subjects = screen.findViewById(R.id.rvSubject);
            assertTrue(SuperclassTestEnv.await(() -> row(subjects, "初中物理") != null));
            row(subjects, "初中物理").performClick();
            RecyclerView interested = screen.findViewById(R.id.rvInterested);
            assertEquals(1, interested.getAdapter().getItemCount());

            // the screen goes off and on again before "done"
            controller.pause().stop().restart().start().resume();
            // Runs work posted to the main looper by the lifecycle calls before checking.
            shadowOf(Looper.getMainLooper()).idle();

            // The tapped subject is still listed and the button still shows the complete label, so
            // the edit was neither reset nor saved.
            assertEquals(1, interested.getAdapter().getItemCount());
            assertEquals(screen.getString(R.string.course_v2_complete),
                    ((TextView) screen.findViewById(R.id.btnEdit)).getText().toString());
        } finally {
            env.close();
        }
    }

    /**
     * SubjectApi makes its service once a process: one made by another test's app start (SubjectRockParamTask, in
     * this JVM) still holds the app's own host. The service is made again here, against this backend.
     */
    private static void subjectServiceOnThisBackend() throws ReflectiveOperationException {
        // SubjectApi's service sits in a static Kotlin lazy delegate field, so get(null) reads it
        // without an instance.
        Field delegate = SubjectApi.class.getDeclaredField("subjectService$delegate");
        delegate.setAccessible(true);
        Object service = delegate.get(null);
        // The lazy object's _value field holds the service once made. A missing field throws and
        // fails the test through the declared exception.
        Field value = service.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        // A new service for SubjectRemoteDataSource, with no extra adapter factories and no extra
        // arguments.
        value.set(service, APIFactory.Companion.getMoshiApiService(SubjectRemoteDataSource.class,
                new JsonAdapter.Factory[0], new Object[0]));
    }

    private static String lastToast() {
        // Reads the custom toast view's tip text. It needs a toast to have been shown, since the
        // latest toast is dereferenced directly.
        return ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.callaria.superclass.ui.R.id.toast_tip_text)).getText().toString();
    }

    /** The list row (laid out) whose text is the given one. */
    private static View row(RecyclerView list, String text) {
        // Only children laid out right now are scanned, not every adapter position, so a row
        // scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * True when view, or any view under it, is a TextView whose text content equals text exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
