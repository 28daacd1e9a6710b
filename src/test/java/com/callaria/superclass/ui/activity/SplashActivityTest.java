/*
 * Tests the splash screen's first start. With no session id, building SplashActivity shows a
 * privacy consent dialog whose message holds three links. Agreeing leads to a minors' policy
 * dialog, and accepting that starts MainActivity and finishes the splash. A start flagged
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT must finish at once. press and links work on dialogs taken from
 * ShadowDialog.getLatestDialog, the most recent one created. Each test gets a fresh environment in
 * start, which stop closes.
 */
package com.callaria.superclass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.activity.NativeWebViewActivity;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.user_security.R;
import com.ixtavan.syrabex.confucianism.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv();
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aFirstStartAsksForConsentToThePrivacyTermsThenGoesOnToTheHome() throws Exception {
        // a first start: no one signed in (another test may have left a session)
        SignInUser.getInstance().setSessionId(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(env.app, SplashActivity.class)).setup().get();
        // Read right after setup, so the consent dialog must already be shown while the activity
        // is created.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy dialog", consent);
        assertTrue(consent.isShowing());
        assertFalse(splash.isFinishing());
        // Drains every Intent started so far from the application's shadow queue. The loop body is
        // empty, and the loop stops at the first null.
        while (shadowOf(env.app).getNextStartedActivity() != null) {
            // only the starts that the consent leads to count
        }

        // The agree button is found by its visible text.
        press(consent, "同意");
        // then the minors' policy, asked on a first start too
        shadowOf(Looper.getMainLooper()).idle();
        Dialog teenager = ShadowDialog.getLatestDialog();
        // Shows that a new dialog appeared, rather than the consent dialog still being the latest
        // one.
        assertNotSame(consent, teenager);
        // its terms link to their pages
        assertEquals(3, links(teenager, com.callaria.superclass.ui.R.id.tvMessage).length);
        // The accept label comes from the user_security string resources, so the test follows
        // whatever text they hold.
        press(teenager, splash.getString(R.string.teenager_dialog_right));

        // no guide stage in this app: on to the home, the splash closed
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(env.app).peekNextStartedActivity() != null));
        // getNextStartedActivity removes the Intent that peekNextStartedActivity saw, so this
        // reads the start that the accept produced.
        assertEquals(MainActivity.class.getName(), shadowOf(env.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void thePrivacyTermsLinkOpensTheUserAgreementPage() {
        // Cleared so that the consent dialog appears even if an earlier test left a session.
        SignInUser.getInstance().setSessionId(null);
        Robolectric.buildActivity(SplashActivity.class, new Intent(env.app, SplashActivity.class)).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView message = consent.findViewById(com.callaria.superclass.ui.R.id.tvMessage);
        ClickableSpan[] links = links(consent, com.callaria.superclass.ui.R.id.tvMessage);
        assertEquals(3, links.length);
        while (shadowOf(env.app).getNextStartedActivity() != null) {
            // only the page the link opens counts
        }

        // The first of the three links is expected to open the user agreement. It is called with
        // the message view as its argument.
        links[0].onClick(message);
        Intent page = shadowOf(env.app).getNextStartedActivity();
        assertNotNull("the link opened nothing", page);
        assertEquals(NativeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(IAppContext.Companion.get().getUserProtocolUrl(),
                page.getStringExtra(NativeWebViewActivity.BUNDLE_CUSTOM_WEBKIT_URL));
    }

    /**
     * Returns the ClickableSpans over the whole text of the dialog's messageId view. When the text
     * carries no spans it returns an empty array, so a plain message gives a length of 0 instead
     * of a cast failure.
     */
    private static ClickableSpan[] links(Dialog dialog, int messageId) {
        CharSequence text = ((TextView) dialog.findViewById(messageId)).getText();
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
    }

    /**
     * Clicks the first view in the dialog's window whose text equals label exactly.
     * findViewsWithText matches case-insensitive substrings, so removeIf drops the partial
     * matches. get(0) throws if no view has exactly that text.
     */
    private static void press(Dialog dialog, String label) {
        ArrayList<View> buttons = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(buttons, label, View.FIND_VIEWS_WITH_TEXT);
        buttons.removeIf(v -> !label.contentEquals(((TextView) v).getText()));
        buttons.get(0).performClick();
    }

    @Test
    public void aStartThatOnlyBringsTheAppToFrontClosesTheSplash() {
        // No session is cleared here. Only the flag decides it, and the splash must be finishing
        // as soon as setup returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(env.app, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        assertTrue(splash.isFinishing());
    }
}
