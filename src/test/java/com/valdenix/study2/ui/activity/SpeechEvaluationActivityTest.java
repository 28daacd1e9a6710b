package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.ixtavan.lib.speech.SpeechAPI;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.ui.header.HeadBar;
import com.valdenix.study2.R;
import com.valdenix.study2.Study2Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import backend.LocalBackend;

/**
 * The speech evaluation page, opened by the intent its route /study2/speechEvaluation gives (DeepLinkActionConfig's
 * voice_evaluate: defaultIndex, qrcodeId, pageType, pageSource): it asks the
 * backend for the qrcode's sentences and lists them, numbered, with the last score ("-" when none) and the list's
 * closing tip, under the chapter's name, and plays the sentence it was opened at.
 */
// text measured as on a device: the sentences' rows stack their views, three rows share the screen
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeechEvaluationActivityTest {

    private static final String LIST = "news-service/books/speechEvaluationQuestion/list";
    private static final String SENTENCES = "{\"code\":0,\"msg\":\"\",\"data\":{\"bookId\":\"B1\",\"chapterId\":\"C1\","
            + "\"chapterName\":\"Unit 1 Hello\",\"speechQuestionInfoList\":["
            + "{\"questionId\":\"Q1\",\"sentence\":\"Good morning\",\"originalAudioUrl\":\"http://a/q1.mp3\","
            + "\"lastScore\":86,\"lastStarNum\":4,\"hasEvaluated\":true},"
            + "{\"questionId\":\"Q2\",\"sentence\":\"Nice to meet you\",\"originalAudioUrl\":\"http://a/q2.mp3\"}],"
            + "\"bookSpeechEvaluationScoreConfig\":{\"recordDurationLimit\":15}}}";

    @Test
    public void listsTheQrcodesSentencesWithTheirScores() throws Exception {
        // the first sentence's last result has a pronunciation advice
        LocalBackend backend = Study2Backend.start(LIST, SENTENCES.replace("\"hasEvaluated\":true",
                "\"hasEvaluated\":true,\"pronunciationAdviceList\":[{\"word\":\"morning\",\"phoneticSymbol\":\"/ˈmɔːnɪŋ/\"}]"));
        // the page plays the sentence it opens at (defaultIndex 1): only that one's audio is known to the player
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a/q2.mp3"), new MediaInfo(2000, 0));
        SimpleAudioPlayer.getInstance().release();
        SpeechEvaluationActivity screen = open(1);

        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // two sentences and the closing tip
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && list.getChildCount() == 3));
        assertEquals("Unit 1 Hello", ((HeadBar) screen.findViewById(R.id.head_bar)).getTitleTextView().getText().toString());
        List<String> first = texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("01.") && first.contains("Good morning") && first.contains("86"));
        List<String> second = texts(list.getChildAt(1));
        assertTrue(second.toString(), second.contains("02.") && second.contains("Nice to meet you") && second.contains("-"));
        assertEquals(screen.getString(R.string.study2_speech_evaluation_bottom_tip), ((TextView) list.getChildAt(2)).getText().toString());
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/" + LIST)));
        assertTrue(SuperclassTestEnv.await(() -> SimpleAudioPlayer.getInstance().isPlaying()));

        // the advice stands closed under its count; its toggle, a picture of its own when open, opens it
        View closed = list.getChildAt(0).findViewById(R.id.iv_toggle);
        assertTrue(first.contains("发音建议（1）") && !first.contains("morning") && !closed.isActivated());
        assertTrue(SuperclassTestEnv.seen(closed));
        int closedColour = middleColour(closed);
        SuperclassTestEnv.touch(closed);
        assertTrue(SuperclassTestEnv.await(() -> texts(list.getChildAt(0)).contains("morning")));
        View open = list.getChildAt(0).findViewById(R.id.iv_toggle);
        assertTrue(open.isActivated() && middleColour(open) != closedColour);
        // the sentence plays to its end (2 s), which stops the player's progress timer (a thread of its own)
        assertTrue(SuperclassTestEnv.await(() -> !SimpleAudioPlayer.getInstance().isPlaying()));
    }

    @Test
    public void pressingRecordStartsTheEvaluatorAndSaysWhenItCannotStart() throws Exception {
        Study2Backend.start(LIST, SENTENCES);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a/q1.mp3"), new MediaInfo(2000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SignInUser.getInstance().setSessionId("SID-speech");
        // as the app's start (SpeechEvaluatorInitTask) sets the speech library up
        SpeechAPI.init(RuntimeEnvironment.getApplication(), "YOUR_SPEECH_APP_ID");
        // the microphone: silence, at the pace a device records it (16 kHz, 16 bit: 32 bytes a millisecond)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        try {
            SpeechEvaluationActivity screen = open(0);
            RecyclerView list = screen.findViewById(R.id.recycle_view);
            assertTrue(SuperclassTestEnv.await(() -> list.getChildCount() == 3));
            View record = list.getChildAt(0).findViewById(R.id.btn_record);
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // the speech engine stand-in doesn't start: the sentence says the evaluation failed
            TextView slogan = list.getChildAt(0).findViewById(R.id.tv_slogan);
            assertTrue(SuperclassTestEnv.await(() -> slogan.isShown()
                    && screen.getString(R.string.study2_speech_eval_fail).contentEquals(slogan.getText())));
            // the sentence the page opened with has played to its end (its progress timer stopped)
            assertTrue(SuperclassTestEnv.await(() -> !SimpleAudioPlayer.getInstance().isPlaying()));
        } finally {
            ShadowAudioRecord.clearSource();
            SignInUser.getInstance().setSessionId(null);
        }
    }

    @Test
    public void aFailedLoadOffersARetryThatShowsTheSentences() throws Exception {
        Study2Backend.start(LIST, "{\"code\":500,\"msg\":\"busy\"}");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a/q1.mp3"), new MediaInfo(2000, 0));
        SpeechEvaluationActivity screen = open(0);
        View retry = screen.findViewById(com.callaria.superclass.ui.R.id.btn_empty_action);
        assertTrue(SuperclassTestEnv.await(() -> retry.isShown()));
        assertEquals(View.GONE, screen.findViewById(R.id.recycle_view).getVisibility());

        Study2Backend.start(LIST, SENTENCES);
        retry.performClick();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        assertTrue(SuperclassTestEnv.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 3));
        // the first sentence, played on showing, plays to its end (2 s), which stops the player's progress timer
        assertTrue(SuperclassTestEnv.await(() -> !SimpleAudioPlayer.getInstance().isPlaying()));
    }

    private static SpeechEvaluationActivity open(int defaultIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechEvaluationActivity.class)
                .putExtra("defaultIndex", defaultIndex)
                .putExtra("qrcodeId", "QR1")
                .putExtra("pageType", "book")
                .putExtra("pageSource", 1);
        return Robolectric.buildActivity(SpeechEvaluationActivity.class, intent).setup().get();
    }

    private static int middleColour(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
