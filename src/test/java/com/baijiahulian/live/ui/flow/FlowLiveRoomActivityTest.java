package com.baijiahulian.live.ui.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiahulian.live.ui.FlowRoomTypeParam;
import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.consult.activity.ConsultRoomActivityTest;
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel;
import com.baijiahulian.live.ui.flow.module.countdown.CountDownOperateForRN;
import com.baijiahulian.live.ui.flow.module.linkmic.ILinkMicAction;
import com.baijiahulian.live.ui.flow.module.linkmic.LinkAdapter;
import com.baijiahulian.live.ui.flow.module.linkmic.LinkMicLayout;
import com.baijiahulian.live.ui.flow.module.linkmic.LinkViewType;
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel;
import com.baijiahulian.live.ui.logic.FetchAnswerResultCallback;
import com.baijiahulian.live.ui.logic.FetchAnswerResultProxy;
import com.baijiahulian.live.ui.logic.TeamAnswerResultManager;
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.commandsignal.LiveInteractiveProxy4Flow;
import com.callaria.superclass.live.commandsignal.interceptor.LiveFlavourInterceptor4Flow;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.LiveFlavourManagerV2;
import com.callaria.superclass.live.logic.FetchAnswerResultImp;
import com.callaria.superclass.live.model.LiveFlavourConfig;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.redenvelope.component.CoinsGetComponent;
import com.callaria.superclass.redenvelope.component.CoinsSorryComponent;
import com.callaria.superclass.redenvelope.component.PreviewComponent;
import com.callaria.superclass.redenvelope.component.RedEnvelopeView;
import com.callaria.superclass.redenvelope.game.rain.RedEnvelopeRainView;
import com.google.gson.Gson;
import com.valravia.hubble.sdk.service.UploadService;
import com.valravia.android.zenberix.common.discuss.chat.SkinTextView;
import com.valravia.android.zenberix.common.discuss.logic.ChatSkinModel;
import com.valravia.android.zenberix.common.discuss.model.ChatDisplayItemModel;
import com.valravia.android.zenberix_basesdk.logic.LayoutType;
import com.valravia.android.zenberix_basesdk.util.InteractiveType;
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync;

