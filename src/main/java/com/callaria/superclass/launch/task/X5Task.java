/*
 * Initialises the X5 web engine and the TBS file reader once per process. doJob uses an atomic
 * compare-and-set so only one caller gets through, even under concurrent calls. It configures TBS
 * settings, allows downloads without Wi-Fi, starts X5 environment init with a callback, and then
 * calls initTbsFile. A start event is logged once the init call returns. The callback later logs a
 * done event with the result and the TBS version, and marks X5 ready in the hybrid service.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.filereader.TbsManager;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.router.IHybridService;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class X5Task extends BaseTask {

    /**
     * Atomic rather than a plain boolean, so two concurrent doJob calls cannot both pass the
     * check.
     */
    private static AtomicBoolean isX5Init = new AtomicBoolean(false);

    public X5Task(@NonNull String name, boolean isAsync, int priority, Application application) {
        super(name, isAsync, priority, application);
    }

    private void initTbsFile() {
        TbsManager.INSTANCE.initTbs();
    }

    private void initx5sdk(Context context) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核初始化完成的回调
                MyLogger.d("app", " onViewInitFinished is " + arg0);
                HashMap<String, String> eventValueMap = new HashMap<>();
                eventValueMap.put("x5", String.valueOf(arg0));
                eventValueMap.put("status", "done");
                eventValueMap.put("tbsversion", String.valueOf(QbSdk.getTbsVersion(Env.getApplicationContext())));
                // Uses the same event id as the start event; the status value tells the two
                // records apart.
                HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), "8277060366002176", eventValueMap);

                ((IHybridService) ARouter.getInstance().build("/hybrid/hybrid_service").navigation()).saveX5Ready();
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        try {
            QbSdk.initX5Environment(context, cb);
            HashMap<String, String> eventValueMap = new HashMap<>();
            eventValueMap.put("status", "start");
            // Skipped if initX5Environment throws, because control jumps to the catch first.
            HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), "8277060366002176", eventValueMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doJob() {
        // Only the caller that flips false to true continues; every other caller logs and returns.
        if (!isX5Init.compareAndSet(false, true)) {
            MyLogger.d("X5", "has called doJob()");
            return;
        }
        initx5sdk(application);
        initTbsFile();
    }
}
