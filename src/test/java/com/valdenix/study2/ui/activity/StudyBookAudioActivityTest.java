/*
 * Robolectric tests that open the book audio player screen against a local backend stub and check
 * what it plays and lists. Each test first starts Study2Backend with a canned answer for the list
 * path, then makes a fresh AudioPlayerSession, then opens the screen through open(). tearDown
 * closes that session. The first test waits for the player view model to reach Success, checks
 * where playback starts, and then checks the list rows. The second test checks the error page and
 * its retry. find walks a view tree for a TextView with exactly the given text, and the material
 * audio test imports it.
 */
package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.audioplayer.config.AudioConfig;
import com.callaria.audioplayer.uistate.PlayViewUIState;
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModel;
import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.study2.AudioPlayerSession;
import com.valdenix.study2.R;
import com.valdenix.study2.Study2Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.LocalBackend;

/**
 * The book's audio player, opened by its route /study2/bookAudioPlayer with the extras of the
 * study_book_audio_player deep link: it asks for the book's audio list, starts
 * the player at the requested track's stored position, and lists the tracks the player holds with how far each
 * was learnt.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyBookAudioActivityTest {

    /**
     * The request path the stub answers. Recorded requests carry a leading slash, so checks prefix
     * it with "/".
     */
    private static final String LIST = "news-service/books/qrcode/audioResourceList";
    /**
     * Each test must assign this before the screen opens, because tearDown calls close on it
     * unconditionally.
     */
    private AudioPlayerSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void listsTheBooksTracksAndStartsAtTheRequestedOne() throws Exception {
        // Two entries: M1 has no progress, and M2 has 30 s played, 100 s at most, out of 200 s,
        // and is marked lastRead.
        LocalBackend backend = Study2Backend.start(LIST, "{\"code\":0,\"msg\":\"\",\"data\":{\"bookName\":\"Book\","
                + "\"bookId\":\"B1\",\"list\":[{\"qrcodeId\":\"Q1\",\"materialId\":\"M1\",\"materialName\":\"Unit 1\","
                + "\"timeLength\":100},{\"qrcodeId\":\"Q1\",\"materialId\":\"M2\",\"materialName\":\"Unit 2\","
                + "\"timeLength\":200,\"videoPlayedTime\":30,\"maxPlayedTime\":100,\"lastRead\":true}]}}");
        session = new AudioPlayerSession();
        StudyBookAudioActivity screen = open();

        AudioPlayerViewModel player = new ViewModelProvider(screen).get(AudioPlayerViewModel.class);
        // await polls the condition and returns whether it came true, so assertTrue fails the test
        // if the state never becomes Success.
        assertTrue(SuperclassTestEnv.await(() -> player.getAudioState().getValue() instanceof PlayViewUIState.Success));
        // The most recent request must be the list request, not some other call the screen made.
        assertTrue(backend.requests().get(backend.requests().size() - 1).startsWith("/" + LIST));
        // M2 at the position stored for it (position -1: "where I left off")
        PlayViewUIState.Success start = (PlayViewUIState.Success) player.getAudioState().getValue();
        // Index 1 is M2, the second list entry, which matches the materialId extra that open()
        // passes.
        assertEquals(1, start.getDefaultShowIndex());
        // 30 s of videoPlayedTime becomes 30 × 1000 = 30000 ms in the player's start position.
        assertEquals(30000L, start.getDefaultShowPosition());
        // The play list panel is visible once the list loaded. The failure test expects INVISIBLE
        // instead.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play_list_dialog).getVisibility());

        // The rows are only checked after the Success state's play list is handed to the session.
        session.takeQueue(start.getPlayList());
        ViewGroup rows = screen.findViewById(R.id.play_list_recycle_view);
        // Unit 2: 100 s of 200 s learnt
        assertTrue(SuperclassTestEnv.await(() -> find(rows, "已学50%") != null));
        assertNotNull(find(rows, "Unit 1"));
        assertNotNull(find(rows, "未学习"));
        // The title ends with 2, the number of tracks in the answer.
        assertTrue(((TextView) screen.findViewById(R.id.tv_play_list_title)).getText().toString().endsWith("2"));
        // reopening (from the notification or the floating player) goes back to this book's player
        assertEquals("Q1", AudioConfig.INSTANCE.getIntentBundle().getString("qrcodeId"));
        assertTrue(AudioConfig.INSTANCE.getIntentBundle().getBoolean("isReopen"));
    }

    @Test
    public void aFailedListCanBeAskedForAgain() throws Exception {
        // A non-zero code with a message. The screen is expected to show that msg as its error
        // text.
        LocalBackend backend = Study2Backend.start(LIST, "{\"code\":1,\"msg\":\"no such book\",\"data\":{}}");
        session = new AudioPlayerSession();
        StudyBookAudioActivity screen = open();

        assertTrue(SuperclassTestEnv.await(() -> find(screen.getWindow().getDecorView(), "no such book") != null));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.play_list_dialog).getVisibility());
        // Request count before the retry, so the retry's new request shows up as growth.
        int asked = backend.requests().size();
        ((View) find(screen.getWindow().getDecorView(), "刷新重试").getParent()).performClick();
        assertTrue(SuperclassTestEnv.await(() -> backend.requests().size() > asked));
        // its answer (the same refusal) shows the error again, after the retry's loading
        assertTrue(SuperclassTestEnv.await(() -> find(screen.getWindow().getDecorView(), "no such book").isShown()));
    }

    /** As the study_book_audio_player deep link opens it. */
    private static StudyBookAudioActivity open() {
        // A plain activity acts as the caller, so the activity that ARouter starts is recorded by
        // Robolectric for it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/study2/bookAudioPlayer").withString("materialId", "M2").withString("qrcodeId", "Q1")
                .withLong("position", -1L).withInt("openTab", 0).withInt("pageSource", 3)
                .withBoolean("isFromCatalogPage", false).navigation(caller);
        // The intent the route produced, carrying the extras given above.
        Intent route = shadowOf(caller).getNextStartedActivity();
        // The screen is built from that intent, so it sees the same extras the deep link would
        // give.
        return Robolectric.buildActivity(StudyBookAudioActivity.class, route).setup().get();
    }

    /**
     * Depth-first search that returns the first TextView whose text content equals text, or null
     * if none under view matches.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
