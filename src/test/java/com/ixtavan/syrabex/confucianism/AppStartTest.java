package com.ixtavan.syrabex.confucianism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import com.ixtavan.common_library.app.BackendEnv;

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
import java.nio.file.Files;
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
    private int shot;

    @Before
    public void startBackend() throws Exception {
        backend = new LocalBackend(Files.createTempDirectory("backend").toFile());
        backend.start();
        // The backend's resource-upgrade service has no newer packages for this app version.
        backend.store("/api/v1/upgradeLogicAPI/app/upgrade", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":[]}}");
        BackendEnv.Companion.getInstance().setApiUrl(backend.url());
        // The hubble statistics process (UploadService, android:process=":hubble"): on a device, binding it starts
        // that process and hands back its binder; Robolectric starts no service on a bind, so the start gets the
        // service's own binder here, as the bind would deliver it.
        Application app = RuntimeEnvironment.getApplication();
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

    private static Set<?> loggerPrinters() throws ReflectiveOperationException {
        Field printers = Logger.class.getDeclaredField("printers");
        printers.setAccessible(true);
        return (Set<?>) printers.get(null);
    }

    @After
    public void stopBackend() {
        backend.shutdown();
    }

    @Test
    public void theLauncherAsksForConsentThenOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);

        Activity splash = start(launch);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("a first start shows the privacy terms", consent);
        save(splash, consent);
        consent.findViewById(com.ixtavan.common_library.R.id.ok_button).performClick();
        settle();

        // The login screen, which opens the SMS sign-in when the device offers no carrier sign-in.
        assertEquals(Arrays.asList("com.ixtavan.login.LoginActivity", "com.ixtavan.login.LoginPhoneActivity"), follow(splash));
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

    /** Follows the activities that each screen starts, saving each, and returns their class names. */
    private List<String> follow(Activity from) throws Exception {
        List<String> screens = new ArrayList<>();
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
            screens.add(current.getClass().getName());
        }
        return screens;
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
