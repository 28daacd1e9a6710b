/*
 * Robolectric test that opens MyFigureActivity by a plain intent and checks that it loads the
 * motivate page for the signed-in user with the loading layout showing, and that back finishes it.
 */
package com.ixtavan.syrabex.course.ui.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixtavan.common_library.app.BackendEnv;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The child's figure page, opened by the intent of its route /mdCourse/MyFigureActivity (the first commit has no
 * route table for the mdCourse group).
 */
@RunWith(RobolectricTestRunner.class)
public class MyFigureActivityTest {

    @Test
    public void loadsTheSignedInChildsFigurePageUnderTheLoadingViewAndBackCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = SignedIn.user(app, "13800000141");
        MyFigureActivity screen = Robolectric.buildActivity(MyFigureActivity.class,
                new Intent(app, MyFigureActivity.class)).setup().get();

        WebView page = screen.getWebView();
        // The expected URL joins the API URL, "/motivate", and the user's uid and user_id as query
        // parameters, in that order.
        assertEquals(BackendEnv.Companion.getInstance().getApiUrl() + "/motivate?uid=" + user.getUid()
                + "&user_id=" + user.getUserId(), shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loadingLayout).getVisibility());

        // A single back press must request finishing, with no earlier web history step taken
        // instead.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
