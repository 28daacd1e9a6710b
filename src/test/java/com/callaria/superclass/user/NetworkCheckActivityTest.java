package com.callaria.superclass.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.network.check.bean.NetworkCheckInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The network check, opened by the intent its route /user/NetWorkCheckActivity gives (the app's network diagnosis;
 * the /user group's table can't join yet) with the check's toggle on: it shows the app, connection, proxy and VPN
 * checks and the configured request's answer row by row, then lets the report be copied.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckActivityTest {

    @Test
    public void checksTheConnectionAndCopiesTheReport() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            env.backend.store("/api/app/ping", "{\"code\":0,\"msg\":\"ok\"}");
            // the "network_check" toggle as the toggle service last synced it: one core request to check
            env.useToggles("network", "[{\"toggleName\":\"network_check\",\"allow\":true,\"params\":{\"coreRequest\":\""
                    + env.backend.url() + "/api/app/ping\"}}]");

            NetworkCheckActivity screen = Robolectric.buildActivity(NetworkCheckActivity.class,
                    new Intent(env.app, NetworkCheckActivity.class)).setup().get();
            TextView copy = screen.findViewById(R.id.copy_content_tv);
            assertTrue(SuperclassTestEnv.await(() -> screen.getString(R.string.str_network_check_btn).equals(copy.getText().toString())));

            RecyclerView rows = screen.findViewById(R.id.network_check_rv);
            // the header over the rows, the copy button under them
            assertTrue(rows.getTop() >= screen.findViewById(R.id.feedback_header_bar).getBottom());
            assertTrue(copy.getTop() >= rows.getBottom());
            List<String> shown = new ArrayList<>();
            for (NetworkCheckInfo row : ((NetworkCheckAdapter) rows.getAdapter()).getList()) {
                shown.add(row.getContent());
            }
            assertEquals(5, shown.size());
            assertTrue(shown.get(0), shown.get(0).startsWith("应用名称:"));
            assertTrue(shown.get(1), shown.get(1).startsWith("当前是否联网:"));
            assertEquals("代理检测结果:未开代理", shown.get(2));
            assertEquals("是否开启VPN:未开启VPN", shown.get(3));
            assertTrue(shown.get(4), shown.get(4).startsWith("/api/app/ping:请求成功, 响应Code=0\n响应Header="));
            assertTrue(env.backend.requests().contains("/api/app/ping {}"));

            copy.performClick();
            String report = ((ClipboardManager) env.app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                    .getItemAt(0).getText().toString();
            assertTrue(report, report.startsWith("设备标识:"));
            assertTrue(report, report.endsWith(shown.get(4)));
        } finally {
            env.close();
        }
    }
}
