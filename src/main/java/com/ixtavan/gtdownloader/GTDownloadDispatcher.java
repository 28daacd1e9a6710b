/*
 * Process-wide holder for the connection factory, download tracker, header interceptor, service
 * lifecycle callbacks and application context that the rest of the downloader reads through
 * getInstance(). The instance is either installed once through setSingletonInstance, usually from
 * a configured Builder, or built lazily with defaults on the first getInstance call. Builder.build
 * fills any part left unset, and the context falls back to DownloadProvider.applicationContext
 * whenever none was stored.
 */
package com.ixtavan.gtdownloader;

import android.content.Context;

import com.ixtavan.gtdownloader.connection.DownloadConnection;
import com.ixtavan.gtdownloader.core.DefaultDownloadServiceLifecycle;
import com.ixtavan.gtdownloader.core.DefaultDownloadTracker;
import com.ixtavan.gtdownloader.utils.GTDownloadUtils;

/**
 * 下载module核心类
 */
public class GTDownloadDispatcher {

    private final DownloadConnection.Factory connectionFactory;
    private final DownloadTracker upload;
    private final GTDownloadHeadInterceptor headInterceptor;
    private final DownloadServiceLifecycle serviceLifecycle;
    private Context context;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static GTDownloadDispatcher singleton = null;

    /**
     * 建议对外使用 GTDownloadDispatcher.getInstance()
     */
    public static GTDownloadDispatcher getInstance() {
        // The unlocked check avoids synchronizing once set; the second check under the lock stops
        // two threads from both building one. The default instance takes
        // DownloadProvider.applicationContext, which may still be null; getApplicationContext then
        // keeps falling back to it.
        if (singleton == null) {
            synchronized (GTDownloadDispatcher.class) {
                if (singleton == null) {
                    singleton = new Builder().context(DownloadProvider.applicationContext).build();
                }
            }
        }
        return singleton;
    }

    private void setApplicationContext(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * 设置单例对象
     */
    public static void setSingletonInstance(GTDownloadDispatcher singleton) {
        // Only the first installation wins, and it must come before any getInstance call, which
        // would otherwise install the defaults. A rejected call is recorded through the rejected
        // instance's own tracker, because the parameter shadows the static field here.
        if (GTDownloadDispatcher.singleton != null) {
            singleton.upload().onTrack(-1L,
                    "setSingletonInstance fail");
            return;
        }
        synchronized (GTDownloadDispatcher.class) {
            if (GTDownloadDispatcher.singleton == null) {
                GTDownloadDispatcher.singleton = singleton;
                // A dispatcher built without a context gets the provider's context.
                if (GTDownloadDispatcher.singleton.getApplicationContext() == null) {
                    GTDownloadDispatcher.singleton.setApplicationContext(DownloadProvider.applicationContext);
                }
            }
        }
    }

    public DownloadConnection.Factory connectionFactory() {
        return connectionFactory;
    }

    public Context getApplicationContext() {
        // While no context is stored, the provider's context is read on each call, so a value set
        // later on DownloadProvider is picked up.
        if (context == null) {
            return DownloadProvider.applicationContext;
        } else {
            return context.getApplicationContext();
        }
    }

    public GTDownloadHeadInterceptor headInterceptor() {
        return headInterceptor == null ? new GTDownloadHeadInterceptor() : headInterceptor;
    }

    public DownloadServiceLifecycle serviceLifecycle() {
        return serviceLifecycle == null ? new DefaultDownloadServiceLifecycle() : serviceLifecycle;
    }

    public DownloadTracker upload() {
        return upload == null ? new DefaultDownloadTracker() : upload;
    }

    private GTDownloadDispatcher(Context context, DownloadConnection.Factory connectionFactory,
                                 DownloadTracker upload, GTDownloadHeadInterceptor headInterceptor, DownloadServiceLifecycle serviceLifecycle) {
        this.context = context;
        this.connectionFactory = connectionFactory;
        this.upload = upload;
        this.headInterceptor = headInterceptor;
        this.serviceLifecycle = serviceLifecycle;
    }

    public static class Builder {
        private Context context;
        private DownloadConnection.Factory connectionFactory;
        private DownloadTracker upload;
        private GTDownloadHeadInterceptor headInterceptor;
        private DownloadServiceLifecycle serviceLifecycle;

        /**
         * Any part left unset gets its default here; only the context may stay null.
         */
        public GTDownloadDispatcher build() {
            if (connectionFactory == null) {
                connectionFactory = GTDownloadUtils.createDefaultConnectionFactory();
            }
            if (upload == null) {
                upload = new DefaultDownloadTracker();
            }
            if (serviceLifecycle == null) {
                serviceLifecycle = new DefaultDownloadServiceLifecycle();
            }
            if (headInterceptor == null) {
                headInterceptor = new GTDownloadHeadInterceptor();
            }
            return new GTDownloadDispatcher(context, connectionFactory, upload, headInterceptor, serviceLifecycle);
        }

        public Builder connectionFactory(DownloadConnection.Factory factory) {
            this.connectionFactory = factory;
            return this;
        }

        public Builder context(Context context) {
            // A null argument leaves any earlier value in place; otherwise the application context
            // is stored, not the passed one.
            if (context == null) {
                return this;
            }
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder headInterceptor(GTDownloadHeadInterceptor headInterceptor) {
            this.headInterceptor = headInterceptor;
            return this;
        }

        public Builder serviceLifecycle(DownloadServiceLifecycle serviceLifecycle) {
            this.serviceLifecycle = serviceLifecycle;
            return this;
        }

        public Builder upload(DownloadTracker upload) {
            this.upload = upload;
            return this;
        }
    }
}
