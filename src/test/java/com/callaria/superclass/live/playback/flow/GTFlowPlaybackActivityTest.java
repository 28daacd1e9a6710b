/*
 * Exercises the flow room playback screen under Robolectric. enterPlayback has the environment
 * answer the playback request with room type 2 and the vertical team expansion flag. It also
 * serves an expansion config holding a prop pack, plus any extra path and answer pairs. It then
 * signs in a user and builds GTFlowPlaybackActivity from the intent that
 * PlayBackHandler.playOnline starts. One test checks the player's video and that a backpack tap
 * opens exactly one RNDialogFragment. The other hands a red envelope rain dot to the controller
 * component and follows the rain view, found through InteractiveViewBinder, until its confirm tap
 * removes it.
 */
package com.callaria.superclass.live.playback.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.callaria.superclass.RNDialogFragment;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.live.playback.PlayBackHandler;
import com.callaria.superclass.live.playback.PlayBackHandlerEntry;
import com.callaria.superclass.live.playback.PlaybackParamsWrapper;
import com.callaria.superclass.redenvelope.component.CoinsUnnecessaryComponent;
import com.callaria.superclass.redenvelope.component.RedEnvelopeView;
import com.google.gson.JsonParser;
import com.valravia.android.zenberix_basesdk.util.InteractiveType;
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder;
import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GTFlowPlaybackActivityTest {

    private SuperclassTestEnv env;

    /**
     * Clears the user id that enterPlayback set. env must already have been created by
     * enterPlayback, or close fails here.
     */
    @After
    public void stop() {
        SignInUser.getInstance().setUserId(null);
        env.close();
    }

    /** The lesson list enters a flow room lesson's playback (the backend answering also the docs given); its screen. */
    private GTFlowPlaybackActivity enterPlayback(String... docs) throws Exception {
        // a lesson with the backpack: the lesson's expansion config holds a prop pack
        List<String> all = new ArrayList<>(Arrays.asList("live/hermes/playback",
                "{\"code\":0,\"msg\":\"\",\"data\":" + String.format(PlayBackHandlerEntry.BACK_DATA, 2)
                        .replace("{\"version\"", "{\"verticalTeamExpansionStatus\":true,\"version\"") + "}",
                "live/vertical/expand/getExpansionConfig",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"assignConfig\":{\"propPackConfig\":{}}}}"));
        // docs comes as alternating path and answer strings and is appended after the two fixed
        // pairs. The environment therefore receives one flat alternating list, for example four
        // entries plus two for the red envelope test.
        all.addAll(Arrays.asList(docs));
        env = new SuperclassTestEnv(all.toArray(new String[0]));
        // The user id is set before playOnline runs, so the screen starts with a signed-in user.
        // teardown clears it again.
        SignInUser.getInstance().setUserId("U-1");
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        // as the lesson list enters a playback
        PlayBackHandler.playOnline(lessons, "L-7", "1", 0, null);
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(lessons).peekNextStartedActivity() != null));
        Intent room = shadowOf(lessons).getNextStartedActivity();
        assertEquals(GTFlowPlaybackActivity.class.getName(), room.getComponent().getClassName());
        // Builds the flow screen from the captured intent and runs it through setup() to resumed.
        return Robolectric.buildActivity(GTFlowPlaybackActivity.class, room).setup().get();
    }

    @Test
    public void aFlowRoomLessonsPlaybackIsHandedToThePlayer() throws Exception {
        GTFlowPlaybackActivity screen = enterPlayback();

        assertFalse(screen.isFinishing());
        PlaybackView player = (PlaybackView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("V-7", ((PlaybackParamsWrapper) player.getCurrVideoInfoParams()).getPlaybackDetail().videoId);

        // 背包 shows once the backpack is there; a tap opens one backpack
        View backpack = screen.findViewById(R.id.flow_backpack);
        // The button is polled because it turns visible only after the expansion config with its
        // prop pack has come back.
        assertTrue(SuperclassTestEnv.await(() -> backpack.getVisibility() == View.VISIBLE));
        // past the button's click guard (a tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backpack.performClick();
        // Runs the work the click posted to the main looper, so the dialog fragment is added
        // before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Counting instances rather than only checking for one catches a tap that opens the
        // backpack twice; the expected count is exactly 1.
        int open = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof RNDialogFragment) open++;
        }
        assertEquals(1, open);
    }

    /**
     * The playback reaches the teacher's red envelope rain: the controller asks for its iframe operation, as at a dot
     * of the lesson; the rain's state says the student has taken part, so the rain shows that result, its countdown
     * white on the dark overlay and its confirm with a word and a width, whose tap closes the rain.
     */
    @Test
    public void aRainAlreadyTakenPartInShowsItsResultInThePlayback() throws Exception {
        GTFlowPlaybackActivity screen = enterPlayback("live/uc/student/checkRedEnvelope", "{\"code\":0,\"data\":{\"hasGained\":true}}");
        PlaybackView player = (PlaybackView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The dot's message has the key and value shape of a live signal: the rain's iframe
        // operation, with operation open and envelope id r1.
        PBDotModel dot = new PBDotModel();
        dot.message = JsonParser.parseString("{\"key\":\"iframe_operation_red_envelope_rain\",\"value\":"
                + "{\"operation\":\"open\",\"data\":{\"redEvelopeId\":\"r1\"}}}").getAsJsonObject();
        // The dot is put under serializable_data and handed to the controller component with event
        // code -60009. The rain then starts from the controller's side, with no real playback
        // position reached.
        Bundle args = BundlePool.obtain();
        args.putSerializable("serializable_data", dot);
        ((BaseComponent) player.getComponentContainer().getComponentByKey(ComponentKey.CONTROLLER_COMPONENT))
                .notifyComponentEvent(-60009, args);

        // A ViewModelProvider scoped to the screen returns the same InteractiveViewBinder instance
        // the screen already holds, so views the screen registered can be looked up here.
        InteractiveViewBinder binder = new ViewModelProvider(screen).get(InteractiveViewBinder.class);
        assertTrue(SuperclassTestEnv.await(() -> binder.findFirstViewByType(InteractiveType.RED_PACKET_RAIN) != null));
        FrameLayout stage = ((RedEnvelopeView) binder.findFirstViewByType(InteractiveType.RED_PACKET_RAIN)).getBinding().businessContainer;
        // The checkRedEnvelope answer says hasGained is true, so the stage ends on the taken-part
        // result component rather than the rain itself.
        assertTrue(SuperclassTestEnv.await(() -> stage.getChildAt(0) instanceof CoinsUnnecessaryComponent));
        assertEquals(Color.WHITE, ((TextView) stage.findViewById(com.callaria.superclass.live.R.id.tv_countdown)).getCurrentTextColor());
        TextView confirm = stage.findViewById(com.callaria.superclass.live.R.id.btn_confirm);
        // A non-empty label together with a positive width shows that the confirm button was both
        // filled in and laid out.
        assertTrue(confirm.getText().length() > 0 && confirm.getWidth() > 0);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap and an idle looper, the binder no longer holds a rain view, which shows
        // that the confirm closed the rain.
        assertNull(binder.findFirstViewByType(InteractiveType.RED_PACKET_RAIN));
    }
}
