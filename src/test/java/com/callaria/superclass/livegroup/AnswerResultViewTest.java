package com.callaria.superclass.livegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callaria.superclass.SuperclassTestEnv;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group PK quiz's answer result, in the courseware area as its dialog holds it. */
@RunWith(RobolectricTestRunner.class)
public class AnswerResultViewTest {

    private final EnergyWatch energy = new EnergyWatch();

    @After
    public void stop() {
        EventBus.getDefault().unregister(energy);
    }

    @Test
    public void anAwardOfCoinsAndEnergyFliesThemOutAndGivesTheTeamItsEnergy() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout courseware = new FrameLayout(room);
        room.setContentView(courseware);
        AnswerResultView result = new AnswerResultView(room);
        courseware.addView(result, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        EventBus.getDefault().register(energy);
        // the quiz answer as the server gives it: all right, 3 coins and 2 energy won
        AnswerResultAdapter adapter = new AnswerResultAdapter();
        adapter.setQuizAnswerResult(new Gson().fromJson(
                "{\"answerStatus\":1,\"pointMsg\":\"全部答对\",\"coin\":3,\"countCoin\":10,\"energy\":2}", QuizAnswerResult.class), null);

        result.setAdapter(adapter);

        assertTrue(SuperclassTestEnv.await(() -> energy.gained != null));
        // the coins fly to the total, the energy to the PK bar
        int flights = 0;
        for (int i = 0; i < courseware.getChildCount(); i++) {
            if (courseware.getChildAt(i) instanceof FlyGroupView) {
                flights++;
            }
        }
        assertEquals(2, flights);
    }

    /** The team's PK bar, as it hears an energy gain. */
    public static class EnergyWatch {
        LivePkGainEnergyEvent gained;

        @Subscribe
        public void onEvent(LivePkGainEnergyEvent event) {
            gained = event;
        }
    }
}
