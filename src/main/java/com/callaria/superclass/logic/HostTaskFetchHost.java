/*
 * Receives domain config through FetchHostCallback and spreads new hosts to the app's modules.
 * onFetchDnClient delegates to updateAllHost, which resolves each module's provider by ARouter
 * path and calls it only when the result has the expected interface. Env URLs, module hosts and
 * network clients are refreshed only when HostHelperKt.updateBaseHost reports true, while live and
 * playback hosts are refreshed on every non-null call that finds the live provider.
 */
package com.callaria.superclass.logic;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.util.CommonConfigManager;
import com.callaria.superclass.hostmanager.data.DomainConfigData;
import com.callaria.superclass.hostmanager.logic.manager.FetchHostCallback;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.rx.impl.RetrofitFactory;
import com.callaria.superclass.router.IHybridService;
import com.callaria.superclass.router.service.ICommentBizService;
import com.callaria.superclass.router.service.ICourseBizService;
import com.callaria.superclass.router.service.ILiveModuleService;
import com.callaria.superclass.router.service.IStudyModuleService;
import com.callaria.superclass.router.service.OrderService;
import com.callaria.superclass.setting.AppConfig;
import com.callaria.superclass.util.HostHelperKt;

public class HostTaskFetchHost implements FetchHostCallback {
    @Override
    public void onFetchDnClient(DomainConfigData dnClient) {
        updateAllHost(dnClient);
    }

    public void updateAllHost(DomainConfigData dnClient) {
        // Null input returns before any lookup, so nothing is tracked or updated.
        if (dnClient == null) {
            return;
        }

        ILiveModuleService liveService = null;
        // Resolved once up front because both the changed-host branch and the final step use it; a
        // missing or mistyped provider leaves it null and is only reported to tracking.
        Object liveServiceObj = ARouter.getInstance().build("/live_module/provider").navigation();
        if (liveServiceObj instanceof ILiveModuleService) {
            liveService = (ILiveModuleService) liveServiceObj;
        } else {
            Tracker.d("liveService fail").trackToBizTable();
        }

        // When updateBaseHost returns false for this dn value, every update in this block is
        // skipped.
        if (HostHelperKt.updateBaseHost(dnClient.getDn())) {
            Env.updateUrl(AppConfig.BASE_HTTPS_SERVER, AppConfig.WEB_SOCKET_SECURE_SERVER, AppConfig.BASE_SERVER_M);
            if (liveService != null) {
                liveService.initHost();
            }
            CommonConfigManager.updateHost();
            updateCourseBizHost();
            //order
            updateOrderHost();

            //hybrid
            updateHybridHost();
            //study module
            updateStudyModuleHost();
            //comment_biz
            updateCommentBizHost();

            // The API base URL and Retrofit rebuild run after Env.updateUrl and every module
            // update, taking the URL from Env at that point.
            APIFactory.Companion.updateBaseUrl(Env.getBaseUrl());
            RetrofitFactory.updateRetrofit();
        }

        if (liveService == null) {
            return;
        }
        // Runs whether or not the base host changed.
        liveService.updateLiveAndPlaybackHost();
    }

    /**
     * Each helper below resolves a provider by path, does nothing if the result is null or not the
     * expected interface, and otherwise calls its updateHost.
     */
    private void updateCourseBizHost() {
        Object o = ARouter.getInstance().build("/course_biz/provider").navigation();
        if (o instanceof ICourseBizService) {
            ICourseBizService service = (ICourseBizService) o;
            service.updateHost();
        }
    }

    private void updateHybridHost() {
        Object o = ARouter.getInstance().build("/hybrid/hybrid_service").navigation();
        if (o instanceof IHybridService) {
            IHybridService service = (IHybridService) o;
            service.updateHost();
        }
    }

    private void updateCommentBizHost() {
        Object o = ARouter.getInstance().build("/comment_biz/provider").navigation();
        if (o instanceof ICommentBizService) {
            ICommentBizService service = (ICommentBizService) o;
            service.updateHost();
        }
    }

    private void updateStudyModuleHost() {
        Object o = ARouter.getInstance().build("/study_module/provider").navigation();
        if (o instanceof IStudyModuleService) {
            IStudyModuleService service = (IStudyModuleService) o;
            service.updateHost();
        }
    }

    private void updateOrderHost() {
        Object o = ARouter.getInstance().build("/order/provider").navigation();
        if (o instanceof OrderService) {
            OrderService service = (OrderService) o;
            service.updateHost();
        }
    }
}
