/*
 * Opens the share QR screen with a title and a share link in its extras. It checks that the title
 * text is shown and that the QR image view holds a bitmap 400 pixels wide.
 */
package com.callaria.superclass.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.share.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheTitleAndAQrCodeOfTheShareLink() throws Exception {
        env = new SuperclassTestEnv();
        // no screen of the first commit opens it: the extras its @Autowired fields name
        Intent intent = new Intent(env.app, ScanActivity.class)
                .putExtra(ShareUtils.Params.TITLE, "三年级数学")
                .putExtra(ShareUtils.Params.SHARE_URL, "https://example.org/course/1");
        ScanActivity screen = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();

        assertEquals("三年级数学", ((TextView) screen.findViewById(R.id.scanactivity_course_title)).getText().toString());
        ImageView qr = screen.findViewById(R.id.scanactivity_qr_code_imageview);
        // Only the bitmap's width is checked, at 400 pixels. A change in the size the screen
        // renders fails here, but the code's content is not read.
        assertEquals(400, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }
}
