package com.valdenix.study2;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.network.RequestManager;
import com.callaria.superclass.network.retrofit.APIFactory;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;

import backend.LocalBackend;

/**
 * What SuperclassTestEnv sets up, against ONE local backend for all study2 tests of a JVM: Study2Api keeps the
 * services it first built, with the base URL of that moment, so a second backend on another port is never reached.
 */
public final class Study2Backend {

    private static LocalBackend backend;

    private Study2Backend() {
    }

    /** @param docs pairs of (path, answer document) the backend serves from now on, e.g. "news-service/x", "{...}" */
    public static synchronized LocalBackend start(String... docs) throws IOException {
        if (backend == null) {
            backend = new LocalBackend(Files.createTempDirectory("backend").toFile());
        }
        backend.start();
        for (int i = 0; i < docs.length; i += 2) {
            backend.store("/" + docs[i], docs[i + 1]);
        }
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        Env.init(app, false, backend.url() + "/", "", "", "1.0", app.getPackageName(), "test", "device", false, null, null, null);
        RequestManager.init(app, null);
        APIFactory.Companion.updateBaseUrl(backend.url() + "/");
        ARouter.init(app);
        return backend;
    }
}
