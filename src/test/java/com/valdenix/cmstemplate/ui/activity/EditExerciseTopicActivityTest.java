package com.valdenix.cmstemplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.sun.net.httpserver.HttpServer;
import com.valdenix.cmstemplate.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class EditExerciseTopicActivityTest {

    // One server for the class: CMSApi keeps the service it first built, with that base URL.
    private static HttpServer server;
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static volatile String answer;

    @Before
    public void setUp() throws Exception {
        IAppContext.Companion.init(RuntimeEnvironment.getApplication());
        requests.clear();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        // What the Application's start does for these two (base settings, API host).
        Env.init(RuntimeEnvironment.getApplication(), false, url, url, "", "1.0",
                RuntimeEnvironment.getApplication().getPackageName(), "test", "device", false, null, null, null);
        if (APIFactory.Companion.hasInit()) {
            APIFactory.Companion.updateBaseUrl(url);
        } else {
            APIFactory.Companion.init(url, new OkHttpClient());
        }
    }

    @AfterClass
    public static void tearDown() {
        server.stop(0);
    }

    private EditExerciseTopicActivity open() throws InterruptedException {
        // As ExerciseTopicTemplateView.onEditTopicsClick starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditExerciseTopicActivity.class)
                .putExtra(EditExerciseTopicActivity.KEY_EXERCISE_TOPIC_TEMPLATE_HASH_CODE, 42);
        EditExerciseTopicActivity activity = Robolectric.buildActivity(EditExerciseTopicActivity.class, intent)
                .setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline
                && activity.findViewById(R.id.cms_ui_state_view).getVisibility() == View.VISIBLE
                && (requests.isEmpty() || !answeredState(activity))) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private boolean answeredState(EditExerciseTopicActivity activity) {
        RecyclerView list = activity.findViewById(R.id.cms_rv_exercise_topic);
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    @Test
    public void topicsFromTheServerAreListed() throws Exception {
        answer = "{\"status\":0,\"code\":0,\"data\":{\"tikuCategoryConfigList\":[{\"categoryId\":\"7\","
                + "\"categoryName\":\"数学\",\"tikuCategoryInfoList\":[{\"tikuCategoryId\":\"70\","
                + "\"tikuCategoryName\":\"高数题库\"}]}]}}";
        EditExerciseTopicActivity activity = open();
        assertEquals("POST /mic-wrong/exercise/tk/component/getTikuConfig", requests.get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cms_group_content).getVisibility());
        RecyclerView list = activity.findViewById(R.id.cms_rv_exercise_topic);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void emptyAnswerShowsTheRetryState() throws Exception {
        answer = "{\"status\":0,\"code\":0,\"data\":{\"tikuCategoryConfigList\":[]}}";
        EditExerciseTopicActivity activity = open();
        assertEquals(1, requests.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cms_ui_state_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cms_group_content).getVisibility());
    }
}
