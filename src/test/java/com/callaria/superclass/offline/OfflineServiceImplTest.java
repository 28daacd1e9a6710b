package com.callaria.superclass.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.common.gtdownload.GTDownloadTracker;
import com.callaria.superclass.launch.task.DownloadTask;
import com.callaria.superclass.launch.task.study.StudyMoveOfflineTask;
import com.callaria.superclass.offline.business.DownLoadService;
import com.callaria.superclass.offline.logic.GTDownloadServiceLifecycle;
import com.callaria.superclass.persistence.dao.DownloadDao;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.router.service.OfflineService;
import com.ixtavan.gtdownloader.GTDownloadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineServiceImplTest {

    /** A start-up task runs once per process: an earlier test's app start in this JVM may have run it. */
    private static void notRunYet(Class<?> task) throws Exception {
        java.lang.reflect.Field ran = task.getDeclaredField("hasInited");
        ran.setAccessible(true);
        ran.setBoolean(null, false);
    }

    /** The pref helper keeps the first app's preferences and ARouter keeps each provider it made: an earlier test's app may have made them. */
    private static void forgetEarlierApps() throws Exception {
        java.lang.reflect.Field helper = CommonPrefHelper.class.getDeclaredField("mSharedPreferencesHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        java.lang.reflect.Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers");
        providers.setAccessible(true);
        java.util.Map<?, ?> made = (java.util.Map<?, ?>) providers.get(null);
        made.remove(OfflineServiceImpl.class);
        made.remove(OfflineProvider.class);
    }

    @Test
    public void theStartUpTasksReachTheOfflineService() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        forgetEarlierApps();
        try {
            // a lesson left half-downloaded by the old downloader, and its move not done yet
            DownloadDao dao = new DownloadDao(env.app);
            dao.deleteAll();
            DownloadInfo info = new DownloadInfo();
            info.setLectureId("L9");
            info.setStatus(2);
            info.setDownloadId(42);
            dao.save(info);
            env.app.getSharedPreferences("courser_common", 0).edit().remove("offline_move_downloading").commit();

            Object service = ARouter.getInstance().build("/offline/service").navigation(env.app);
            assertTrue(service instanceof OfflineServiceImpl);

            // a new process has no download dispatcher yet; an earlier test's getInstance() may have built the default one
            java.lang.reflect.Field dispatcher = GTDownloadDispatcher.class.getDeclaredField("singleton");
            dispatcher.setAccessible(true);
            dispatcher.set(null, null);
            notRunYet(DownloadTask.class);
            notRunYet(StudyMoveOfflineTask.class);
            new DownloadTask("task_download", true, 7, env.app).doJob();
            assertTrue(GTDownloadDispatcher.getInstance().upload() instanceof GTDownloadTracker);
            assertTrue(GTDownloadDispatcher.getInstance().serviceLifecycle() instanceof GTDownloadServiceLifecycle);

            new StudyMoveOfflineTask("task_move_download", true, 18, env.app).doJob();
            assertTrue(SuperclassTestEnv.await(() -> CommonPrefHelper.getInstance(env.app).getDownloadingSuccessStatus()));
            assertEquals(0, dao.queryAll().get(0).getDownloadId());
        } finally {
            env.close();
        }
    }

    @Test
    public void theModuleStartStartsThePackageDownloader() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        forgetEarlierApps();
        try {
            // the app's main process (the process list the provider reads)
            ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo();
            main.pid = android.os.Process.myPid();
            main.processName = env.app.getPackageName();
            shadowOf((ActivityManager) env.app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(main));
            // Router.initModules asks for the offline module's provider: in the app's own process it starts DownLoadService
            ARouter.getInstance().build("/offline/provider").navigation();
            Intent started = shadowOf(env.app).getNextStartedService();
            assertEquals(DownLoadService.class.getName(), started.getComponent().getClassName());
        } finally {
            env.close();
        }
    }
}
