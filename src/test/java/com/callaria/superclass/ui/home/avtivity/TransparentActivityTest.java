/*
 * Checks the passport popup path. checkPassportPopup asks v1/user/passportAccess, answered here
 * with access true, and then starts an activity from the caller. Building TransparentActivity from
 * that Intent shows a dialog whose web view loads a URL ending in the passport type. The
 * environment is created inside the test and closed after it.
 */
package com.callaria.superclass.ui.home.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.api.PassportApiUtilsKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void anOpenPassportShowsItsTipsPageForTheType() throws Exception {
        env = new SuperclassTestEnv("v1/user/passportAccess", "{\"code\":0,\"msg\":\"\",\"data\":{\"access\":true}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PassportApiUtilsKt.checkPassportPopup(caller, PassportApiUtilsKt.TYPE_PASSPORT_BIND_WX);
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent from the queue, so the lambda keeps the first
        // one it gets in next[0]. Without that, a later poll would return null.
        assertTrue(SuperclassTestEnv.await(() -> next[0] != null || (next[0] = shadowOf(caller).getNextStartedActivity()) != null));

        Robolectric.buildActivity(TransparentActivity.class, next[0]).setup().get();

        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotNull(tips);
        com.tencent.smtt.sdk.WebView page = tips.findViewById(com.callaria.superclass.passport.R.id.dialog_passport_webview);
        // TYPE_PASSPORT_BIND_WX must reach the URL as passportType=3; the URL itself serves as the
        // failure message.
        assertTrue(page.getUrl(), page.getUrl().endsWith("&passportType=3"));
    }
}
