/*
 * Builds a listening practice answer as JSON with Gson and drives the answering screen from launch
 * to submit. The static helpers text, option and practice compose the body, and
 * LookListenPracticeActivityTest reuses practice, so the same shape feeds both screens. The test
 * serves audio bytes from env's backend and stores one practice body for both question info and
 * analysis. It then launches through ARouter, waits for the play bar to replace the download bar,
 * picks option B and checks where the letter is placed. After commit it checks that the analysis
 * screen starts for Q1 and that the analysis document then contains the answer B.
 */
package com.callaria.superclass.homework.listenvoicecorner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DoListenPracticeActivityTest {

    /** A text structure, as the backend writes stems, options and answers: [{"typeEnum":"text","content":...}]. */
    static JsonArray text(String content) {
        // Returns a one-element array. Callers call toString on it for stems, answers and
        // descriptions, so those go out as JSON strings that hold the array, not as nested arrays.
        JsonObject part = new JsonObject();
        part.addProperty("typeEnum", "text");
        part.addProperty("content", content);
        JsonArray parts = new JsonArray();
        parts.add(part);
        return parts;
    }

    static JsonObject option(String index, String content) {
        // optionIndex is the letter the screen lists; body is the text array itself, not its
        // string form.
        JsonObject option = new JsonObject();
        option.addProperty("optionIndex", index);
        option.add("body", text(content));
        return option;
    }

    /** A listening practice (question Q1) with one single-choice sub-question S1 (options A, B; answer B), its audio at audioUrl. */
    static String practice(String audioUrl, String studentAnswer) {
        JsonObject sub = new JsonObject();
        sub.addProperty("subQuestionNumber", "S1");
        sub.addProperty("questionType", 1);
        sub.addProperty("questionStem", text("他们在哪里？").toString());
        JsonArray options = new JsonArray();
        options.add(option("A", "在公园"));
        options.add(option("B", "在学校"));
        // The options array is turned into a string and wrapped in an outer array, so
        // questionOptions is a list holding one JSON-encoded option group.
        JsonArray optionGroups = new JsonArray();
        optionGroups.add(options.toString());
        sub.add("questionOptions", optionGroups);
        // The answer is the text structure of the letter B, encoded as a string like the stem.
        sub.addProperty("questionAnswer", text("B").toString());
        sub.addProperty("questionDesc", text("男孩说在学校").toString());
        // The answering test passes null here, and the analysis test passes A.
        sub.addProperty("studentAnswer", studentAnswer);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        JsonObject data = new JsonObject();
        data.addProperty("questionNumber", "Q1");
        data.addProperty("questionType", 1);
        data.addProperty("difficulty", 1);
        data.addProperty("questionStem", text("听录音，回答问题").toString());
        data.addProperty("questionDesc", text("录音原文").toString());
        // The caller supplies the audio URL so that it can point at a path on env's backend.
        data.addProperty("voiceUrl", audioUrl);
        data.add("speakSubQuestionInfoList", subs);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer.toString();
    }

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void answersAfterTheAudioArrivesAndSubmits() throws Exception {
        // The constructor's path serves the audio bytes. The practice bodies are stored afterwards
        // because their voiceUrl needs env.backend.url().
        env = new SuperclassTestEnv("hearSpeak/audio", "RIFF-audio");
        // the device's player: any downloaded audio plays for 3 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Question info and analysis get the same body, with no student answer; the final
        // assertion reads the analysis document back.
        env.backend.store("/hearSpeak/getQuestionInfo", practice(env.backend.url() + "/hearSpeak/audio", null));
        env.backend.store("/hearSpeak/getQuestionAnalysis", practice(env.backend.url() + "/hearSpeak/audio", null));
        // as the practice list opens a practice not started yet
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/listen/DoListenPracticeActivity").withString("doPracticeTitle", "第1关")
                .withString("practiceNumber", "Q1").withInt("operationType", 1).navigation(caller);
        DoListenPracticeActivity screen = Robolectric.buildActivity(DoListenPracticeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ExpandableListView list = screen.findViewById(R.id.activity_do_listen_practice_lv);
        View play = screen.findViewById(R.id.activity_do_listen_practice_play_view);
        View download = screen.findViewById(R.id.activity_do_listen_practice_download_view);
        // options can be picked once the audio is downloaded (the play bar replaces the download bar)
        assertTrue(SuperclassTestEnv.await(() -> list.getExpandableListAdapter() != null && download.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, play.getVisibility());
        // Group 0 has two children: options A and B of S1.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        TextView commit = play.findViewById(R.id.practice_bottom_play_view_tv_commit);
        // No option has been picked yet, so commit stays disabled.
        assertFalse(commit.isEnabled());

        // option B of the first sub-question (rows: header, the group, option A, option B)
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        // One pick enables commit, because there is only one sub-question.
        assertTrue(commit.isEnabled());
        // its letter (white once chosen) sits in the letter box that the choice fills
        View letter = ChoiceAnswers.shown(list, "B").get(0);
        // Climbs the parents from the letter until it reaches the view that holds the index box,
        // which is the option's row.
        View row = letter;
        while (row.findViewById(com.callaria.superclass.common.R.id.question_option_item_ll_index) == null) {
            row = (View) row.getParent();
        }
        Rect box = new Rect();
        Rect inBox = new Rect();
        row.findViewById(com.callaria.superclass.common.R.id.question_option_item_ll_index).getGlobalVisibleRect(box);
        letter.getGlobalVisibleRect(inBox);
        // The failure message prints both rectangles, so a broken layout shows where the letter
        // landed.
        assertTrue(box + " " + inBox, box.contains(inBox));
        commit.performClick();

        // The screen finishes only after the submit request returns, so the check is polled.
        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        Intent analysis = shadowOf(screen).getNextStartedActivity();
        // The next screen is the analysis view of the same practice, keyed by lookPracticeNumber
        // rather than practiceNumber.
        assertEquals(LookListenPracticeActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("Q1", analysis.getStringExtra("lookPracticeNumber"));
        assertTrue(env.backend.document("hearSpeak/getQuestionAnalysis").contains("\"studentAnswer\":\"B\""));
    }
}
