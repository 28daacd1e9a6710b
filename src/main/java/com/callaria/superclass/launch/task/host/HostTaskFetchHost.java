/*
 * Receives fetched domain settings from the host manager and spreads a new base host across the
 * app. When the base host changes, it refreshes Env's URLs first, then every module service found
 * through ARouter, then the app's WebURL, APIFactory and Retrofit instances. The live and playback
 * hosts are refreshed on every non-null update, whether or not the base host changed.
 */
package com.callaria.superclass.launch.task.host;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.WebURL;
import com.callaria.superclass.common.util.CommonConfigManager;
import com.callaria.superclass.hostmanager.data.DomainConfigData;
import com.callaria.superclass.hostmanager.logic.manager.FetchHostCallback;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.rx.impl.RetrofitFactory;
import com.callaria.superclass.router.IHybridService;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.router.service.IPlayLiveService;
import com.callaria.superclass.router.service.OrderService;
import com.callaria.superclass.setting.AppConfig;
import com.callaria.superclass.studyapi.IStudyService;
import com.callaria.superclass.util.HostHelperKt;

public class HostTaskFetchHost implements FetchHostCallback {
    @Override
    public void onFetchDnClient(DomainConfigData domainConfigData) {
        updateAllHost(domainConfigData);
    }

    /**
     * A null config is ignored, and in that case not even the live and playback hosts are touched.
     */
    public void updateAllHost(DomainConfigData hostData) {
        if (hostData == null) {
            return;
        }
        // Resolved before the check because it is needed both inside the branch and at the end of
        // the method.
        IPlayLiveService router = (IPlayLiveService) ARouter.getInstance().build("/gt_live/play_live/service").navigation();

        // The refresh chain below runs only when updateBaseHost returns true for the fetched dn.
        if (HostHelperKt.updateBaseHost(hostData.getDn())) {
            // Env is updated first, because the APIFactory step further down reads
            // Env.getBaseUrl().
            Env.updateUrl(AppConfig.BASE_HTTPS_SERVER, AppConfig.WEB_SOCKET_SECURE_SERVER, AppConfig.BASE_SERVER_M);
            router.initHost();
            CommonConfigManager.updateHost();  // update gt_common 的host
            // The courser provider is updated only when it resolves to a CourserRouterService. The
            // order, hybrid and study services below are cast directly.
            if (ARouter.getInstance().build("/courser/provider").navigation() instanceof CourserRouterService) {
                ((CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation()).updateHost(); // update courser 的host
            }

            ((OrderService) ARouter.getInstance().build("/order/provider").navigation()).updateHost();
            ((IHybridService) ARouter.getInstance().build("/hybrid/hybrid_service").navigation()).updateHost();
            ((IStudyService) ARouter.getInstance().build("/study/service").navigation()).updateHost();

            WebURL.updateHost();    //更新app层的WebURL
            // The base URL must be updated before RetrofitFactory.updateRetrofit(), so that
            // rebuilt clients pick up the new host.
            APIFactory.Companion.updateBaseUrl(Env.getBaseUrl());//根据Env更新APIFactory
            RetrofitFactory.updateRetrofit();
        }
        // Runs for every non-null config, including when the base host did not change.
        router.updateLiveAndPlaybackHost();

    }

}
