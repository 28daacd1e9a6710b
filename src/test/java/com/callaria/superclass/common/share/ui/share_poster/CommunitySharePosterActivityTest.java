package com.callaria.superclass.common.share.ui.share_poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        CommunityPosterInfo post = new CommunityPosterInfo(true, "", "我的作品", "第一次画画", "m1", "老师");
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
        // the author's tag reads on its background
        TextView tag = screen.findViewById(R.id.tv_tag);
        assertEquals("老师", tag.getText().toString());
        assertNotEquals(((GradientDrawable) tag.getBackground()).getColor().getDefaultColor(), tag.getCurrentTextColor());
    }

    @Test
    public void theSavedPosterIsThePictureCardWithItsQrCodeOnWhite() throws Exception {
        // the server's QR code: a black square, a file the image loader reads
        File qr = Files.createTempFile("qr", ".png").toFile();
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(qr)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        env = new SuperclassTestEnv("linglong-api/moment/generateQrCode",
                "{\"code\":0,\"msg\":\"\",\"data\":\"" + Uri.fromFile(qr) + "\"}");
        StartedApp.init();
        GTUIShareUtils.sharePoster(new CommunityPosterInfo(true, "", "我的作品", "第一次画画", "m1"));
        CommunitySharePosterActivity screen = Robolectric.buildActivity(CommunitySharePosterActivity.class,
                shadowOf(env.app).getNextStartedActivity()).setup().get();
        View qrView = screen.findViewById(R.id.iv_qr_code);
        assertTrue(SuperclassTestEnv.await(() -> ((android.widget.ImageView) qrView).getDrawable() != null));
        // the album's stand-in: the first picture the resolver adds is .../1, its bytes kept here
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        shadowOf(env.app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);

        // "save to local" drops taps within 600 ms of the clock's start
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.ll_save_to_local).performClick();

        assertTrue("the screen closes once the album has the poster", SuperclassTestEnv.await(screen::isFinishing));
        Bitmap saved = BitmapFactory.decodeByteArray(album.toByteArray(), 0, album.size());
        View poster = screen.findViewById(R.id.poster_view);
        assertEquals(poster.getWidth(), saved.getWidth());
        assertEquals(poster.getHeight(), saved.getHeight());
        float density = screen.getResources().getDisplayMetrics().density;
        assertTrue(saved.getWidth() >= 300 * density && saved.getHeight() > saved.getWidth());
        // white around the picture, the code black in its place
        assertEquals(Color.WHITE, saved.getPixel(1, saved.getHeight() - 1) | 0x0F0F0F);
        assertEquals(Color.BLACK, saved.getPixel(qrView.getLeft() + qrView.getWidth() / 2, qrView.getTop() + qrView.getHeight() / 2) & 0xFFF0F0F0);
    }
}
