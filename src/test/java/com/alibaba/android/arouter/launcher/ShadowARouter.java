package com.alibaba.android.arouter.launcher;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ARouter under Robolectric, for every test (registered in robolectric.properties): its pool runs each task on the
 * calling thread, given before its first init. A non-green route runs the interceptor chain on that pool and starts its
 * activity through a post to the main thread when off it: navigated from the main thread, the route's screen is started
 * when navigation() returns, as the tests read it. (The app's interceptors answer within process(); one that answered
 * later from the main thread would hold the chain's await until the postcard's timeout.) And ARouter keeps the
 * Application of its first init for the process (navigation() without a context starts from it, e.g. a route an
 * interceptor sends on); the tests share one process, with a new Application each: every init points it at this test's.
 */
@Implements(ARouter.class)
public class ShadowARouter {

    private static final ThreadPoolExecutor CALLING_THREAD =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };

    @Implementation
    protected static void init(Application application) {
        ARouter.setExecutor(CALLING_THREAD);
        reflector(ARouterReflector.class).init(application);
        try {
            Field context = _ARouter.class.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, application);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @ForType(ARouter.class)
    interface ARouterReflector {

        @Static
        @Direct
        void init(Application application);
    }
}
