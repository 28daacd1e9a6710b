package com.callaria.superclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.api.ResponseHandlerProxy;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.network.RequestManager;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.router.service.OrderService;
import com.callaria.superclass.schema.SchemaFilter;
import com.ixtavan.common_library.app.BackendEnv;
import com.ixtavan.rock.RockBuilder;
import com.ixtavan.rock.RockClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;

/**
 * What the app's start sets up for the superclass screens (EnvTask, RequesterTask's RequestManager with its response
 * handler, ARouter, the order provider that sets up the pay SDK), against the local backend.
 */
public final class SuperclassTestEnv {

    public final Application app = RuntimeEnvironment.getApplication();
    public final LocalBackend backend;
    private final File data;
    private boolean togglesSwapped;
    private boolean signedIn;
    private Object togglesBefore;

    /** @param docs pairs of (path, answer document) the backend serves, e.g. "v1/user/notice/forget", "{...}" */
    public SuperclassTestEnv(String... docs) throws IOException {
        data = Files.createTempDirectory("backend").toFile();
        for (int i = 0; i < docs.length; i += 2) {
            File doc = new File(data, docs[i] + ".json");
            doc.getParentFile().mkdirs();
            Files.write(doc.toPath(), docs[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        backend = new LocalBackend(data);
        backend.start();
        IAppContext.Companion.init(app);
        Env.init(app, false, backend.url() + "/", "", "", "1.0", app.getPackageName(), "test", "device", false, null, null, null);
        leaveSignInFlows();
        RequestManager.init(app, new ResponseHandlerProxy());
        // the Retrofit instance is made once per JVM: a later test's backend (another port) goes through the host setting
        APIFactory.Companion.updateBaseUrl(backend.url() + "/");
        // so is the live requests' (an earlier test's app start may have made it on the app's own host): it reads the
        // host setting again, as a change of the room's verify data has it do
        LiveAPIFactory.getInstance().onDataChanged();
        ARouter.init(app);
        // the pay SDK's hosts follow the app's host setting; the order provider sets the SDK up when the start first
        // looks it up (RouterTask, HostTaskFetchHost). ARouter keeps a provider for the JVM: its init is run for this app
        BackendEnv.Companion.getInstance().setApiUrl(backend.url());
        ((OrderService) ARouter.getInstance().build("/order/provider").navigation()).init(app);
    }

    /** Runs the main looper, its clock moving with the time waited, until the condition holds (the app's network answers arrive on it; paced and delayed posts come due), at most 20 s (a slow machine under load, late in a long suite). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** Shown with a size: a user sees the view, and a finger can reach it. */
    public static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Touches the view's middle as a finger does, a second after the last tap (the app's buttons take one tap in 600 ms). */
    public static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // the root takes the touch in its own coordinates (Robolectric lays a window moved by its y out lower)
        int[] root = new int[2];
        view.getRootView().getLocationInWindow(root);
        float x = at[0] - root[0] + view.getWidth() / 2f;
        float y = at[1] - root[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the app a toggle client that syncs from this backend under the namespace, its cache holding the toggles
     * as its last sync left them (JSON; null: none); close() puts the app's own client back.
     */
    public void useToggles(String namespace, String cachedToggles) throws ReflectiveOperationException {
        if (cachedToggles != null) {
            app.getSharedPreferences("rock_toggles_" + namespace, Context.MODE_PRIVATE).edit()
                    .putString("toggles", cachedToggles).commit();
        }
        if (!togglesSwapped) {
            togglesBefore = toggleClient().get(null);
            togglesSwapped = true;
        }
        toggleClient().set(null, RockClient.newInstance(app, new RockBuilder().setNamespace(namespace).setServerUrl(backend.url())));
    }

    private static Field toggleClient() throws NoSuchFieldException {
        Field instance = RockClient.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        return instance;
    }

    /**
     * Opens a native link of the app's scheme (a push's, an H5 page's: "action_type=...&...") signed in, as the home
     * screen hands it to the app's scheme filter; returns the intent of the screen it starts (close() signs out).
     */
    public Intent openDeepLink(String query) {
        SignInUser.getInstance().setSessionId("SID-link");
        signedIn = true;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchemaFilter.doFilter(new Intent(Intent.ACTION_VIEW, Uri.parse(IAppContext.Companion.get().getDeepLinkSchema()
                + "://jump?category=native&" + query)), home);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The view models of screens that earlier tests left open collect SignInUser's flows (a new process has none):
     * dropping them lets a sign-in or sign-out reach only the screens made after it, which ask for new flows.
     */
    private static void leaveSignInFlows() {
        ReflectionHelpers.setField(SignInUser.getInstance(), "signedInState", null);
        ReflectionHelpers.setField(SignInUser.getInstance(), "sessionIdFlow", null);
    }

    public void close() {
        leaveSignInFlows();
        if (signedIn) {
            SignInUser.getInstance().setSessionId(null);
        }
        if (togglesSwapped) {
            try {
                toggleClient().set(null, togglesBefore);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        backend.shutdown();
    }
}
