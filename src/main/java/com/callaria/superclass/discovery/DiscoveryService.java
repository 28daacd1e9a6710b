/*
 * Registers an ARouter service at /discovery/service. It passes the discovery and pass-exam
 * preload calls on to their singleton preloaders. init and the consult preload have empty bodies.
 */
package com.callaria.superclass.discovery;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.discovery.ui.fragment.util.DiscoveryPreLoader;
import com.callaria.superclass.discovery.ui.fragment.util.PassExamPreLoader;
import com.callaria.superclass.router.IDiscoveryService;

@Route(path = "/discovery/service")
public class DiscoveryService implements IDiscoveryService {

    /**
     * Nothing is set up here, so the preload methods do not depend on init having run first.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void preLoadDiscoverySSR(Context context) {
        DiscoveryPreLoader.INSTANCE.preLoadDiscoverySSR(context);
    }

    @Override
    public void preLoadPassExamSSR(Context context) {
        PassExamPreLoader.INSTANCE.preLoadPassExamSSR(context);
    }

    /**
     * This returns without doing anything, unlike the other two preload methods.
     */
    @Override
    public void preLoadConsultSSR(Context context) {

    }

}
