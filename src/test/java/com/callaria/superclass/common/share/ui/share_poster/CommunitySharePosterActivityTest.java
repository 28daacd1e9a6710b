package com.callaria.superclass.common.share.ui.share_poster;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.share.bean.CommunityPosterInfo;
import com.callaria.superclass.share.R;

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
        // the route "/share/sharePoster" as the share helper's sharePoster gives it (no /share group table)
        Intent intent = new Intent(env.app, CommunitySharePosterActivity.class).putExtra("posterInfo", post);
        CommunitySharePosterActivity screen = Robolectric.buildActivity(CommunitySharePosterActivity.class, intent)
                .setup().get();

        TextView tips = screen.findViewById(R.id.tv_qrcode_tips);
        String expected = screen.getString(R.string.community_share_poster_qrcode_desc, screen.getString(R.string.app_name));
        assertTrue(SuperclassTestEnv.await(() -> expected.equals(tips.getText().toString())));
    }
}
