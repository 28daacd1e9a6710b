package com.valdenix.course.aisearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.abtest.AISearchABTestMangerKt;
import com.valdenix.course.aisearch.abtest.AITutorABTestMangerKt;
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.permission.ShengWangPermissionUtils;
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.permission.PermissionUtilsProxy;
import com.valdenix.course.aisearch.utils.AISearchStorageHelper;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.user.ui.MessageCenterActivity;
import com.ixtavan.syrabex.confucianism.activity.MainActivity;
import com.ixtavan.syrabex.confucianism.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The AI search screen, opened as the "ai_search_list" deep link opens route /course/ui/activity/AISearchActivity
 * (no route table of the first commit names it) with its extras: it asks the backend for the chat history and shows
 * the stored exchange on its chat page; a new user's first page (one 大家都在问 card) plays the guide before the list
 * shows, and a question tapped there is answered. Opened into the assistant (tutor mode, when its AB group is on)
 * with the microphone granted, it asks for the call's config: without a reachable RTM service (the stand-in's) the
 * sign-in fails and the control bar offers to reconnect; a config that reports another device in the call shows the
 * server's conflict text instead of connecting.
 */
@RunWith(RobolectricTestRunner.class)
public class AISearchActivityTest {

    @Test
    public void showsTheChatHistoryTheBackendKeeps() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("ai-search-platform/api/history/message",
                "{\"code\":0,\"data\":{\"hasMore\":false,\"historyMessageList\":["
                        + "{\"cardType\":7,\"messageId\":\"m0\",\"content\":\"{\\\"teacherInfo\\\":{\\\"teacherNumber\\\":\\\"t1\\\",\\\"name\\\":\\\"王老师\\\"}}\"},"
                        + "{\"cardType\":10,\"messageId\":\"m1\",\"content\":\"三角形内角和是多少\"}]}}");
        // the screen's pages (chat only, or chat and tutor) follow the toggle service's AB group
        boolean aiSearchBefore = AISearchABTestMangerKt.getShowAiSearch();
        boolean routerBefore = Router.hasInit;
        try {
            env.useToggles("aisearch", null);
            // the home's AI search bar: the app takes it once per process from the "showAIsearch" toggle's group
            AISearchABTestMangerKt.setShowAiSearch(true);
            Router.init(env.app);
            SignInUser.getInstance().setSessionId("SID-home");
            // the main screen as the splash's go2Home opens it, on its home tab
            MainActivity main = MainActivityTest.openAsTheSplashDoes(env);
            // the search bar ignores taps within 600 ms of the clock's start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main.findViewById(com.callaria.superclass.ui.R.id.gtui_search_bar).performClick();
            // its superclass://jump?…action_type=ai_search_list link, through DeepLinkDispatcher
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(AISearchActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(main.getString(R.string.ai_search_entry_hint), intent.getStringExtra("searchHint"));
            assertEquals("0", intent.getStringExtra("entrySource"));
            assertEquals("0", intent.getStringExtra("enterAssistant"));
            AISearchActivity screen = Robolectric.buildActivity(AISearchActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "三角形内角和是多少") && shows(root, "王老师")));
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.contains("/ai-search-platform/api/history/message")));
            // the new-user guide stays hidden until its start(): the messages reach down to the input's shadow line
            assertEquals(View.GONE, root.findViewById(R.id.user_guide).getVisibility());
            assertEquals(root.findViewById(R.id.shadow).getTop(), root.findViewById(R.id.message_rv).getBottom());
            // the teacher card's row (its tap opens the teacher's page) has a size
            View teacherRow = root.findViewById(R.id.rl_teacher_info);
            assertTrue(teacherRow.hasOnClickListeners() && teacherRow.getWidth() > 0 && teacherRow.getHeight() > 0);
        } finally {
            SignInUser.getInstance().setSessionId(null);
            Router.hasInit = routerBefore;
            AISearchABTestMangerKt.setShowAiSearch(aiSearchBefore);
            env.close();
        }
    }

    @Test
    public void withTheTutorOnTheHomesRightIconOpensTheTutor() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        boolean aiSearchBefore = AISearchABTestMangerKt.getShowAiSearch();
        boolean tutorBefore = AITutorABTestMangerKt.getShowAITutor();
        boolean routerBefore = Router.hasInit;
        try {
            AISearchABTestMangerKt.setShowAiSearch(true);
            AITutorABTestMangerKt.setShowAITutor(true);
            Router.init(env.app);
            SignInUser.getInstance().setSessionId("SID-home");
            MainActivity main = MainActivityTest.openAsTheSplashDoes(env);
            // the search bar's right icon, the tutor entrance: its superclass://jump?…action_type=ai_search_list…
            // &enter_assistant=1 link, straight into the tutor page
            Intent intent = MainActivityTest.tapTheSearchBarsRightIcon(main);
            assertEquals(AISearchActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("1", intent.getStringExtra("enterAssistant"));
        } finally {
            SignInUser.getInstance().setSessionId(null);
            Router.hasInit = routerBefore;
            AITutorABTestMangerKt.setShowAITutor(tutorBefore);
            AISearchABTestMangerKt.setShowAiSearch(aiSearchBefore);
            env.close();
        }
    }

    @Test
    public void aNewUsersGuideEndsOnTheListAndAnAskedQuestionIsAnswered() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v1/im/contactTotalMsg", "{\"code\":0,\"data\":{\"totals\":0,\"imMsgInfoVos\":["
                        + "{\"userID\":\"100000300\",\"userChatID\":\"ai_chat_message\",\"nickName\":\"AI学习助手\",\"lastMsg\":{\"body\":\"{}\",\"createAt\":1700000000}}]}}",
                "ai-search-platform/api/history/message",
                "{\"code\":0,\"data\":{\"hasMore\":false,\"historyMessageList\":[{\"cardType\":3,\"messageId\":\"m0\","
                        + "\"content\":\"[{\\\"id\\\":1,\\\"question\\\":\\\"三角形内角和是多少\\\"}]\"}]}}",
                "ai-search-platform/api/chat/stream", "{\"frames\":[{\"code\":0,\"msg\":\"\",\"data\":{\"cardType\":1,"
                        + "\"questionId\":\"q1\",\"finish\":true,\"moduleData\":\"{\\\"content\\\":\\\"三角形内角和是180度\\\"}\"}}]}");
        // what the app's start (EnvTask) does for the links the screens open; put back afterwards
        boolean routerWasInit = Router.hasInit;
        Router.init(env.app);
        try {
            env.useToggles("aisearch", null);
            AISearchStorageHelper.INSTANCE.saveNewUserGuideState(true);
            // the message page as its link (conversation_list) opens it; a tap on its AI helper's row opens the screen
            Intent pageIntent = env.openDeepLink("action_type=conversation_list");
            assertEquals(MessageCenterActivity.class.getName(), pageIntent.getComponent().getClassName());
            MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class, pageIntent).setup().get();
            ListView list = page.findViewById(com.callaria.superclass.user.R.id.mymessageactivity_message_listview);
            int first = list.getHeaderViewsCount();
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getCount() > first + list.getFooterViewsCount()));
            list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
            Intent intent = shadowOf(page).getNextStartedActivity();
            assertEquals(AISearchActivity.class.getName(), intent.getComponent().getClassName());
            AISearchActivity screen = Robolectric.buildActivity(AISearchActivity.class, intent).setup().get();
            // the row's link (page_source=1&enter_assistant=0) as the screen reads it: from the message page, the chat
            assertEquals("1", screen.entrySource);
            assertEquals("0", screen.enterAssistant);
            View root = screen.getWindow().getDecorView();
            // the window shown, as the device shows it (Robolectric leaves it gone): the guide's Lottie plays only then
            root.getViewRootImpl().dispatchAppVisibility(true);
            // a first page of one 大家都在问 card plays the new-user guide; its end shows the list again
            assertTrue(SuperclassTestEnv.await(() -> shows(root.findViewById(R.id.message_rv), "三角形内角和是多少")));
            findText(root.findViewById(R.id.message_rv), "三角形内角和是多少").performClick();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "三角形内角和是180度")));
        } finally {
            Router.hasInit = routerWasInit;
            env.close();
        }
    }

    @Test
    public void tutorModeReconnectsOnAFailedSignInAndStopsOnADeviceConflict() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(
                "ai-search-platform/api/history/message", "{\"code\":0,\"data\":{\"hasMore\":false,\"historyMessageList\":[]}}",
                "ai-search-platform/tutoring/rtcMainConfig", "{\"code\":0,\"data\":{\"rtcAppId\":\"rtc-app\",\"rtcChannelName\":\"room-1\","
                        + "\"rtmAppId\":\"rtm-app\",\"rtmUserId\":\"u1\",\"rtmToken\":\"t1\",\"userDailyTime\":1800000,\"availableTime\":600000}}");
        boolean tutorBefore = AITutorABTestMangerKt.getShowAITutor();
        try {
            env.useToggles("aisearch", null);
            AITutorABTestMangerKt.setShowAITutor(true);
            AISearchStorageHelper.INSTANCE.saveTutorModeHighlightGuideState(true);
            shadowOf(env.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
            Intent intent = new Intent(env.app, AISearchActivity.class).putExtra("entrySource", "1").putExtra("enterAssistant", "1");
            AISearchActivity screen = Robolectric.buildActivity(AISearchActivity.class, intent).setup().get();
            // the tutor page (the pager's second, tagged f1): the RTM sign-in fails, the control bar offers to reconnect
            View tutor = screen.getSupportFragmentManager().findFragmentByTag("f1").getView();
            assertTrue(SuperclassTestEnv.await(() -> shows(tutor, "点击重新连接")));
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/ai-search-platform/tutoring/rtcMainConfig")));

            // the timer's play button starts it (selected: it draws as pause) and stops it again (at once: no tick counted)
            View playPause = tutor.findViewById(R.id.ivPlayPause);
            assertTrue(SuperclassTestEnv.seen(playPause));
            Drawable stopped = ((ImageView) playPause).getDrawable().getCurrent();
            SuperclassTestEnv.touch(playPause);
            assertTrue(playPause.isSelected() && ((ImageView) playPause).getDrawable().getCurrent() != stopped);
            playPause.performClick();
            assertTrue(!playPause.isSelected() && ((ImageView) playPause).getDrawable().getCurrent() == stopped);

            // the chat list's title: its expand mark is seen, and a touch opens the chat list's sheet
            assertTrue(SuperclassTestEnv.seen(tutor.findViewById(R.id.iv_expand_state)));
            SuperclassTestEnv.touch(tutor.findViewById(R.id.ll_expand));
            assertTrue(SuperclassTestEnv.await(() -> screen.getSupportFragmentManager().findFragmentByTag("TutorChatDialogFragment") != null));
            DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TutorChatDialogFragment");
            sheet.dismiss();
            shadowOf(Looper.getMainLooper()).idle();

            env.backend.store("/ai-search-platform/tutoring/rtcMainConfig", "{\"code\":0,\"data\":{\"deviceConflict\":true,"
                    + "\"deviceConflictText\":\"你已在另一台设备上使用辅导模式\",\"availableTime\":600000}}");
            // the button ignores clicks within 600 ms of the clock's start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            findText(tutor, "点击重新连接").performClick();
            assertTrue(SuperclassTestEnv.await(() -> dialogShows(screen, "你已在另一台设备上使用辅导模式")));
        } finally {
            AITutorABTestMangerKt.setShowAITutor(tutorBefore);
            env.close();
        }
    }

    @Test
    public void aStoredImageMessageWithoutItsSizeStillShowsTheChat() throws Exception {
        // the history's image message keeps its picture's address but no size
        SuperclassTestEnv env = new SuperclassTestEnv("ai-search-platform/api/history/message",
                "{\"code\":0,\"data\":{\"hasMore\":false,\"historyMessageList\":["
                        + "{\"cardType\":8,\"messageId\":\"m0\",\"content\":"
                        + "\"{\\\"imageDetailList\\\":[{\\\"imageUrl\\\":\\\"https://img.example/q.png\\\"}]}\"},"
                        + "{\"cardType\":10,\"messageId\":\"m1\",\"content\":\"这道题怎么做\"}]}}");
        try {
            env.useToggles("aisearch", null);
            Intent intent = new Intent(env.app, AISearchActivity.class)
                    .putExtra("entrySource", "1").putExtra("enterAssistant", "0");
            AISearchActivity screen = Robolectric.buildActivity(AISearchActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "这道题怎么做")));
        } finally {
            env.close();
        }
    }

    @Test
    public void anInterruptedMicrophoneRequestIsNotReportedAsGranted() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
            FragmentActivity activity = controller.get();
            PermissionUtilsProxy proxy = new ShengWangPermissionUtils();
            // registered before the screen starts, as the tutor page does
            proxy.initPermissionLauncher(activity);
            controller.start().resume();
            Boolean[] granted = {null};
            proxy.checkOrRequestPermission(activity, (isGranted, entities) -> granted[0] = isGranted);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // the system interrupted the request: no names and no results come back
            activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Boolean.FALSE, granted[0]);
        } finally {
            env.close();
        }
    }

    private static boolean dialogShows(AISearchActivity screen, String text) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment && ((DialogFragment) child).getDialog() != null
                        && shows(((DialogFragment) child).getDialog().getWindow().getDecorView(), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
