/*
 * Wraps Android framework objects reached by reflection so that failing system calls are reported
 * rather than left to crash the app. trialHookFix runs its work once per process, guarded by a
 * synchronized static flag, and calls filterHookSystemHandler before the vivo dead-system setup.
 * filterHookSystemHandler replaces the callback of the ActivityThread's main handler, then swaps
 * the input method service and, on vivo at API 29, the input manager service for dynamic proxies.
 * The package manager hook follows the same pattern and tries to keep ActivityThread and the app's
 * PackageManager pointing at one proxy. Each hook is gated by a remote toggle plus SDK or
 * manufacturer checks, and catches its own exceptions.
 */
package com.callaria.superclass.launch.task.hook;

import android.content.pm.PackageManager;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.Reflection;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.manufacturer.ManufacturerEnum;
import com.callaria.superclass.common.rock.CommonRockHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookManager {
    /**
     * Static flag shared by every caller in the process; once set it is never cleared.
     */
    private static boolean isHookFix = false;

    /**
     * Static synchronization lets only the first caller do the work, even when two threads arrive
     * at the same time.
     */
    public static synchronized void trialHookFix() {
        if (isHookFix) {
            return;
        }
        // The flag is set before the hooks run, so a hook that throws or returns early is not
        // attempted again on a later call.
        isHookFix = true;
        filterHookSystemHandler();
        VivoDeadSystemException.initVivoCrashDeadSystem();
    }

    /**
     * 异常捕捉框架,ActivityManager调度抛出异常，代码由framework层转到app进程继续执行
     */
    public static void filterHookSystemHandler() {
        // Each hook catches its own exceptions, so a failure in one does not skip the ones after
        // it.
        hookSystemHandler();
        hookIMS();
        hookIM();
    }

    //替换FH的mCallback，搜集消息
    private static void hookSystemHandler() {
        try {
            Object currentActivityThread = getActivityThread();
            // If the ActivityThread or its handler cannot be found, the hook is skipped without
            // changing anything.
            if (currentActivityThread == null) {
                return;
            }
            Handler mH = getHandler(currentActivityThread);
            if (mH == null) {
                return;
            }
            // Handler.dispatchMessage consults mCallback before the handler's own handleMessage,
            // so every message sent to the main-thread handler passes through the new callback
            // first; any callback already in that field is overwritten.
            Reflection.setFieldValue(mH, "mCallback", new GTActivityThreadCallback(mH));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object getActivityThread() {
        Object activityThread = null;
        try {
            // First route calls the static currentActivityThread() on the hidden class;
            // invoke(null) works because the method is static.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method m = activityThreadClass.getDeclaredMethod("currentActivityThread");
            m.setAccessible(true);
            activityThread = m.invoke(null);
        } catch (Throwable e) {
            Tracker.e(e).trackToBizTable();
            try {
                // Fallback reads the static sCurrentActivityThread field when the method lookup or
                // call throws.
                activityThread = Reflection
                        .getStaticFieldValue(Class.forName("android.app.ActivityThread"),
                                "sCurrentActivityThread");
            } catch (Throwable e2) {
                Tracker.e(e2).trackToBizTable();
                activityThread = null;
            }
        }
        // Either route can still yield null, and that case is logged separately from the
        // exceptions above.
        if (activityThread == null) {
            Tracker.d("ActivityThread instance is inaccessible").trackToBizTable();
            return null;
        }
        return activityThread;
    }

    private static Handler getHandler(Object activityThread) {
        if (activityThread == null) {
            return null;
        }
        try {
            // Three lookups in order, returning the first non-null: the field named mH, a
            // getHandler() method, then a field found by its ActivityThread$H type, which finds
            // the handler even when it is not named mH.
            Handler objmH = (Handler) Reflection.getFieldValue(activityThread, "mH");
            if (objmH != null) {
                return objmH;
            }
            Handler objHandler = (Handler) Reflection.invokeMethod(activityThread, "getHandler");
            if (objHandler != null) {
                return objHandler;
            }
            // 按类型查找 ActivityThread$H 字段
            Handler objmHInnerField = (Handler) Reflection.getFieldValue(activityThread,
                    Class.forName("android.app.ActivityThread$H"));
            if (objmHInnerField != null) {
                return objmHInnerField;
            }
        } catch (Exception e) {
            // An exception at any step, such as a missing field or method, ends the search with
            // null instead of trying the later lookups.
            Tracker.e(e).trackToBizTable();
        }
        return null;
    }

    private static void hookPMS() {
        try {
            // Runs only with the toggle on, a vivo device and SDK exactly Q (29); for example, a
            // vivo device at API 30 is left unchanged.
            if (!isHookPMS()) {
                return;
            }
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
                return;
            }
            if (!ManufacturerEnum.MANUFACTURER_VIVO.matchName()) {
                return;
            }
            Object activityThread = getActivityThread();
            if (activityThread == null) {
                return;
            }
            Class activityThreadClass = activityThread.getClass();
            // A null sPackageManager makes the hashCode call throw, which the outer catch swallows
            // before anything is replaced.
            Object pendingIPackageManager = Reflection.getFieldValue(activityThread, "sPackageManager");
            // The original object's hash is kept so the app PackageManager's mPM can later be
            // checked against it and given the same proxy when they match.
            int hashCode = pendingIPackageManager.hashCode(); //用来比对，同一套逻辑必须处理
            // The proxy implements the interfaces declared directly on the manager's concrete
            // class and sends each call to IPackageManagerProxy, which holds the original.
            Object newPendingIPackageManager = Proxy.newProxyInstance(activityThreadClass.getClassLoader(),
                    pendingIPackageManager.getClass().getInterfaces(),
                    new IPackageManagerProxy(pendingIPackageManager));
            // Replaces the static field, so code reading sPackageManager afterwards gets the
            // proxy.
            Reflection.setFieldValue(activityThread, "sPackageManager", newPendingIPackageManager);

            // The application's PackageManager keeps its own reference in mPM, so it is patched
            // too when the hookAPMS toggle is on.
            if (isHookAPMS()) {
                PackageManager packageManager = null;
                if (IAppContext.Companion.getApplication().getApplicationContext() != null) {
                    packageManager = IAppContext.Companion.getApplication().getApplicationContext().getPackageManager();
                }
                if (packageManager != null) {
                    Object apmsObj = Reflection.getFieldValue(packageManager, "mPM");
                    if (apmsObj != null) {
                        // Equal hashes mean mPM matches the original manager, so both fields end
                        // up pointing at the same proxy.
                        if (apmsObj.hashCode() == hashCode) {
                            Reflection.setFieldValue(packageManager, "mPM", newPendingIPackageManager);
                        } else {
                            Tracker.d("PackageManager hashCode is different").trackToBizTable();
                            // With sameAPMS on (its toggle call passes false) the mismatch is only
                            // reported and mPM is left as is; otherwise mPM gets a separate proxy
                            // built around the ActivityThread's manager.
                            if (isSameAPMS()) {
                                BuglyUtil.postCatchedException(new GTCustomException("PackageManager hashCode is different"));
                            } else {
                                Reflection.setFieldValue(packageManager, "mPM", Proxy.newProxyInstance(activityThreadClass.getClassLoader(),
                                        pendingIPackageManager.getClass().getInterfaces(),
                                        new IPackageManagerProxy(pendingIPackageManager)));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hookIMS() {
        try {
            if (!isHookFixInput()) {
                return;
            }
            // Limited to API 27 and below, API 29 (Q) and API 30; API 28 or 31, for example, skips
            // the swap.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == 30) {
                // A null manager or null mService throws before the field is set and is swallowed
                // below, leaving the manager unchanged.
                InputMethodManager inputMethodManager = IAppContext.Companion.getApplication().getSystemService(InputMethodManager.class);
                Object mService = Reflection.getFieldValue(inputMethodManager, "mService");
                // Interfaces come from the concrete mService class, so the proxy implements the
                // same interfaces as the object it replaces in mService.
                Object proxiedIms = Proxy.newProxyInstance(inputMethodManager.getClass().getClassLoader(),
                        mService.getClass().getInterfaces(),
                        new IInputMethodManagerProxy(mService));
                Reflection.setFieldValue(inputMethodManager, "mService", proxiedIms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void hookIM() {
        try {
            if (!isHookIM()) {
                return;
            }
            if (!ManufacturerEnum.MANUFACTURER_VIVO.matchName()) {
                return;
            }
            // Vivo devices at exactly API 29 only; the original mIm is kept inside the proxy and
            // receives the calls.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                InputManager inputManager = IAppContext.Companion.getApplication().getSystemService(InputManager.class);
                Object mInm = Reflection.getFieldValue(inputManager, "mIm");
                Object appProxy = Proxy.newProxyInstance(inputManager.getClass().getClassLoader(),
                        mInm.getClass().getInterfaces(), new IInputManagerProxy(mInm));
                Reflection.setFieldValue(inputManager, "mIm", appProxy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==============开关开启==================
    private static boolean isHookPMS() {
        // Each toggle read passes a literal as the third argument; sameAPMS is the only one given
        // false.
        return CommonRockHelper.isToggleParam(RockToggleName.HookVivoToggle, "hookPMSv2", true);
    }

    private static boolean isHookAPMS() {
        return CommonRockHelper.isToggleParam(RockToggleName.HookVivoToggle, "hookAPMS", true);
    }

    private static boolean isHookFixInput() {
        return CommonRockHelper.isToggleParam(RockToggleName.HookSystemToggle, "hookFixInput", true);
    }

    private static boolean isHookIM() {
        return CommonRockHelper.isToggleParam(RockToggleName.HookVivoToggle, "hookIM", true);
    }

    private static boolean isSameAPMS() {
        return CommonRockHelper.isToggleParam(RockToggleName.HookVivoToggle, "sameAPMS", false);
    }
}
