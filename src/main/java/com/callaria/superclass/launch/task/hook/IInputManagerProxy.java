/*
 * Invocation handler placed in front of the input manager service: calls pass through unchanged
 * except getInputDevice, whose failures are reported and turned into a null result. When the
 * failure's stack shows KeyCharacterMap.load near its top and the inputDeviceKill toggle was on at
 * construction, it records the method name in preferences and ends the process instead of
 * returning.
 */
package com.callaria.superclass.launch.task.hook;

import android.text.TextUtils;
import android.view.KeyCharacterMap;

import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.rock.CommonRockHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IInputManagerProxy implements InvocationHandler {

    private static final String GET_INPUT_DEVICE = "getInputDevice";

    private Object iInputManager;

    /**
     * Read once in the constructor, so later toggle changes do not affect a proxy that already
     * exists.
     */
    private boolean inputDeviceKill;

    public IInputManagerProxy(Object iInputManager) {
        this.iInputManager = iInputManager;
        this.inputDeviceKill = CommonRockHelper.isToggleParam(RockToggleName.HookVivoToggle, "inputDeviceKill", true);
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        if (GET_INPUT_DEVICE.equals(method.getName())) {
            Object result;
            try {
                // method.invoke wraps the target's exception in InvocationTargetException, which
                // this catch takes along with reflection errors.
                result = method.invoke(iInputManager, objects);
            } catch (Exception e) {
                BuglyUtil.postCatchedException(new GTCustomException(method.getName()));
                Tracker.e(e).trackToBizTable();
                if (filterKillApp(e, method.getName())) {
                    if (CommonRockHelper.isToggleParam(RockToggleName.HookSystemToggle, "reportExceptionV2", true)) {
                        // Stores the method name under hookException, ahead of the kill below,
                        // when the reportExceptionV2 toggle is on.
                        Storage.INSTANCE.getCommonPrefs().putStringSync("hookException", method.getName());
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                    // Runs only if killProcess returns.
                    System.exit(10);
                }
                // The caller of getInputDevice receives null in place of the exception.
                return null;
            }
            return result;
        }
        try {
            // Other methods forward to the original; unwrapping InvocationTargetException lets
            // callers see the exception the target threw, such as a RemoteException, rather than
            // the reflective wrapper.
            return method.invoke(iInputManager, objects);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private boolean filterKillApp(Exception throwable, String methodName) {
        // Null inputs, the toggle off, or any method other than getInputDevice all give false.
        if (throwable == null || methodName == null) {
            return false;
        }
        if (!inputDeviceKill) {
            return false;
        }
        if (GET_INPUT_DEVICE.equals(methodName)) {
            StackTraceElement[] tmpTraceElements = throwable.getStackTrace();
            final int MAX_FRAME_SIZE = 6;
            // Requires more than six frames and scans only frames 0 to 5; a trace of exactly six
            // frames returns false without scanning.
            if (tmpTraceElements.length > MAX_FRAME_SIZE) {
                for (int i = 0; i < MAX_FRAME_SIZE; i++) {
                    StackTraceElement element = tmpTraceElements[i];
                    if (TextUtils.equals(KeyCharacterMap.class.getName(), element.getClassName()) && TextUtils.equals(element.getMethodName(), "load")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
