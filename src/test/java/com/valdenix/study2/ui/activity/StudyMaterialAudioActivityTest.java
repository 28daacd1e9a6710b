/*
 * Robolectric tests of the material audio player screen, driven the same way as the book audio
 * test. Each test starts the stub with an answer for the detail path, makes an AudioPlayerSession
 * (closed in tearDown), and opens the screen through its route from a plain caller activity. The
 * first test serves three files, two with status 1 and one with status 2, and checks what the
 * player gets, where it starts, the progress labels, and the notice on tapping the status 2 row.
 * The second test serves code 3000 and checks the package-off-sale text with no retry. Text
 * lookups reuse StudyBookAudioActivityTest.find.
 */
package com.valdenix.study2.ui.activity;

import static com.valdenix.study2.ui.activity.StudyBookAudioActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.audioplayer.uistate.PlayViewUIState;
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModel;
import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.study2.AudioPlayerSession;
import com.valdenix.study2.R;
import com.valdenix.study2.Study2Backend;
import com.valdenix.study2.player.StudyGlobalAudioPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A learning material's audio player, opened by its route /study2/materialAudioDetail with the extras of the
 * learn_material_detail deep link (type 2): it asks for the
 * material folder's files, gives the player the ones on sale starting at the requested one, and lists every file,
 * an off-sale one with its release date and a notice when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyMaterialAudioActivityTest {

    /**
     * The path the stub answers for the folder's file list.
     */
    private static final String DETAIL = "news-service/material/h5/detailList";
    /**
     * Assigned in each test before open(), because tearDown closes it without a null check.
     */
    private AudioPlayerSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void playsTheFilesOnSaleAndListsTheOthers() throws Exception {
        // Track A has 60 s of 60 played, Track B has no progress, and Track C has status 2 with a
        // planned push time.
        Study2Backend.start(DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{\"folderMaterialInfo\":{\"folderNumber\":\"F1\"},"
                + "\"list\":[{\"id\":7,\"fileName\":\"Track A\",\"status\":1,\"timeLength\":60,\"maxPlayedTime\":60},"
                + "{\"id\":8,\"fileName\":\"Track B\",\"status\":1,\"timeLength\":120},"
                + "{\"id\":9,\"fileName\":\"Track C\",\"status\":2,\"timeLength\":30,\"planPushTime\":1767225600000}]}}");
        session = new AudioPlayerSession();
        StudyMaterialAudioActivity screen = open();

        AudioPlayerViewModel player = new ViewModelProvider(screen).get(AudioPlayerViewModel.class);
        assertTrue(SuperclassTestEnv.await(() -> player.getAudioState().getValue() instanceof PlayViewUIState.Success));
        PlayViewUIState.Success start = (PlayViewUIState.Success) player.getAudioState().getValue();
        // Only the two status 1 files, ids 7 and 8, reach the player. Track C is left out.
        assertEquals(2, start.getPlayList().size());
        // The player item id joins the folder number and the file id: "F1" + "8" = "F18", the
        // materialId passed in open().
        assertEquals("F18", start.getPlayList().get(start.getDefaultShowIndex()).getId());
        // the player now reports this folder's listening progress
        assertTrue(SuperclassTestEnv.await(() -> StudyGlobalAudioPlayer.Companion.instance().getMusicPlayRepository()
                .getAllPlayListFlow().getValue().size() == 3));

        session.takeQueue(start.getPlayList());
        ViewGroup rows = screen.findViewById(R.id.play_list_recycle_view);
        assertTrue(SuperclassTestEnv.await(() -> find(rows, "Track A") != null));
        // Track A's maxPlayedTime 60 equals its timeLength 60, so it reads as finished. Track B,
        // with no progress, gets the not-learnt label.
        assertNotNull(find(rows, "已学完"));
        assertNotNull(find(rows, "未学习"));
        TextView offSale = find(rows, "Track C");
        // The duration text of the status 2 row shows its release label in place of a length, so
        // it is checked by its ending.
        assertTrue(((TextView) ((View) offSale.getParent()).findViewById(R.id.tv_duration)).getText().toString().endsWith("更新"));

        // A second of main-looper time passes before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) offSale.getParent()).performClick();
        // The toast's view is searched for the off-sale tip string.
        assertNotNull(find(ShadowToast.getLatestToast().getView(), screen.getString(R.string.study2_learn_audio_off_sell_tips)));
    }

    @Test
    public void aPackageOffSaleShowsWhyWithoutRetry() throws Exception {
        // Code 3000 is the answer this test treats as the whole package being off sale.
        Study2Backend.start(DETAIL, "{\"code\":3000,\"msg\":\"off\",\"data\":{}}");
        session = new AudioPlayerSession();
        StudyMaterialAudioActivity screen = open();

        String why = screen.getString(R.string.study2_material_audio_package_offsell);
        assertTrue(SuperclassTestEnv.await(() -> find(screen.getWindow().getDecorView(), why) != null));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.play_list_dialog).getVisibility());
        TextView retry = find(screen.getWindow().getDecorView(), "刷新重试");
        // The retry is either absent or its container is not shown, so neither kind of layout is
        // required.
        assertTrue(retry == null || !((View) retry.getParent()).isShown());
    }

    /** As the learn_material_detail deep link (type 2) opens it. */
    private static StudyMaterialAudioActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // materialId is given as a string "8" and must match a file id in the answer for the start
        // index to land on it.
        ARouter.getInstance().build("/study2/materialAudioDetail").withString("folderNumber", "F1")
                .withString("materialId", "8").withString("channel", "push").navigation(caller);
        Intent route = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(StudyMaterialAudioActivity.class, route).setup().get();
    }
}
