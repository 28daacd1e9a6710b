/*
 * Invocation handler around InputMethodManager's mService: the two focus-start calls and
 * getInputDevice have any failure reported, tracked and replaced by a null result, while every
 * other call goes straight to the original object with the reflective wrapper removed from thrown
 * exceptions.
 */
package com.callaria.superclass.launch.task.hook;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.BuglyUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IInputMethodManagerProxy implements InvocationHandler {
    private static final String SYSTEM_GAINED_FOCUS = "startInputOrWindowGainedFocus";
    private static final String SYSTEM_WINDOW_GAINED_FOCUS = "windowGainedFocus";
    private static final String GET_INPUT_DEVICE = "getInputDevice";
    //InputMethodManager.mService
    private Object iInputMethodManager;

    public IInputMethodManagerProxy(Object iInputMethodManager) {
        this.iInputMethodManager = iInputMethodManager;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        if (SYSTEM_GAINED_FOCUS.equals(method.getName()) || SYSTEM_WINDOW_GAINED_FOCUS.equals(method.getName()) || GET_INPUT_DEVICE.equals(method.getName())) {
            try {
                // Catching Exception covers InvocationTargetException and reflection errors alike,
                // so these three calls never throw to the caller.
                return method.invoke(iInputMethodManager, objects);
            } catch (Exception e) {
                BuglyUtil.postCatchedException(new GTCustomException(method.getName()));
                Tracker.e(e).trackToBizTable();
                return null;
            }
        }
        try {
            // Unwrapping gives callers the target's own exception instead of
            // InvocationTargetException.
            return method.invoke(iInputMethodManager, objects);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
