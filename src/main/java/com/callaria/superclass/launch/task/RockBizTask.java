/*
 * Runs toggle-driven business setup once per process. doJob reads the network switch and the
 * long-connection config, and turns on lifecycle reporting. It then updates the hybrid whitelist
 * through an ARouter service, enables Tracker reporting, starts two asynchronous toggle fetches
 * and requests the API cache whitelist. The two fetches return through callbacks, so their effects
 * land after doJob returns, in no fixed order relative to each other.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.rock.ToggleCallback;
import com.ixtavan.rock.http.pojo.Toggle;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.network.retrofit.kotlin.GTApiCacheManager;
import com.callaria.superclass.router.IHybridService;
import com.callaria.superclass.router.service.IPlaybackLocalProgressService;

import java.util.HashMap;

/**
 * rock相关的业务逻辑
 */
public class RockBizTask extends BaseTask {

    /**
     * Static and shared by every instance; it is set before any work runs, so a throw part-way
     * through is not retried.
     */
    private static boolean hasInited;

    public RockBizTask(@NonNull String name, boolean isAsync, int priority, Application application) {
        super(name, isAsync, priority, application);
    }

    //拉取登录方式的rock
    private void fetchLoginStyleRockToggle() {
        String lable = IAppContext.Companion.get().getAppLabel();
        // Only the "tutu" app label fetches this toggle; every other label returns without making
        // a request.
        if (!"tutu".equals(lable)) {
            return;
        }
        // Both outcomes are only tracked and logged; nothing here acts on the toggle value.
        RockUtils.getAsyncToggle(RockToggleName.LoginWXFirstSwitch, new ToggleCallback() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Tracker.e(e).withActionDisplay("途途登录样式获失败").track();
                Log.e("cqf", "error:" + e.getMessage());
            }

            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                Tracker.d("途途登录样式获取成功，allow:" + toggle.isAllow()).track();
                Log.e("cqf", "toggle:" + toggle.isAllow());
            }
        });
    }

    //监控生命周期rock开关
    private void getAndSetActivityLifecycleToggle() {
        // Both reporting flags are passed as true unconditionally; no toggle is read here.
        Env.setLifeCycleReportHubble(true, true);
    }

    //更新Tracker开关状态
    private void updateTrackerSwitchState() {
        // A tracked event is sent first, and only then is Hubble reporting allowed through
        // Tracker.
        Tracker tracker = Tracker.d("Tracker Rock开关状态");
        tracker.withActionValue("开启");
        tracker.track();
        Tracker.setIsAllowReportHubble(true, false);
    }


    private void uploadPlaybackLocalProgress() {
        //获取回放进度策略
        RockUtils.getAsyncToggle(RockToggleName.VideoPBProgressUploadSupport, new ToggleCallback() {
            // A failed fetch does nothing, so local progress is not uploaded on that run.
            @Override
            public void onFailure(@NonNull Exception e) {

            }

            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                if (toggle != null && toggle.isAllow()) {
                    // 获取策略内容
                    HashMap<String, String> params = toggle.getParams();
                    // True only when the params map exists and support_local_strategy is exactly
                    // "1"; a missing map, a missing key or a value such as "true" all give false.
                    boolean supportLocalStrategy = params != null ? "1".equals(params.get("support_local_strategy")) : false;
                    if (supportLocalStrategy) {
                        //使用本地回放进度
                        IPlaybackLocalProgressService service = (IPlaybackLocalProgressService) ARouter.getInstance()
                                .build("/gt_live/playback_local_progress_service")
                                .navigation();

                        service.uploadLocalPBProgress();
                    }
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }
        hasInited = true;
        //网络切换
        CommonRockHelper.initNetworkSwitch();
        //直播长连接配置
        CommonRockHelper.readLiveLongConnectionConfig();
        //监控生命周期rock开关
        getAndSetActivityLifecycleToggle();
        //hybrid 更新白名单
        ((IHybridService) ARouter.getInstance().build("/hybrid/hybrid_service").navigation()).updateWhitelist();

        //更新Tracker开关状态
        updateTrackerSwitchState();

        //获取回放进度策略
        uploadPlaybackLocalProgress();

        //拉取登录方式的rock
        fetchLoginStyleRockToggle();

        //获取API缓存白名单
        GTApiCacheManager.INSTANCE.getApiCacheWhiteList();
    }
}
