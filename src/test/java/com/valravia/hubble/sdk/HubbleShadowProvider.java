package com.valravia.hubble.sdk;

import com.valravia.hubble.sdk.mananger.ProcessManager;

import org.robolectric.internal.ShadowProvider;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Robolectric binds the hubble process's service with no binder (it runs no second process), so the SDK's failed
 * calls bind it again without end, from executor threads that outlive the test. After each test this unbinds the SDK
 * as a new process would find it: not initialised, no manager, no connection to bind. The crash handlers that a test's
 * start installed (the SDK's ends the process on any thread's uncaught exception) end with the test too: the JVM's own
 * handler is put back.
 */
public class HubbleShadowProvider implements ShadowProvider {

    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void reset(org.robolectric.internal.ClassTracker tracker) {
        try {
            set(HubbleStatisticsSDK.class, null, "isInit", false);
            set(HubbleStatisticsSDK.class, null, "MSG_MANAGER", null);
            set(ProcessManager.class, ProcessManager.getInstance(), "connection", null);
            Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
