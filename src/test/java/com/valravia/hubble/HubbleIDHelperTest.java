/*
 * Follows HubbleIDHelper's first use in a debuggable app that has no OAID certificate. The
 * IDService binder is registered with the shadow application, so bindService hands it to the
 * helper. Creating the helper starts AlertActivity, and the test checks the dialog's text and that
 * its positive button finishes the activity. Then getOaid starts IDService and receives exactly
 * one answer, with success false. Everything runs on the main looper, which is idled wherever a
 * step posts work.
 */
package com.valravia.hubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.TextView;

import com.valravia.hubble.activity.AlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HubbleIDHelperTest {

    @Test
    public void aDebugBuildWithoutTheOaidCertificateIsWarnedAndTheIdServiceAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting FLAG_DEBUGGABLE on the app's info is what leads to the missing-certificate
        // warning that the test expects.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        IDService idService = Robolectric.buildService(IDService.class).create().get();
        // Without this registration Robolectric binds with no real binder; with it, a bind to
        // IDService receives the binder that the service's own onBind returns.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IDService.class),
                idService.onBind(new Intent(app, IDService.class)));

        // the app's start may have made the helper already (one JVM runs all tests): this test is its first use
        java.lang.reflect.Field instance = HubbleIDHelper.class.getDeclaredField("instance");
        // The singleton field is private and static, so reflection opens it and clears it;
        // getInstance then builds a new helper and runs its start-up steps here.
        instance.setAccessible(true);
        instance.set(null, null);
        HubbleIDHelper helper = HubbleIDHelper.getInstance(app);

        // No certificate in the assets: AlertActivity tells the developer so.
        Intent alert = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the shadow's queue, so the later
        // getNextStartedService sees only services.
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        // The activity is built from the captured intent, so it gets the same extras the helper
        // put in.
        AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, alert).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The exact message text is compared.
        assertEquals("OAID证书为为空，请确保在assert中放入了证书或证书文件命名正确。", message.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The finish caused by the click is only seen after the main looper runs what the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // The OAID is asked of IDService, which answers through the helper's messenger.
        final List<Object> answer = new ArrayList<>();
        // The callback appends the success flag and then the OAID, in that order.
        helper.getOaid((success, oaid) -> {
            answer.add(success);
            answer.add(oaid);
        });
        assertEquals(IDService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The reply comes back through the helper's messenger on the main looper, so it arrives
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call of the callback adds two entries, so a size of 2 means it ran exactly once.
        assertEquals(2, answer.size());
        assertFalse("no OAID provider on this device", (Boolean) answer.get(0));
    }
}
