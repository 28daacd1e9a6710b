package com.callaria.superclass.courser.comment.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ReAddCommentActivityTest {

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void typedTextEnablesSubmitAndIsSentAsTheReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        ARouter.init(app);
        List<String> requests = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        Env.init(app, false, url, url, "", "1.0", app.getPackageName(), "test", "device", false, null, null, null);
        if (APIFactory.Companion.hasInit()) {
            APIFactory.Companion.updateBaseUrl(url);
        } else {
            APIFactory.Companion.init(url, new OkHttpClient());
        }

        // The extras of route /courser/ReAddCommentActivity.
        Intent intent = new Intent(app, ReAddCommentActivity.class)
                .putExtra("clazz_number", "C1").putExtra("comment_number", "N7");
        ReAddCommentActivity activity = Robolectric.buildActivity(ReAddCommentActivity.class, intent).setup().get();
        TextView commit = activity.findViewById(R.id.commentactivity_commit_view);
        ((EditText) activity.findViewById(R.id.commentactivity_comment_editview)).setText("老师讲得好");
        assertEquals("5/200", ((TextView) activity.findViewById(R.id.commentactivity_text_count_view)).getText().toString());
        assertTrue(commit.isEnabled());

        commit.performClick();
        long deadline = System.currentTimeMillis() + 10000;
        while (requests.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        String request = requests.get(0);
        assertTrue(request, request.startsWith("/courseComment/comment/reply "));
        assertTrue(request, request.contains("clazzNumber=C1") && request.contains("commentNumber=N7"));
        // A failed reply keeps the screen open.
        assertFalse(activity.isFinishing());
    }
}
