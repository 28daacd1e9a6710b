/*
 * Installs itself as the process-wide uncaught exception handler and raises a persisted crash
 * level on each crash. executeGuard moves the stored count up one step at a time, clears data at
 * level 2 and reports every level. uncaughtException then opens CrashActivity for levels 3 to 5.
 * Once the clear-stack flag reads true, it removes all tracked activities and kills the process.
 * Otherwise the crash is passed to the handler that was installed before this one.
 */
package com.callaria.superclass.launch.crash;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.callaria.superclass.BaseApplication;
import com.callaria.superclass.launch.crash.logan.CrashLogUtils;

public class CrashManager implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private final Application application;

    static final long TIME = 8000;

    private static CrashManager instance;

    /**
     * Reads the previous default handler before replacing it; swapping these two lines would store
     * this object itself and make the chaining call recurse.
     */
    private CrashManager(Context context) {
        this.application = (Application) context.getApplicationContext();
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Only the first call's context is used, and later calls ignore theirs; every call still
     * writes a log line.
     */
    public static CrashManager getInstance(Context context) {
        CrashLogUtils.log("CrashManager  init");
        if (null == instance) {
            synchronized (CrashManager.class) {
                if (null == instance) {
                    instance = new CrashManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        CrashLogUtils.log("uncaughtException","start");
        Log.e("CrashManager","start");
        if (e != null) {
            //爆炸将这个值置为true
            CrashUtils.setAlreadyCrash(true);
            //处理程序崩溃
            executeGuard();
            int crashCount = CrashUtils.getCrashCount(application);
            if (crashCount > 1) {
                CrashUtils.setCanClearActivityStack();
            }
            if(crashCount ==3||crashCount ==4||crashCount ==5){
                Intent intent = new Intent(application, CrashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                application.startActivity(intent);
            }
            CrashLogUtils.log("canClearActivityStack",CrashUtils.isCanClearActivityStack());
            // When the flag reads true the process is killed inside this block, so the default
            // handler below is not reached for this crash.
            if(CrashUtils.isCanClearActivityStack()){
                Log.e("CrashManager","postCatchedException = " + e.toString());
                if(application instanceof BaseApplication){
                    if(((BaseApplication)application).getGTActivityLifecycleCallbacks()!=null){
                        ((BaseApplication)application).getGTActivityLifecycleCallbacks().removeAllActivities();
                    }
                }
                Log.e("CrashManager","end");
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                System.gc();
            }
        }
        // Reached for a null throwable, or when the clear-stack flag reads false.
        defaultHandleException(t, e);
        CrashLogUtils.log("uncaughtException","end");
        Log.e("CrashManager","end");
    }

    private void defaultHandleException(Thread thread, Throwable e) {
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, e);
        }
    }

    /**
     * A stored 0 becomes 1, and 1 becomes 2 with data clearing. 2 becomes 3 and writes false to
     * the next-level flag. 3 becomes 4, and 4 becomes 5, only while that flag reads true;
     * otherwise the level stays put. Any other value, negatives included, becomes 5.
     */
    private void executeGuard() {
        int lastCrashCount = CrashUtils.getCrashCount(application);
        //缓存进行累加
        CrashLogUtils.log("lastCrashCount",lastCrashCount);
        int currentCrashCount = lastCrashCount;
        if(lastCrashCount==0){
            currentCrashCount = 1;
        }else if(lastCrashCount==1){
            currentCrashCount = 2;
            CrashUtils.clearDbAndFile(application,2);
        }else if(lastCrashCount==2){
            currentCrashCount = 3;
            CrashUtils.saveCanGotoNextLevel(application,false);
        }else if(lastCrashCount==3){
            if(CrashUtils.getCanGotoNextLevel(application)){
                currentCrashCount = 4;
                CrashUtils.saveCanGotoNextLevel(application,false);
            }
        }else if(lastCrashCount==4){
            if(CrashUtils.getCanGotoNextLevel(application)){
                currentCrashCount = 5;
            }
        }else{
            currentCrashCount = 5;
        }
        CrashLogUtils.log("currentCrashCount",currentCrashCount);
        // The new level is reported before it is saved, so both use the same value.
        CrashUtils.crashToHubble(application,currentCrashCount);
        CrashUtils.saveCrashCount(application,currentCrashCount);
    }

}
