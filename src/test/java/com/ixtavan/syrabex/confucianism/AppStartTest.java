package com.ixtavan.syrabex.confucianism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtavan.common_library.mmkv.MMKVManager;
import com.ixtavan.syrabex.confucianism.app.InitManager;
import com.ixtavan.syrabex.confucianism.ui.EvaluationInitActivity;
import com.ixtavan.syrabex.confucianism.ui.home.HomeActivity;
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.StudyGroupFragment;
import com.ixtavan.syrabex.confucianism.ui.home.view.HomeLayout;
import com.tencent.mmkv.ShadowMMKV;
import com.ixtavan.user.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.LocalBackend;
import com.valravia.hubble.sdk.service.UploadService;
import com.valravia.hubble.sdk.utils.Logger;

/**
 * The start: the app runs from its manifest (its Application, then the launcher activity), following each
 * activity that a screen starts. Each screen's class is printed and a PNG of it saved under target/screens/.
 * On a first start the app asks for consent to its privacy terms; the start agrees through the dialog's
 * own button, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private LocalBackend backend;
    private static int shot;
    private Thread.UncaughtExceptionHandler jvmHandler;

    @Before
    public void newStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A start on a newly installed app: nothing stored. (ShadowMMKV's @Resetter never runs: Robolectric resets
        // only the shadows of a ShadowProvider, so an earlier test's values would still be there.)
        ShadowMMKV.reset();
        backend = SignedIn.backend(app);
        // The backend's resource-upgrade service has no newer packages for this app version.
        backend.store("/api/v1/upgradeLogicAPI/app/upgrade", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":[]}}");
        // Each test is a new start of the app's process, but the tests share one JVM: InitManager's once-a-process
        // guard is cleared, so the start-up task chain runs for this start.
        Field hasInit = InitManager.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(InitManager.Companion.getApp(), false);
        // The hubble statistics process (UploadService, android:process=":hubble"): on a device, binding it starts
        // that process and hands back its binder; Robolectric starts no service on a bind, so the start gets the
        // service's own binder here, as the bind would deliver it.
        ComponentName hubble = new ComponentName(app, UploadService.class);
        Intent bind = new Intent().setComponent(hubble);
        Set<?> printers = loggerPrinters();
        Set<Object> appPrinters = new HashSet<>(printers);
        IBinder binder = Robolectric.buildService(UploadService.class, bind).create().get().onBind(bind);
        // One JVM hosts both processes, so the service's Logger is the app's: the printer it adds to forward its
        // process's lines to the app would hand every line back to the same Logger. On a device it sees only the
        // hubble process's lines, which here reach the app's printers directly.
        printers.retainAll(appPrinters);
        shadowOf(app).setComponentNameAndServiceForBindService(hubble, binder);
        // As on a device, unbinding doesn't report the connection lost (Robolectric's does by default, and the
        // SDK's rebind on a lost connection then unbinds and rebinds endlessly).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /**
     * The start installs the app's crash handler (which ends the process on an uncaught exception); the process
     * ends with the test, but the JVM goes on to the next tests: the JVM's handler is put back.
     */
    @After
    public void endProcess() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    private static Set<?> loggerPrinters() throws ReflectiveOperationException {
        Field printers = Logger.class.getDeclaredField("printers");
        printers.setAccessible(true);
        return (Set<?>) printers.get(null);
    }

    @Test
    public void theLauncherAsksForConsentThenOpensTheLoginScreen() throws Exception {
        Activity splash = start(launcher());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("a first start shows the privacy terms", consent);
        save(splash, consent);
        consent.findViewById(com.ixtavan.common_library.R.id.ok_button).performClick();
        settle();

        // The login screen, which opens the SMS sign-in when the device offers no carrier sign-in.
        assertEquals(Arrays.asList("com.ixtavan.login.LoginActivity", "com.ixtavan.login.LoginPhoneActivity"),
                names(follow(splash)));
    }

    @Test
    public void aSignedInStartOpensTheHomeOnItsStudyTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An earlier start: consent given, the account signed in (an enrolled user with no questionnaire due).
        MMKVManager.INSTANCE.getUserMMKV().encode("private_protocol", true);
        SignedIn.user(app, "13800000013");
        backend.store("/api/feihua/user/joinInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isAttendCamp\":true,\"isQuestion\":true}}");
        // the study tab's course group and its course of the day, which the home's study page shows
        backend.store("/api/feihua/v3/course/tabs", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"courseHomeTabs\":"
                + "[{\"showName\":\"识字\",\"type\":1,\"isShow\":true}]}}");
        backend.store("/api/feihua/v4/course/home", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":[{\"openTimeShowStr\":\"今天\","
                + "\"courseInfoList\":[{\"courseId\":7,\"courseName\":\"春晓\",\"courseTableShowName\":\"国学\",\"cardCode\":10001,\"isOpen\":1}]}]}}");
        backend.store("/api/feihua/v1/course/homeInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isBuy\":true}}");
        // This start's Application finds the consent stored (ApplicationDelegate.onCreate) and starts the chain.
        InitManager.Companion.getApp().init(app);

        Activity splash = start(launcher());
        assertNull("no consent asked again", ShadowDialog.getLatestDialog());
        save(splash, null);
        List<Activity> screens = follow(splash);
        // The evaluation step finds nothing due and opens the home (RouterPath.getHomePath(): /app/MainActivity,
        // HomeActivity in the app group's table) on its first tab, the study tab.
        assertEquals(Arrays.asList(EvaluationInitActivity.class.getName(), HomeActivity.class.getName()), names(screens));
        FragmentActivity home = (FragmentActivity) screens.get(1);
        ViewPager2 tabs = home.findViewById(R.id.viewpager);
        assertEquals(HomeLayout.ITEM_ID_STUDY, tabs.getCurrentItem());
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(tab -> tab instanceof StudyGroupFragment && tab.isResumed()));
    }

    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        return launch;
    }

    /** Builds and shows the activity for this intent, then lets its work settle. */
    private Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        System.out.println("screen: " + type.getName());
        return activity;
    }

    /** Follows the activities that each screen starts, saving each, and returns them. */
    private List<Activity> follow(Activity from) throws Exception {
        List<Activity> screens = new ArrayList<>();
        Activity current = from;
        for (int i = 0; i < 10; i++) {
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            current = start(next);
            save(current, null);
            screens.add(current);
        }
        return screens;
    }

    private static List<String> names(List<Activity> screens) {
        List<String> names = new ArrayList<>();
        screens.forEach(screen -> names.add(screen.getClass().getName()));
        return names;
    }

    /** Runs the main looper until the app's background start-up work has posted all it posts. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the activity's window, with the dialog drawn over it when one shows, as a PNG. */
    private void save(Activity activity, Dialog dialog) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog != null && dialog.getWindow() != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + png.getPath());
    }
}
