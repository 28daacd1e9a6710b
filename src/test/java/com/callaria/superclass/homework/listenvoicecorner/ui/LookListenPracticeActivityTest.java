/*
 * Opens the finished-practice analysis screen through its companion navigator and checks its list
 * and its try-again button. The screen is fed the practice body from DoListenPracticeActivityTest
 * with the student answer A. Audio is served by env and given a 3-second duration through
 * ShadowMediaPlayer, as in the answering test. Try again must start the answering screen for Q1
 * with operationType 2 and finish this screen.
 */
package com.callaria.superclass.homework.listenvoicecorner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LookListenPracticeActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheAnalysisAndPracticesAgain() throws Exception {
        env = new SuperclassTestEnv("hearSpeak/audio", "RIFF-audio");
        // MediaInfo takes a duration of 3000 ms and a preparation delay of 0 for every source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        env.backend.store("/hearSpeak/getQuestionAnalysis",
                DoListenPracticeActivityTest.practice(env.backend.url() + "/hearSpeak/audio", "A"));
        // as the practice list opens a finished practice
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument, 1004, is not checked anywhere below.
        LookListenPracticeActivity.Companion.navigatorToLookListenPracticeActivity(caller, "第2关", "Q1", 1004);
        LookListenPracticeActivity screen = Robolectric.buildActivity(LookListenPracticeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ExpandableListView list = screen.findViewById(R.id.activity_look_listen_practice_lv);
        // the options and the analysis under each sub-question; the tapescript once the audio is there (its header
        // joins the list with the answer, so it is looked up each time)
        assertTrue(SuperclassTestEnv.await(() -> {
            TextView tapescript = screen.findViewById(R.id.look_listen_practice_header_tapescript_tv_content);
            return tapescript != null && tapescript.getText().toString().contains("录音原文");
        }));
        // Three children under group 0: the two options plus one analysis row.
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));

        screen.findViewById(R.id.activity_look_listen_practice_btn_try_again).performClick();
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(DoListenPracticeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("Q1", again.getStringExtra("practiceNumber"));
        // Try again sends operationType 2, where the practice list sent 1 for a practice not yet
        // started.
        assertEquals(2, again.getIntExtra("operationType", -1));
        // The analysis screen closes itself once it has started the answering screen.
        assertTrue(screen.isFinishing());
    }
}
