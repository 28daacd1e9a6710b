package com.valdenix.course.aisearch.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.callaria.superclass.SuperclassTestEnv;
import com.ixtavan.rock.RockBuilder;
import com.ixtavan.rock.RockClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The AI search screen, opened as the "ai_search_list" deep link opens route /course/ui/activity/AISearchActivity
 * (no route table of the first commit names it) with its extras: it asks the backend for the chat history and shows
 * the stored exchange on its chat page.
 */
@RunWith(RobolectricTestRunner.class)
public class AISearchActivityTest {

    @Test
    public void showsTheChatHistoryTheBackendKeeps() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("ai-search-platform/api/history/message",
                "{\"code\":0,\"data\":{\"hasMore\":false,\"historyMessageList\":["
                        + "{\"cardType\":10,\"messageId\":\"m1\",\"content\":\"三角形内角和是多少\"}]}}");
        // the screen's pages (chat only, or chat and tutor) follow the toggle service's AB group
        Field instance = RockClient.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        Object before = instance.get(null);
        try {
            instance.set(null, RockClient.newInstance(env.app, new RockBuilder().setNamespace("h47").setServerUrl(env.backend.url())));
            Intent intent = new Intent(env.app, AISearchActivity.class).putExtra("searchHint", "问问AI")
                    .putExtra("entrySource", "1").putExtra("enterAssistant", "0");
            AISearchActivity screen = Robolectric.buildActivity(AISearchActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "三角形内角和是多少")));
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.contains("/ai-search-platform/api/history/message")));
        } finally {
            instance.set(null, before);
            env.close();
        }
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
