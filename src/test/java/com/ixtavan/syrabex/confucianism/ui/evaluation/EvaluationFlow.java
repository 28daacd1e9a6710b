package com.ixtavan.syrabex.confucianism.ui.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.common_library.service.ServiceManager;
import com.ixtavan.syrabex.confucianism.ui.EvaluationInitActivity;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.ixtavan.common_library.card.Card;
import com.ixtavan.common_library.card.CardManager;
import com.ixtavan.syrabex.confucianism.ui.card.item.answer.evaluation.multi.EvaluationMultiCard;
import com.ixtavan.syrabex.confucianism.ui.card.item.answer.evaluation.single.EvaluationSingleCard;
import com.ixtavan.syrabex.confucianism.ui.card.item.answer.header.EvaluationMatchingHeaderCard;
import com.ixtavan.syrabex.confucianism.ui.card.item.answer.header.EvaluationQuestionHeaderCard;
import com.ixtavan.syrabex.confucianism.ui.card.item.answer.matching.EvaluationMatchingCard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.LocalBackend;

/**
 * For the evaluation screens' tests: a user signed in by SMS code whose account the backend describes (join
 * info: a new user, not yet in a camp; the questionnaire: one matching question, one single-choice question),
 * the evaluation service registered as the app's start registers it, and the flow started as the login starts
 * it (the route /app/EvaluationInitActivity, for a result).
 */
public final class EvaluationFlow {

    public static final String QUESTIONNAIRE = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"questionList\":["
            + "{\"uiType\":1,\"questionId\":1,\"title\":\"选择阶段\",\"stemText\":\"宝贝在哪个阶段？\",\"isSingle\":true,"
            + "\"answers\":[{\"answerId\":11,\"text\":\"幼儿园\"},{\"answerId\":12,\"text\":\"小学\"}]},"
            + "{\"uiType\":2,\"questionId\":2,\"title\":\"识字量\",\"stemText\":\"宝贝认识多少字？\",\"isSingle\":true,"
            + "\"answers\":[{\"answerId\":21,\"text\":\"100以内\"},{\"answerId\":22,\"text\":\"100以上\"}]}]}}";

    public final LocalBackend backend;
    public final UserInfo user;

    public EvaluationFlow(String phone) throws Exception {
        backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        user = SignedIn.user(RuntimeEnvironment.getApplication(), phone);
        backend.store("/api/feihua/user/joinInfo",
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isAttendCamp\":true,\"isQuestion\":false}}");
        backend.store("/api/feihua/user/questionnaireInfo", QUESTIONNAIRE);
        // as the app's start registers it (CardUtil.initServiceManager, which needs the live-course part): one manager
        ServiceManager.getInstance().initServiceMap(
                Collections.singletonMap("service_evaluation_task_manager", (Class) EvaluationTaskManager.class),
                Collections.singleton("service_evaluation_task_manager"));
        // and the flow's cards (CardUtil.initCardManager)
        Map<Integer, Class<? extends Card>> cards = new HashMap<>();
        cards.put(10006, EvaluationMatchingCard.class);
        cards.put(10009, EvaluationMatchingHeaderCard.class);
        cards.put(10007, EvaluationSingleCard.class);
        cards.put(10008, EvaluationMultiCard.class);
        cards.put(10010, EvaluationQuestionHeaderCard.class);
        CardManager.getInstance().initCardRecordMap(cards);
    }

    /** Starts the flow from the login and returns the intent of its first screen. */
    public Intent start() throws Exception {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/EvaluationInitActivity").navigation(login, 1);
        shadowOf(Looper.getMainLooper()).idle();
        EvaluationInitActivity init = open(shadowOf(login).getNextStartedActivity(), EvaluationInitActivity.class);
        return nextStarted(init);
    }

    /** Lays the list out so that its items exist, and returns it. */
    public static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Waits (the flow's work runs in the background) until the screen has started its next activity. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(from).peekNextStartedActivity() != null) {
                return shadowOf(from).getNextStartedActivity();
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** Builds the started activity, checking that it is the expected screen. */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull(type.getSimpleName() + " was not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first list (RecyclerView) in the view tree. */
    public static androidx.recyclerview.widget.RecyclerView findList(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
