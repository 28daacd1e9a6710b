/*
 * Opens the push link screen through its route with a URI string and checks where it goes next. A
 * valid "jump" action starts the named route for a result with typed extras; once that result
 * returns, the link screen starts home and finishes. A link whose action is not JSON, and one with
 * no action, both go straight home and finish. The caller activity is rebuilt before each test,
 * since the link's intent is read from the caller's shadow.
 */
package com.ixtavan.syrabex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.arouter.RouterPath;
import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.syrabex.confucianism.ui.childinfo.ChildInfoEditActivity;
import com.ixtavan.syrabex.confucianism.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push's link, opened by its route: a "jump" action opens the named route with its params, then home. */
@RunWith(RobolectricTestRunner.class)
public class PushLinkActivityTest {

    private Activity caller;

    /**
     * StartedApp.init() comes first so the app is in place before the caller activity is built.
     */
    @Before
    public void setUp() {
        StartedApp.init();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Routes with the URI under EXTRA_URI_STRING, takes the intent the router started from the
     * caller's shadow, and builds the link screen from it, idling so its posted work runs.
     */
    private PushLinkActivity open(String uri) {
        ARouter.getInstance().build(RouterPath.PUSH_LINK_ACTIVITY).withString(PushLinkActivity.EXTRA_URI_STRING, uri).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        PushLinkActivity link = Robolectric.buildActivity(PushLinkActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return link;
    }

    /**
     * Home may be started through the activity or through the application context, so the
     * activity's shadow is checked first and the application's shadow second.
     */
    private static Intent startedFrom(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aJumpOpensTheRouteWithItsParamsThenHome() {
        // Two params: a String value and an Int value of 3. The asserts check that each reaches
        // the intent with its own type.
        String action = "{\"actionType\":\"jump\",\"actionName\":\"/app/CHILD_INFO_EDIT_ACTIVITY\","
                + "\"params\":[{\"type\":\"String\",\"key\":\"activity_title\",\"value\":\"配置\"},{\"type\":\"Int\",\"key\":\"n\",\"value\":3}]}";
        PushLinkActivity link = open("app://push?action=" + Uri.encode(action));

        // A start for result also appears among the plain started activities, so both shadows must
        // return the same intent.
        Intent jump = shadowOf(link).getNextStartedActivityForResult().intent;
        assertEquals(jump, shadowOf(link).getNextStartedActivity());
        assertEquals(ChildInfoEditActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("配置", jump.getStringExtra("activity_title"));
        assertEquals(3, jump.getIntExtra("n", 0));

        // Returning RESULT_OK with no data is what lets the link screen move on to home.
        shadowOf(link).receiveResult(jump, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = startedFrom(link);
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(link.isFinishing());
    }

    @Test
    public void aBrokenActionGoesHome() {
        // JSON that cannot be parsed must still leave the screen, by going home.
        PushLinkActivity link = open("app://push?action=" + Uri.encode("{not json"));
        Intent home = startedFrom(link);
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(link.isFinishing());
    }

    @Test
    public void aLinkWithoutAnActionGoesHome() {
        // A URI with no action parameter takes the same home path.
        PushLinkActivity link = open("app://push");
        Intent home = startedFrom(link);
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(link.isFinishing());
    }
}
