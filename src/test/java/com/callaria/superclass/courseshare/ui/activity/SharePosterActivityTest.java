/*
 * Checks that SharePosterActivity, opened through its launch helper with a JSON payload, shows the
 * student name and share text and draws a QR code. The app context and Env are set up first,
 * because the signed-in user the page reads depends on them. launch is called on a plain caller
 * activity, and the intent it starts is captured and used to build the poster activity.
 */
package com.callaria.superclass.courseshare.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePosterActivityTest {

    @Test
    public void posterShowsTheReportAndAQrCodeOfItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        // IAppContext is initialised before Env.init, which receives the same application.
        IAppContext.Companion.init(app);
        // What the Application's start does for the base settings (the signed-in user reads them).
        Env.init(app, false, "http://localhost:1/", "http://localhost:1/", "", "1.0", app.getPackageName(),
                "test", "device", false, null, null, null);
        // A bare activity is enough as the caller, since only the intent that launch starts is
        // needed.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SharePosterActivity.launch(caller, "{\"userName\":\"小明\",\"shareText\":\"我完成了第3讲\","
                + "\"shareUrl\":\"https://example.com/r/1\"}");
        // The intent from launch carries the JSON payload into the activity built on the next
        // line.
        Intent intent = shadowOf(caller).getNextStartedActivity();

        SharePosterActivity poster = Robolectric.buildActivity(SharePosterActivity.class, intent).setup().get();
        assertEquals("小明", ((TextView) poster.findViewById(R.id.share_poster_student_name)).getText().toString());
        assertEquals("我完成了第3讲", ((TextView) poster.findViewById(R.id.share_poster_share_text)).getText().toString());
        ImageView qr = poster.findViewById(R.id.share_poster_qrcode);
        // The QR code is a bitmap 400 pixels wide, built from the shareUrl in the payload.
        assertEquals(400, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }
}
