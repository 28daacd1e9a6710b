/*
 * Router-registered implementation of IInteractiveService. Each call goes straight to a singleton
 * helper: refreshing or clearing cached quiz resources, cleaning offline files, or opening a quiz
 * detail page. init does nothing, so the service needs no setup before its other methods are
 * called.
 */
package com.callaria.superclass.interactive;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenix.superclass.zwebview.resource.InteractiveLocalResChecker;
import com.callaria.superclass.interactive.program.InteractiveCodingResChecker;
import com.callaria.superclass.interactive.resource.InteractiveOfflineCleaner;
import com.callaria.superclass.live.classroomtest.ClassQuizEntrance;
import com.callaria.superclass.router.service.IInteractiveService;

@Route(path = "/gt_live/interactive/service")
public class InteractiveService implements IInteractiveService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshOfflineCache(String oid, String cid) {
        // oid and cid pass through unchanged, and the third argument is fixed at true for every
        // refresh.
        InteractiveCodingResChecker.INSTANCE.check(oid, cid, true);
    }

    @Override
    public void checkAndCleanInteractiveRes() {
        InteractiveOfflineCleaner.INSTANCE.checkAndClean();
    }

    @Override
    public void clearInteractiveResCache() {
        // Both caches are cleared, the static local resources first and then the structured coding
        // resources.
        InteractiveLocalResChecker.clearAll();
        InteractiveCodingResChecker.INSTANCE.clearAll();
    }

    @Override
    public void navigateToLiveExamActivity(Context context, String questionBoxId) {
        ClassQuizEntrance.INSTANCE.goToQuizDetail(context, questionBoxId);
    }
}