import kotlin.Lazy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The flow (small class) room, entered as the classroom's PlayLiveHandler enters a room with a layout type
 * (LiveSDKWithUI's enterFlowRoom with the room type parameters): the entry starts the room screen, which shows
 * its state container and the check before entering; entering asks the live platform's web host for the room, which
 * is not reachable here: the room shows its error page naming it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowLiveRoomActivityTest {

    /** Student 1001 enters small-class room 2003 by the entry; the room screen's intent it starts. */
    private static Intent enter(SuperclassTestEnv env) {
        // the statistics process (":hubble") can't be reached here, as in HubbleStatisticsSDKTest
        shadowOf(env.app).declareComponentUnbindable(new ComponentName(env.app, UploadService.class));
        shadowOf(env.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveSDKWithUI.LiveRoomUserModel student = new LiveSDKWithUI.LiveRoomUserModel("学生", "", "1001", LPConstants.LPUserType.Student);
        LiveSDKWithUI.LPRoomParam roomParam = new LiveSDKWithUI.LPRoomParam();
        roomParam.partnerId = "p1";
        roomParam.layoutType = String.valueOf(LayoutType.LITTLE_ROOM.getType());
        FlowRoomTypeParam typeParam = new FlowRoomTypeParam(FlowRoomTypeParam.ROOM_TYPE_SMALL_CALL, 0, 0);
        LiveSDKWithUI.enterFlowRoom(env.app, 2003L, "sign", student, roomParam, typeParam, null, new NoListener());
        return shadowOf(env.app).getNextStartedActivity();
    }

    @Test
    public void enteringAFlowRoomStartsTheFlowRoomScreen() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            Intent intent = enter(env);
            assertEquals(FlowLiveRoomActivity.class.getName(), intent.getComponent().getClassName());
            FlowLiveRoomActivity room = Robolectric.buildActivity(FlowLiveRoomActivity.class, intent).setup().get();
            assertFalse(room.isFinishing());
            assertNotNull(room.findViewById(R.id.activity_live_class_room_state_container_fl));
            // the screen over the video: the teacher's chat wall lands on it; no dead 背包 / 排行榜 without their panels
            LiveRoomViewModel vm = new ViewModelProvider(room).get(LiveRoomViewModel.class);
            vm.getMDecoratorFragmentLiveData().setValue(true);
            shadowOf(Looper.getMainLooper()).idle();
            vm.getChatDisplayOperate().onChatDisplayList(room, Collections.singletonList(
                    new ChatDisplayItemModel("c1", "", "老师", "", "text", "好", 0.5f, 0.2f, 0.1f, 0.1f)));
            shadowOf(Looper.getMainLooper()).idle();
            FrameLayout wall = room.findViewById(R.id.chat_display_container);
            assertEquals(1, wall.getChildCount());
            // the wall spans the room, as the item's place is a share of it
            assertEquals(room.findViewById(R.id.container_cl).getHeight(), wall.getHeight());
            assertEquals(View.GONE, room.findViewById(R.id.flow_backpack).getVisibility());
            assertEquals(View.GONE, room.findViewById(R.id.flow_rank_tv).getVisibility());
            room.findViewById(R.id.enter_guide_tv).performClick();
            assertTrue(ConsultRoomActivityTest.showsEnterFailure(room));
        } finally {
            env.close();
        }
    }

    /**
     * A chat skin whose colours are written short, as CSS writes them ("#fff"): a message in that skin binds, leaving
     * out the colours it can't read, and the room stays open.
     */
    @Test
    public void aChatSkinWithShortColoursStillBindsItsMessage() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            FlowLiveRoomActivity room = Robolectric.buildActivity(FlowLiveRoomActivity.class, enter(env)).setup().get();
            SkinTextView message = new SkinTextView(room);
            message.setText("老师：好");
            message.bindData(new Gson().fromJson("{\"fontColor\":[\"#fff\"],\"borderColor\":[\"#fff\",\"#000000\"]}", ChatSkinModel.class));
            assertFalse(room.isFinishing());
        } finally {
            env.close();
        }
    }

    /**
     * A red envelope rain signal reaching the room, its flavour made as LiveBusinessListenerImpl4Flow makes it: the
     * preview shows over the room, its countdown plays once (one run of the animation) and the game starts when it ends;
     * the envelopes falling onto the catcher are caught, and the game's result carries their count; the coins it gives
     * show with a word on the confirm button, whose tap closes the rain.
     */
    @Test
    public void aRedEnvelopeRainStartsItsGameWhenTheCountdownEnds() throws Exception {
        playTheRain("{\"code\":0,\"data\":{\"coins\":13}}", CoinsGetComponent.class);
    }

    /** No coins given: the sorry result shows, its confirm button has a word and a width, and its tap closes the rain. */
    @Test
    public void aRedEnvelopeRainGivingNoCoinsShowsTheSorryResult() throws Exception {
        playTheRain("{\"code\":0,\"data\":{\"coins\":0}}", CoinsSorryComponent.class);
    }

    /** Plays the rain with the backend giving the result answer; the envelope shows the result, whose confirm closes the rain. */
    private static void playTheRain(String answer, Class<? extends View> result) throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("live/uc/student/applyRedEvelope", answer);
        try {
            FlowLiveRoomActivity room = Robolectric.buildActivity(FlowLiveRoomActivity.class, enter(env)).setup().get();
            new ViewModelProvider(room).get(LiveRoomViewModel.class).getMDecoratorFragmentLiveData().setValue(true);
            shadowOf(Looper.getMainLooper()).idle();

            String key = "iframe_operation_red_envelope_rain";
            BaseLiveFlavour flavour = new LiveFlavourManagerV2.Builder().addFlavourIntercept(new LiveFlavourInterceptor4Flow())
                    .setLiveFlavourProxy(new LiveInteractiveProxy4Flow()).build().getFlavourInstance(key);
            LiveFlavourHolder holder = new LiveFlavourHolder();
            holder.setKey(key);
            holder.setData("{\"redEvelopeId\":\"r1\"}");
            holder.setLive(true);
            holder.setConfig(new LiveFlavourConfig.Builder().build());
            // a caught envelope plays its short sound
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
            flavour.onEnter(room, holder);
            shadowOf(Looper.getMainLooper()).idle();

            RedEnvelopeView envelope = (RedEnvelopeView) new ViewModelProvider(room).get(InteractiveViewBinder.class)
                    .findFirstViewByType(InteractiveType.RED_PACKET_RAIN);
            FrameLayout stage = envelope.getBinding().businessContainer;
            assertTrue(stage.getChildAt(0) instanceof PreviewComponent);
            // what the envelope shows next (the game's frames run on while the looper idles: the game may be over)
            List<View> next = new ArrayList<>();
            stage.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    next.add(child);
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            // the countdown is still running half-way
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(next.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(RedEnvelopeRainView.class, next.isEmpty() ? null : next.get(0).getClass());
            // the envelopes fall onto the catcher at the game's foot: when the game is over, the result asks for
            // the envelopes caught
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream()
                    .anyMatch(r -> r.startsWith("/live/uc/student/applyRedEvelope"))));
            String apply = env.backend.requests().stream()
                    .filter(r -> r.startsWith("/live/uc/student/applyRedEvelope")).findFirst().get();
            assertTrue(apply, apply.matches(".*\"operationCount\":[1-9].*"));
            // the result shows, and the confirm button has a word and a width; its tap closes the rain
            assertTrue(SuperclassTestEnv.await(() -> result.isInstance(stage.getChildAt(0))));
            TextView confirm = stage.findViewById(com.callaria.superclass.live.R.id.btn_confirm);
            assertTrue(confirm.getText().length() > 0 && confirm.getWidth() > 0);
            confirm.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(new ViewModelProvider(room).get(InteractiveViewBinder.class).findFirstViewByType(InteractiveType.RED_PACKET_RAIN));
        } finally {
            env.close();
        }
    }

    /**
     * A voice quiz on its web page, which asks for the microphone first: the teacher ends the quiz while the ask is
     * still open, and the student grants it afterwards; no quiz page opens over the room.
     */
    @Test
    public void aVoiceQuizEndedWhileTheMicrophoneIsAskedForOpensNothingOnTheLateGrant() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            FlowLiveRoomActivity room = Robolectric.buildActivity(FlowLiveRoomActivity.class, enter(env)).setup().get();
            new ViewModelProvider(room).get(LiveRoomViewModel.class).getMDecoratorFragmentLiveData().setValue(true);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(env.app).denyPermissions(Manifest.permission.RECORD_AUDIO);
            env.useToggles("voice", null);
            InteractiveViewBinder binder = new ViewModelProvider(room).get(InteractiveViewBinder.class);
            binder.setVoiceTestGrayStatus(true);

            String key = "iframe_operation_voiceQuiz";
            BaseLiveFlavour flavour = new LiveFlavourManagerV2.Builder().addFlavourIntercept(new LiveFlavourInterceptor4Flow())
                    .setLiveFlavourProxy(new LiveInteractiveProxy4Flow()).build().getFlavourInstance(key);
            LiveFlavourHolder holder = new LiveFlavourHolder();
            holder.setKey(key);
            holder.setData("{\"voiceItemId\":\"v1\"}");
            holder.setUserNumber("1001");
            holder.setLessonId("3001");
            holder.setRoomNum("2003");
            holder.setLive(true);
            holder.setConfig(new LiveFlavourConfig.Builder().build());
            flavour.onEnter(room, holder);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask != null && ask.isShowing());

            flavour.update(holder);
            ask.findViewById(com.valravia.android.zenberix_basesdk.R.id.permission_request).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(env.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            Fragment system = room.getSupportFragmentManager().findFragmentByTag("permission_fragment_" + room.hashCode());
            system.onRequestPermissionsResult(109, new String[]{Manifest.permission.RECORD_AUDIO},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(binder.findFirstViewByType(InteractiveType.VOICE_EVALUATION));
        } finally {
            env.close();
        }
    }

    /**
     * A keyboard at the room: after the hot key the room's decor view hands each key on to the room; a key the room
     * doesn't take comes back to the decor view once (not endlessly), and the room stays open.
     */
    @Test
    public void aKeyAfterTheHotkeyIsHandedOnOnce() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            FlowLiveRoomActivity room = Robolectric.buildActivity(FlowLiveRoomActivity.class, enter(env)).setup().get();
            // the check before entering is gone (as once the student enters), so the decor view holds the focus
            room.findViewById(R.id.guide_before_enter_view).setVisibility(View.GONE);
            shadowOf(Looper.getMainLooper()).idle();
            room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
            assertTrue(room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
            assertFalse(room.isFinishing());
        } finally {
            env.close();
        }
    }

    /**
     * The countdown drawn by React Native: the teacher opens a timer, then pauses it, which sends the open sync again
     * with its pause state; the opening toast shows once, not again at the pause.
     */
    @Test
    public void pausingTheReactNativeCountdownDoesNotAnnounceItAgain() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            FlowLiveRoomActivity room = Robolectric.buildActivity(FlowLiveRoomActivity.class, enter(env)).setup().get();
            new ViewModelProvider(room).get(LiveRoomViewModel.class).getMDecoratorFragmentLiveData().setValue(true);
            shadowOf(Looper.getMainLooper()).idle();
            CountDownOperateForRN countDown = new CountDownOperateForRN();
            LPResRoomTimerSync timer = new LPResRoomTimerSync();
            timer.action = 1;
            timer.duration = 60;
            countDown.handleCountDown(room, timer);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, toastsSaying(env, "老师开启了倒计时"));
            timer.isPause = true;
            countDown.handleCountDown(room, timer);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, toastsSaying(env, "老师开启了倒计时"));
        } finally {
            env.close();
        }
    }

    /**
     * The link list has just come in with one student and has not been laid out yet (the link panel not yet shown)
     * when a second student's link arrives: the list holds both, and the room stays open.
     */
    @Test
    public void aSecondLinkBeforeTheListIsLaidOutIsListed() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            FlowLiveRoomActivity room = Robolectric.buildActivity(FlowLiveRoomActivity.class, enter(env)).setup().get();
            LinkMicLayout layout = new LinkMicLayout(room);
            ILinkMicAction action = (ILinkMicAction) field(layout, "linkMicAction");
            action.initLinkMicList(Collections.singletonList(link("1001")));
            action.addLinkMic(link("1002"));
            LinkAdapter list = (LinkAdapter) ((Lazy<?>) field(layout, "linkAdapter$delegate")).getValue();
            assertEquals(2, list.getItemCount());
            assertFalse(room.isFinishing());
        } finally {
            env.close();
        }
    }

    /**
     * A team's answer whose result request ran out of tries waits, and is sent again once another answer's request
     * gets through; the answer after that does not send it once more.
     */
    @Test
    public void aWaitingAnswerSentOnceTheNetworkIsBackIsNotSentAgain() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        FetchAnswerResultProxy before = TeamAnswerResultManager.INSTANCE.getFetchAnswerResultProxy();
        FetchAnswerResultImp results = new FetchAnswerResultImp();
        TeamAnswerResultManager.INSTANCE.setFetchAnswerResultProxy(results);
        try {
            // the results' path has no answer yet: the first answer's tries fail, and it waits
            AnswerOutcome first = answer(env, "g1", null);
            assertTrue(SuperclassTestEnv.await(() -> first.failed));
            long firstTries = uploads(env, "g1");
            env.backend.store(ANSWER_RESULTS, ANSWER_RESULT);
            AnswerOutcome second = answer(env, "g2", null);
            assertTrue(SuperclassTestEnv.await(() -> second.succeeded && uploads(env, "g1") == firstTries + 1));
            // the results can't be read for a while: the third answer waits in turn, and goes with the fourth
            env.backend.store(ANSWER_RESULTS, "offline");
            AnswerOutcome third = answer(env, "g3", null);
            assertTrue(SuperclassTestEnv.await(() -> third.failed));
            long thirdTries = uploads(env, "g3");
            env.backend.store(ANSWER_RESULTS, ANSWER_RESULT);
            answer(env, "g4", null);
            assertTrue(SuperclassTestEnv.await(() -> uploads(env, "g3") == thirdTries + 1));
            assertEquals(firstTries + 1, uploads(env, "g1"));
        } finally {
            results.dispose();
            TeamAnswerResultManager.INSTANCE.setFetchAnswerResultProxy(before);
            env.close();
        }
    }

    /**
     * Three team answers wait for the network; while the next answer's success sends them again (their results can't
     * be read yet), the room's own request for the second one gets through: the third is still sent.
     */
    @Test
    public void aWaitingAnswerAnsweredMeanwhileLeavesTheOthersToBeSent() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        FetchAnswerResultProxy before = TeamAnswerResultManager.INSTANCE.getFetchAnswerResultProxy();
        FetchAnswerResultImp results = new FetchAnswerResultImp();
        TeamAnswerResultManager.INSTANCE.setFetchAnswerResultProxy(results);
        try {
            for (String group : new String[]{"g1", "g2", "g3"}) {
                AnswerOutcome waiting = answer(env, group, null);
                assertTrue(SuperclassTestEnv.await(() -> waiting.failed));
            }
            long thirdTries = uploads(env, "g3");
            env.backend.store(ANSWER_RESULTS, ANSWER_RESULT);
            AnswerOutcome fourth = answer(env, "g4", () -> {
                try {
                    env.backend.store(ANSWER_RESULTS, "offline");
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            assertTrue(SuperclassTestEnv.await(() -> fourth.succeeded));
            // as NotificationUtils tells it when the room's own result request for the answer succeeds
            TeamAnswerResultManager.INSTANCE.getFetchAnswerResultProxy().originFetchSuccess("g2");
            assertTrue(SuperclassTestEnv.await(() -> uploads(env, "g3") == thirdTries + 1));
        } finally {
            results.dispose();
            TeamAnswerResultManager.INSTANCE.setFetchAnswerResultProxy(before);
            env.close();
        }
    }

    /** Where the team's answer results are posted, and a result the backend gives. */
    private static final String ANSWER_RESULTS = "/live/quiz/live/avatar/uploadQuizItemResult";
    private static final String ANSWER_RESULT = "{\"code\":0,\"data\":{\"correctCount\":1}}";

    /** What a team answer's result request came to. */
    static class AnswerOutcome implements FetchAnswerResultCallback {
        final Runnable onSuccess;
        boolean succeeded;
        boolean failed;

        AnswerOutcome(Runnable onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        public void onSuccess(AnswerResultModel resultModel) {
            succeeded = true;
            if (onSuccess != null) {
                onSuccess.run();
            }
        }

        @Override
        public void onFail(Throwable throwable) {
            failed = true;
        }
    }

    /** Student 1001's answer for the group in room 2003, its result asked for as the room's team answer asks it. */
    private static AnswerOutcome answer(SuperclassTestEnv env, String group, Runnable onSuccess) {
        AnswerOutcome outcome = new AnswerOutcome(onSuccess);
        TeamAnswerResultManager.INSTANCE.fetchInjectAnswerResult(env.backend.url() + "/", 3000L, group, true, 1, "sign",
                "", "", "", "", "2003", "1001", false, outcome);
        return outcome;
    }

    /** How many times the group's answer was posted to the results' path. */
    private static long uploads(SuperclassTestEnv env, String group) {
        return env.backend.requests().stream()
                .filter(r -> r.startsWith(ANSWER_RESULTS) && r.contains("\"" + group + "\"")).count();
    }

    /** The value of the layout's own field. */
    private static Object field(LinkMicLayout layout, String name) throws ReflectiveOperationException {
        Field field = LinkMicLayout.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(layout);
    }

    /** A student's video link, as the link list makes it. */
    private static FlowLinkMicModel link(String userId) {
        return new FlowLinkMicModel(LinkViewType.VIDEO, userId, userId, "学生" + userId, "", "", true, true, null,
                0f, 0f, 0f, 0f, "", "", "", false, "m1");
    }

    /** How many of the toasts shown say the text. */
    private static long toastsSaying(SuperclassTestEnv env, String text) {
        return shadowOf(env.app).getShownToasts().stream().map(Toast::getView)
                .filter(v -> v != null && v.findViewById(R.id.toast_textview) instanceof TextView
                        && text.contentEquals(((TextView) v.findViewById(R.id.toast_textview)).getText()))
                .count();
    }

    static class NoListener implements LiveSDKWithUI.LiveSDKEnterRoomListener {
        @Override
        public void onError(String tip) {
            throw new AssertionError(tip);
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onLoadingError(int stringId, String msg) {
        }

        @Override
        public void onLoadingComplete() {
        }
    }
}
