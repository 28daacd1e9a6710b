/*
 * Checks under Robolectric that the React view manager turns a courseware folder page and its
 * params into a web view that loads that page. The test writes a minimal index.html under the
 * app's files directory. It passes the page's path and an empty JSON params string as props, then
 * reads back the wrapped web view's URL and file-access settings.
 */
package com.callaria.xzwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.callaria.xzwebview.view.CWCocosWebView;
import com.callaria.xzwebview.view.RNCWebViewWrapper;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ixtavan.common_library.app.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The React screen's courseware view (XZWebView): given the courseware's folder page and its params, it shows the page. */
@RunWith(RobolectricTestRunner.class)
public class ReactXzWebViewManagerTest {

    @Test
    public void showsTheCoursewarePageWhichReadsItsOwnFilesButNoOtherOrigin() throws Exception {
        // Runs the app start steps that the manager needs and returns the Robolectric Application,
        // whose files directory holds the page.
        Application app = StartedApp.init();
        // the courseware as its download leaves it: index.html in its folder
        File page = new File(app.getFilesDir(), "cocos/ware-1/index.html");
        // Creates cocos/ware-1 so that the write below has a folder to land in.
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html><body><canvas id=\"GameCanvas\"></canvas></body></html>".getBytes(StandardCharsets.UTF_8));
        ReactApplicationContext react = new ReactApplicationContext(app);
        // An activity taken through its full setup, which the themed context gets as its current
        // activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> props = new HashMap<>();
        props.put("sourceURL", page.getPath());
        props.put("cocosParams", "{}");

        // The view is created with React tag 7, and the two trailing arguments are left null.
        RNCWebViewWrapper view = new ReactXzWebViewManager(react)
                .createView(7, new ThemedReactContext(react, host), new ReactStylesDiffMap(props), null, null);

        CWCocosWebView web = view.getWebView();
        assertEquals(Uri.fromFile(page).toString(), web.getUrl());
        assertTrue(web.getSettings().getAllowFileAccessFromFileURLs());
        // The page may read files beside it through file URLs, but a file URL must not reach any
        // other origin.
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
    }
}
