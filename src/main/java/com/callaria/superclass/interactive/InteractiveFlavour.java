/*
 * Routes open, close and update commands for interactive quizzes to one child flavour,
 * InteractiveQuizFlavour, which is built by reflection and cached per class. onEnter first closes
 * whatever is current, then fetches or creates the child, hands it the holder and records it as
 * current. onExit and update act only on that current child, and onActivityFinished is passed to
 * every cached child. Because the cache keeps one instance per class, reopening closes and then
 * re-enters the same child object.
 */
package com.callaria.superclass.interactive;

import android.content.Context;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.interactive.common.InteractiveQuizFlavour;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 互动题主打开/关闭命令执行类
 */
public class InteractiveFlavour extends BaseLiveFlavour {

    private final String TAG = "InteractiveFlavour";
    /**
     * Non-null means a child was opened and not yet closed through onExit. The referent stays
     * reachable while the child sits in mLiveFlavours, which holds it strongly.
     */
    private WeakReference<BaseLiveFlavour> mCurrentFlavour;

    private HashMap<Class<? extends BaseLiveFlavour>, BaseLiveFlavour> mLiveFlavours = new HashMap<>();

    public InteractiveFlavour(ILiveFlavourProxy liveFlavourService) {
        super(liveFlavourService);
    }

    /**
     * The class must have a public constructor taking an ILiveFlavourProxy. Any reflection or
     * constructor failure is printed, and null is returned.
     */
    private BaseLiveFlavour createLiveFlavour(Class<? extends BaseLiveFlavour> flavourClass) {
        if (flavourClass != null) {
            try {
                Constructor constructor = flavourClass.getConstructor(ILiveFlavourProxy.class);
                return (BaseLiveFlavour) constructor.newInstance(mLiveFlavourService);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private BaseLiveFlavour getLiveFlavour(Class<? extends BaseLiveFlavour> flavourClass) {
        BaseLiveFlavour flavour = mLiveFlavours.get(flavourClass);
        if (flavour == null) {
            flavour = createLiveFlavour(flavourClass);
            // A failed creation stores null too. Since get then returns null, the next call tries
            // to create the child again.
            mLiveFlavours.put(flavourClass, flavour);
            LiveLog.record(InteractiveConfig.LOG_TAG_INTERACTIVE, "创建flavour对象: " + flavourClass);
        }
        return flavour;
    }

    public boolean isInteractiveOpen() {
        return mCurrentFlavour != null;
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        LiveLog.record(InteractiveConfig.LOG_TAG_INTERACTIVE, "flavour所在activity执行onFinished");
        Collection<BaseLiveFlavour> livingFlavors = mLiveFlavours.values();
        Iterator iterator = livingFlavors.iterator();

        while(iterator.hasNext()) {
            BaseLiveFlavour liveFlavor = (BaseLiveFlavour)iterator.next();
            if (liveFlavor != null) {
                liveFlavor.onActivityFinished();
            }
        }
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        LiveLog.record(InteractiveConfig.LOG_TAG_INTERACTIVE, "执行[打开]互动题命令");
        // When a quiz is already open and the incoming holder is not live, the holder is flagged
        // closeImmediately. This check must come before onExit, which clears mCurrentFlavour.
        if (isInteractiveOpen() && !holder.isLive()) {
            holder.closeImmediately = true;
        }
        onExit();
        BaseLiveFlavour liveFlavour = getLiveFlavour(InteractiveQuizFlavour.class);
        if (liveFlavour != null) {
            LiveLog.record(InteractiveConfig.LOG_TAG_INTERACTIVE, "创建命令执行类成功: InteractiveQuizFlavour");
            liveFlavour.onEnter(context, holder);
            mCurrentFlavour = new WeakReference<>(liveFlavour);
        } else {
            LiveLog.record(InteractiveConfig.LOG_TAG_INTERACTIVE, "创建命令执行类失败: InteractiveQuizFlavour");
        }
    }


    @Override
    public boolean onExit() {
        LiveLog.record(InteractiveConfig.LOG_TAG_INTERACTIVE, "执行[关闭]互动题命令");
        if (mCurrentFlavour == null) {
            LiveLog.record(InteractiveConfig.LOG_TAG_INTERACTIVE, "当前没有执行该命令的类");
            return true;
        }
        BaseLiveFlavour flavour = mCurrentFlavour.get();
        if (flavour != null) {
            LiveLog.record(InteractiveConfig.LOG_TAG_INTERACTIVE, "执行关闭命令成功");
            boolean isExit = flavour.onExit();
            // The reference is cleared only after the child's own onExit has run, and the child's
            // result is returned unchanged.
            mCurrentFlavour = null;
            return isExit;
        }
        return true;
    }

    @Override
    public void update(LiveFlavourHolder holder) {
        LiveLog.record(InteractiveConfig.LOG_TAG_INTERACTIVE, "执行[更新]互动题命令");
        if (mCurrentFlavour == null) {
            LiveLog.record(InteractiveConfig.LOG_TAG_INTERACTIVE, "当前没有执行该命令的类");
            return;
        }
        BaseLiveFlavour flavour = mCurrentFlavour.get();
        if (flavour != null) {
            LiveLog.record(InteractiveConfig.LOG_TAG_INTERACTIVE, "执行更新命令成功");
            flavour.update(holder);
        }
    }

}
