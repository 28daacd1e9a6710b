/*
 * Installs itself as the default uncaught exception handler, keeps the handler it replaced so it
 * can delegate to it, and, unless errorHandlerNone is set, routes RxJava errors to a reporting
 * utility. On an uncaught exception it reports the exception and records a few markers in common
 * storage. It then either forwards the exception to the previous handler or kills the process. The
 * kill path is taken on release "10" when the message mentions IndexOutOfBoundsException, and on
 * white-listed device models whose exception matches a crash entry from CrashInfoBuilder. init
 * must run before any crash for this to take effect, and mContext stays null until then.
 */
package com.callaria.superclass.base.runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.crash.CrashInfo;
import com.callaria.superclass.base.runtime.crash.CrashInfoBuilder;
import com.callaria.superclass.base.runtime.crash.CrashInfoUtils;
import com.callaria.superclass.base.runtime.crash.CrashWhiteList;
import com.callaria.superclass.base.runtime.rn.RNPageTypeKt;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.CrashReportHubbleUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String VERSION_10 = "10";
    private static final String TAG = "CrashHandler";
    /**
     * Created eagerly; getInstance always returns this one instance.
     */
    private static CrashHandler sInstance = new CrashHandler();
    /**
     * The handler that was installed before this one. When there was none it stays null, and
     * throwException then does nothing.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private Context mContext;

    /**
     * Read only by init, so it must be set before init to leave the RxJava error handler
     * untouched.
     */
    public boolean errorHandlerNone = false;

    private CrashHandler() {

    }

    /**
     * Logs the message, also posting the throwable when there is one, then kills the process's own
     * pid and exits with status 1.
     */
    private void abort(Throwable t) {
        final int pid = Process.myPid();
        final String message = "Process " + pid + " is going to be killed";
        if (t != null) {
            BuglyUtil.postError(t);
            Log.e(TAG, message, t);
        } else {
            MyLogger.e(TAG, message);
        }

        Process.killProcess(pid);
        System.exit(1);
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    /**
     * True as soon as any entry matches. It returns false for a null throwable, an empty throwable
     * name, or a null or empty list.
     */
    private boolean isCausedBy(Throwable throwable, List<CrashInfo> crashInfoList) {
        if (throwable != null && !TextUtils.isEmpty(CrashInfoUtils.getThrowableName(throwable)) && crashInfoList != null && !crashInfoList.isEmpty()) {
            for (int i = 0; i < crashInfoList.size(); i++) {
                if (isCausedBy(throwable, crashInfoList.get(i))) {
                    MyLogger.i(TAG, "ThrowableHit: " + throwable);
                    return true;
                }
            }
        }
        return false;
    }

    private void throwException(Thread t, Throwable e) {
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        }
    }

    /**
     * Safe to call again: when this instance is already the default handler, the saved previous
     * handler is kept rather than replaced by this instance, which would make delegation call
     * itself.
     */
    public void init(Context context) {
        this.mContext = context;
        if (!errorHandlerNone) {
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    CrashReportHubbleUtil.reportExceptionToHubbleAndLogan(
                            context, throwable, "rxjava_exception");
                }
            });
        }
        // The white list is initialised only while mDefaultCrashHandler is still null.
        if (mDefaultCrashHandler == null) {
            CrashWhiteList.init();
        }
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (currentHandler != this) {
            mDefaultCrashHandler = currentHandler;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    /**
     * Matches a fixed substring of the message; a null throwable or a null message gives false.
     */
    public boolean isMIPadLandScapeException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        return ex.getMessage() != null && ex.getMessage()
                .contains("Invalid Surface(name=Surface(name=com.android.server.wm.TaskFragment");
    }

    /**
     * True when any stack frame's class name starts with the prefix below. The throwable must not
     * be null.
     */
    public boolean isRNException(Throwable ex) {
        StackTraceElement[] stackTrace = ex.getStackTrace();
        for (StackTraceElement traceElement : stackTrace) {
            if (traceElement.getClassName().startsWith("com.facebook.react")) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        CrashReportHubbleUtil.reportExceptionToHubbleAndLogan(mContext, e, "uncaughtException");
        // Compares the release string exactly, so "10" matches and "10.0" does not. A match skips
        // delegation and kills the process straight away.
        if (VERSION_10.equals(Build.VERSION.RELEASE)
                && e.getMessage() != null && e.getMessage()
                .contains(IndexOutOfBoundsException.class.getName())) {
            abort(e);
            return;
        }
        Activity currentActivity = Env.getCurrentActivity();
        String pageName = currentActivity == null ? null : currentActivity.getClass().getSimpleName();
        // Counts as an RN exception when the class's simple name is JavascriptException or when
        // any frame lies in the prefixed package.
        boolean isRNException =
                "JavascriptException".equals(e.getClass().getSimpleName()) || isRNException(e);
        // The RN page target name is stored only when the top page is RNMainActivity.
        if (isRNException &&
                "RNMainActivity".equals(pageName)) {
            Storage.INSTANCE.getCommonMMKV()
                    .putString("rn_crash", RNPageTypeKt.getRN_PAGE_TARGET_NAME());
        }

        if(isMIPadLandScapeException(e)) {
            Storage.INSTANCE.getCommonMMKV()
                    .putBoolean("close_mi_pad_landscape_guide", true);
        }
        // The model is upper-cased before the lookup, so keys in DEVICE_WHITE_LIST must be upper
        // case to match. Models not in the list always go to the previous handler.
        if (!CrashWhiteList.DEVICE_WHITE_LIST.containsKey(Build.MODEL.toUpperCase())) {
            throwException(t, e);
        } else {
            if (isCausedBy(e, CrashInfoBuilder.get().getCrashList())) {
                abort(e);
            } else {
                throwException(t, e);
            }
        }
    }

    /**
     * Both cause and detail message must be non-empty. The result depends on the name match alone:
     * for example, a cause of "OutOfMemory" matches any throwable whose name contains that text,
     * whatever its message. containsMessage only reaches the log.
     */
    private boolean isCausedBy(Throwable t, CrashInfo crashInfo) {
        if(t != null && crashInfo != null){
            MyLogger.i(TAG, "throwableName:" + CrashInfoUtils.getThrowableName(t) +
                    " ,throwableMessage:" + t.getMessage());
            if(TextUtils.isEmpty(crashInfo.getCause()) || TextUtils.isEmpty(crashInfo.getDetailMessage())){
                return false;
            }else {
                boolean containsName = CrashInfoUtils.getThrowableName(t).contains(crashInfo.getCause());
                boolean containsMessage = t.getMessage() != null
                        && t.getMessage().contains(crashInfo.getDetailMessage());
                MyLogger.w(TAG,
                        "containsName:" + containsName + " ,containsMessage:" + containsMessage);
                return containsName;
            }

        }
        return false;

    }
}
