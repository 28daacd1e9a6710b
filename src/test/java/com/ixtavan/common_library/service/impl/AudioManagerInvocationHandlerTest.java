/*
 * Checks that AudioManagerInvocationHandler forwards a call made on a dynamic proxy to the object
 * it was given and returns that object's result.
 */
package com.ixtavan.common_library.service.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

/**
 * The audio manager's call forwarder: a call on its proxy reaches the object it wraps.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioManagerInvocationHandlerTest {

    @Test
    public void aCallOnTheProxyReachesTheWrappedObject() throws Exception {
        // Callable keeps the check to one method with a known return value.
        Callable<String> volume = () -> "7";
        @SuppressWarnings("unchecked")
        Callable<String> proxy = (Callable<String>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{Callable.class}, new AudioManagerInvocationHandler(volume));
        // "7" can only come from the wrapped lambda, which shows that the call was forwarded.
        assertEquals("7", proxy.call());
    }
}
