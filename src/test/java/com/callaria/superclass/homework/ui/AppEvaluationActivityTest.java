package com.callaria.superclass.homework.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.Teacher;
import com.callaria.superclass.homework.storage.HomeworkPrefHelper;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class AppEvaluationActivityTest {

    @Test
    public void askedOnceAWhileWithTheTeachersName() {
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        // What the Application's start does (base settings, API host); the notification check's
        // request finds no server here.
        String url = "http://localhost:1/";
        Env.init(app, false, url, url, "", "1.0", app.getPackageName(), "test", "device", false, null, null, null);
        if (APIFactory.Companion.hasInit()) {
            APIFactory.Companion.updateBaseUrl(url);
        } else {
            APIFactory.Companion.init(url, new OkHttpClient());
        }
        // Never asked before: the helper (one a process) keeps what an earlier test's exercise screens saved.
        HomeworkPrefHelper.Companion.getInstance(app).saveAppEvaluationTime(0);
        // The exercise result screens pass the teacher of the server's answer.
        Teacher teacher = new Gson().fromJson("{\"name\":\"王老师\"}", Teacher.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        AppEvaluationActivity.showAppEvaluation(caller, teacher);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AppEvaluationActivity activity = Robolectric.buildActivity(AppEvaluationActivity.class, intent).setup().get();
        String desc = ((TextView) activity.findViewById(R.id.evaluation_desc)).getText().toString();
        assertTrue(desc, desc.endsWith("王老师"));

        // Asked again right away: not shown within the interval.
        AppEvaluationActivity.showAppEvaluation(caller, teacher);
        assertNull(shadowOf(caller).getNextStartedActivity());

        activity.findViewById(R.id.evaluation_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
