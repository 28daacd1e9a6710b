package com.callaria.superclass.common.share.ui.share_poster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.util.GTUIShareUtils;
import com.callaria.superclass.common.share.bean.CommunityPosterInfo;
import com.callaria.superclass.share.R;
import com.ixtavan.common_library.app.StartedApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunitySharePosterActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void thePostsPosterGetsItsQrCodeFromTheServer() throws Exception {
        env = new SuperclassTestEnv("linglong-api/moment/generateQrCode",
                "{\"code\":0,\"msg\":\"\",\"data\":\"https://example.org/qr/m1.png\"}");
        CommunityPosterInfo post = new CommunityPosterInfo(true, "", "我的作品", "第一次画画", "m1");
        // ARouter starts it from its kept Application: this test's (another test's app may be kept)
        StartedApp.init();
        // the share panel's poster item
        GTUIShareUtils.sharePoster(post);
        CommunitySharePosterActivity screen = Robolectric.buildActivity(CommunitySharePosterActivity.class,
                shadowOf(env.app).getNextStartedActivity()).setup().get();

        TextView tips = screen.findViewById(R.id.tv_qrcode_tips);
        String expected = screen.getString(R.string.community_share_poster_qrcode_desc, screen.getString(R.string.app_name));
        assertTrue(SuperclassTestEnv.await(() -> expected.equals(tips.getText().toString())));
        // the QR image is loaded from the address the server gave for the post
        Object qrLoad = screen.findViewById(R.id.iv_qr_code).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(qrLoad), String.valueOf(qrLoad).contains("model=https://example.org/qr/m1.png"));
        // asked for this post's code
        assertTrue(env.backend.requests().toString(), env.backend.requests().stream()
                .anyMatch(r -> r.startsWith("/linglong-api/moment/generateQrCode ") && r.contains("\"momentNumber\":\"m1\"")));
    }
}
