package com.callaria.superclass.courser.comment.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void lecturePreviewFillsTheTeacherRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        ARouter.init(app);
        List<String> requests = new CopyOnWriteArrayList<>();
        String answer = "{\"code\":0,\"status\":0,\"data\":{\"teacherBottom\":{\"teacherName\":\"王老师\","
                + "\"teacherNumber\":\"T9\",\"marking\":0,\"teacherRole\":\"\"},\"counselorInfo\":{\"teacherName\":\"李老师\","
                + "\"marking\":0,\"teacherRole\":\"班主任\"}}}";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        Env.init(app, false, url, url, "", "1.0", app.getPackageName(), "test", "device", false, null, null, null);
        if (APIFactory.Companion.hasInit()) {
            APIFactory.Companion.updateBaseUrl(url);
        } else {
            APIFactory.Companion.init(url, new OkHttpClient());
        }

        // The extras of route /courser/CommentActivity, as DeepLinkActionConfig sends them for a lecture.
        Intent intent = new Intent(app, CommentActivity.class)
                .putExtra("type", 1).putExtra("clazz_number", "C1").putExtra("lecture_id", "L1");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        TextView firstName = activity.findViewById(R.id.commentactivity_first_teacher_name);
        long deadline = System.currentTimeMillis() + 10000;
        while (firstName.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String request = requests.get(0);
        assertTrue(request, request.startsWith("/courseComment/comment/preview "));
        assertTrue(request, request.contains("clazzNumber=C1") && request.contains("lessonNumber=L1") && request.contains("type=1"));
        assertEquals("王老师", firstName.getText().toString());
        // No role from the server: the card's default for the main teacher.
        assertEquals("主讲老师", ((TextView) activity.findViewById(R.id.teacher_role_view1)).getText().toString());
        assertEquals("班主任", ((TextView) activity.findViewById(R.id.teacher_role_view2)).getText().toString());
    }
}
