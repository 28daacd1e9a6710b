/*
 * Drives the customer-service web screen end to end under Robolectric. open signs a user in
 * against a local backend, stores the token endpoint's answer and starts the screen through the
 * course page's bridge call, so each test begins from the intent that call produced. The tests
 * then read the URL the screen loads and push messages into the page bridge through its JavaScript
 * interface. They check how back, close, a lost session and a refused camera are answered. await
 * and pause poll and idle the main looper, so that background work finishes and the click guard's
 * window passes between steps.
 */
package com.ixtavan.common_athena.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixtavan.common_athena.R;
import com.ixtavan.common_athena.config.HostConfig;
import com.ixtavan.common_library.mmkv.MMKVManager;
import com.ixtavan.login.LoginActivity;
import com.ixtavan.syrabex.course.utils.WebViewJSListenerAdapter;
import com.ixtavan.syrabex.course.utils.WebViewJs;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserConstants;
import com.ixtavan.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.LocalBackend;

/**
 * The customer-service page, opened by the course page's own call (WebViewJs.goCustomerService, its route
 * /jockey/AthenaWebViewActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AthenaWebViewActivityTest {

    /**
     * The backend path from which the screen asks for the chat token; open stores each test's
     * answer under it.
     */
    private static final String TOKEN_PATH = "/api/app/v1/athena/getAuthToken";

    /**
     * open reassigns both fields, so assertions made after a second open in one test read the
     * latest backend and user.
     */
    private LocalBackend backend;
    private UserInfo user;

    private AthenaWebViewActivity open(String answer) throws Exception {
        backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        user = SignedIn.user(RuntimeEnvironment.getApplication(), "13800000491");
        user.setNickName("小明");
        // Stores the renamed user back under the user-info key, so the stored user carries the
        // nickname that the URL check expects.
        MMKVManager.INSTANCE.getUserMMKV().encode(UserConstants.MMKV_USERINFO, user);
        backend.store(TOKEN_PATH, answer);
        FragmentActivity coursePage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The route call as the course page makes it. On a plain activity, Robolectric records the
        // started intent instead of opening it.
        new WebViewJs(new WeakReference<>(coursePage), new WebViewJSListenerAdapter()).goCustomerService();
        Intent intent = shadowOf(coursePage).getNextStartedActivity();
        assertEquals(AthenaWebViewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AthenaWebViewActivity> controller = Robolectric.buildActivity(AthenaWebViewActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Polls check up to 200 times, 25 ms apart, idling the main looper between calls so that
     * posted work can run. It returns the first non-null value, or null after about 5 s (200 × 25
     * ms).
     */
    private static <T> T await(Callable<T> check) throws Exception {
        T value = null;
        for (int i = 0; i < 200 && (value = check.call()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value;
    }

    /** Past the double-click guard (a second click within 500 ms is dropped). */
    private static void pause() throws Exception {
        // Spends at least 600 ms of wall-clock time while also advancing the looper's clock in 100
        // ms steps, so a guard reading either clock sees more than 500 ms pass.
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 600; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A message from the page through the bridge's JavaScript interface, as the page's script sends it. */
    private static void fromPage(AthenaWebViewActivity screen, String json) throws Exception {
        // The bridge is looked up under the name WVJBInterface, and its send method is called
        // through reflection with setAccessible, as a page script would call it.
        Object bridge = shadowOf(screen.webView).getJavascriptInterface("WVJBInterface");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, json);
        // Idles so that handlers the message posts to the main thread have run before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsTheVendorPageWithTheUsersTokenAndCloses() throws Exception {
        // A code "0" answer carrying imToken im-491, which has to reappear as the authToken
        // parameter of the vendor URL.
        AthenaWebViewActivity screen = open("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"imToken\":\"im-491\"}}");
        // Waits up to about 5 s for the web view's first load.
        String url = await(() -> shadowOf(screen.webView).getLastLoadedUrl());
        assertNotNull("no page was loaded", url);
        assertTrue(url, url.startsWith(HostConfig.PRODUCT.getIm_vendor() + "/auth/authorize?authToken=im-491&"));
        // The display name and extend are URL-encoded as UTF-8, while mobile and customerId go in
        // unencoded.
        assertTrue(url, url.contains("&displayName=" + URLEncoder.encode("小明", "utf-8") + "&mobile=13800000491&"));
        assertTrue(url, url.contains("&customerId=" + user.getUserId() + "&"));
        assertTrue(url, url.contains("&extend=" + URLEncoder.encode("{\"会员权益\":\"普通用户\"}", "utf-8")));
        // The token request has to carry the signed-in user's uid as a parameter.
        assertTrue(backend.requests().toString(),
                backend.requests().stream().anyMatch(r -> r.startsWith(TOKEN_PATH) && r.contains("uid=" + user.getUid())));

        // Waits out the click guard so that the close click is not dropped.
        pause();
        screen.findViewById(R.id.closeBtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPageThatTakesOverBackIsAskedAndDecides_aLostSessionSignsOut() throws Exception {
        AthenaWebViewActivity screen = open("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"imToken\":\"im-491\"}}");
        assertNotNull(await(() -> shadowOf(screen.webView).getLastLoadedUrl()));

        // the page takes over back for its URL: back asks its getPageBack handler, and the screen stays
        fromPage(screen, "{\"handlerName\":\"handleBackEventByH5\",\"data\":{}}");
        pause();
        screen.findViewById(R.id.closeBtn).performClick();
        // The ask shows up as the last script the web view evaluated, sent to getPageBack with
        // BackType 0.
        String js = shadowOf(screen.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"handlerName\":\"getPageBack\"") && js.contains("\"BackType\":0"));
        assertFalse(screen.isFinishing());
        // the page answers with another BackType: the screen closes
        fromPage(screen, "{\"handlerName\":\"setPageBack\",\"data\":{\"BackType\":1}}");
        assertTrue(screen.isFinishing());

        // the backend answers that the session is gone: the stored user and token are cleared, login opens
        AthenaWebViewActivity lost = open("{\"code\":\"U0001\",\"msg\":\"\",\"data\":null}");
        // await keeps polling only on null, so a false isFinishing is turned into null.
        assertNotNull("the screen did not close", await(() -> lost.isFinishing() ? true : null));
        // Polled on the application's shadow, which is where the login start is recorded.
        Intent login = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("login was not opened", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After sign-out, both the stored token and the stored user's uid read back empty.
        assertEquals("", MMKVManager.INSTANCE.getToken());
        assertEquals("", MMKVManager.INSTANCE.getUserMMKV()
                .decodeParcelable(UserConstants.MMKV_USERINFO, UserInfo.class, new UserInfo()).getUid());
        // With no token, the vendor page is never loaded.
        assertNull(shadowOf(lost.webView).getLastLoadedUrl());
    }

    @Test
    public void backOnAPageListedAsHandlingBackItselfAsksThePage() throws Exception {
        AthenaWebViewActivity screen = open("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"imToken\":\"im-491\"}}");
        assertNotNull(await(() -> shadowOf(screen.webView).getLastLoadedUrl()));

        // Puts the loaded URL on the screen's list directly, which gives back to the page without
        // any bridge message.
        screen.getHandleBackEventByH5Urls().add(screen.webView.getUrl());
        screen.onBackPressed();
        String js = shadowOf(screen.webView).getLastEvaluatedJavascript();
        // js != null guards the contains calls, because nothing may have been evaluated yet.
        assertTrue(js, js != null && js.contains("\"handlerName\":\"getPageBack\"") && js.contains("\"BackType\":0"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPhotoTheUserRefusesTheCameraForIsAnsweredToThePage() throws Exception {
        AthenaWebViewActivity screen = open("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"imToken\":\"im-491\"}}");
        assertNotNull(await(() -> shadowOf(screen.webView).getLastLoadedUrl()));

        // the page asks for a photo taken with the camera
        WebChromeClient.FileChooserParams photo = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return true; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        // One-element arrays let the lambda record what it got. picked starts as an empty array,
        // so a null found there afterwards shows that the callback ran with null.
        boolean[] answered = {false};
        Uri[][] picked = {new Uri[0]};
        // Calls the chrome client the screen installed, as the web view would for a
        // capture-enabled image input.
        shadowOf(screen.webView).getWebChromeClient().onShowFileChooser(screen.webView, value -> {
            answered[0] = true;
            picked[0] = value;
        }, photo);
        // Idles so that the permission request is posted and its fragment is attached.
        shadowOf(Looper.getMainLooper()).idle();

        // the user refuses the permissions the camera needs: the page hears that nothing was picked
        Fragment asking = screen.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        assertNotNull("no permission was asked", asking);
        asking.onRequestPermissionsResult(42,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the page's file chooser was never answered", answered[0]);
        // The page is answered with a null array rather than an empty one when nothing was picked.
        assertNull(picked[0]);
    }
}
