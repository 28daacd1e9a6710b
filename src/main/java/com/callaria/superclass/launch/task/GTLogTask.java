/*
 * Sets up crash handling, and the GTLog file logger when its switch allows, once per process.
 * doJob always initializes the crash handler. When logging is enabled, it builds a GTLogConfig
 * from Env, the signed-in user and app info, and installs a GTLogContext that supplies the upload
 * config. It then writes a banner of package and build properties, flushes it, and asks GTLog to
 * upload if needed.
 */
package com.callaria.superclass.launch.task;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.callaria.gtlog.GTLog;
import com.callaria.gtlog.GTLogConfig;
import com.callaria.gtlog.LogType;
import com.callaria.superclass.base.logger.GTLogContext;
import com.callaria.superclass.base.logger.GTLogRuntime;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.logger.config.UploadConfig;
import com.callaria.superclass.base.runtime.CrashHandler;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Channel;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.common.rock.GTLogRockHelper;
import com.huawei.hms.framework.common.PackageUtils;

import java.io.File;

public class GTLogTask extends BaseTask {

    private static boolean hasInited;

    public GTLogTask(@NonNull String id, boolean runOnMainThread, int priority, Application app) {
        super(id, runOnMainThread, priority, app);
    }

    /**
     * Centers the tag in "=" padding so the result is lineLength characters long. For 80 and a
     * 20-character tag, actualLength is 78, leftPadding is (78-20)/2 = 29 and rightPadding is 29,
     * giving 29+1+20+1+29 = 80. An odd remainder goes to the right side. If the tag is longer than
     * actualLength, both paddings are negative, the loops add nothing, and only the tag with its
     * two spaces remains.
     */
    private static String getLineSeparator(int lineLength, String tag) {
        int actualLength = Math.max(0, lineLength - 2);
        int leftPadding = (actualLength - tag.length()) / 2;
        int rightPadding = actualLength - tag.length() - leftPadding;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < leftPadding; i++) {
            builder.append("=");
        }
        builder.append(" ");
        builder.append(tag);
        builder.append(" ");
        for (int j = 0; j < rightPadding; j++) {
            builder.append("=");
        }
        return builder.toString();
    }

    /**
     * The push id depends only on Env.isDebug: the test id in debug, the plain id otherwise.
     */
    private String getPushId() {
        if (Env.isDebug) {
            return "valdenix-test";
        } else {
            return "valdenix";
        }
    }

    /**
     * Builds a new config on every call. The GTLogContext installed in initGTLog calls this method
     * each time it is asked.
     */
    private UploadConfig getUploadConfig() {
        return new UploadConfig(5 * 60, 7, 3);
    }

    private void initGTLog(Context application) {
        MyLogger.d("GTLog", "init GTLog");
        // Any exception while making the directory, building the config, initializing GTLog or
        // installing the context is logged and swallowed. The banner below still runs, because it
        // sits outside the try.
        try {
            // Logs live under zenberix_logs/gtlog in the app's files dir; mkdirs also creates
            // missing parents.
            File logPath = new File(application.getApplicationContext()
                    .getFilesDir().getAbsolutePath()
                    + File.separator + "zenberix_logs" + File.separator + "gtlog");
            if (!logPath.exists()) {
                logPath.mkdirs();
            }

            // The debug and test-environment flags both follow Env.isDebug. The user id is read
            // once, at init, from the signed-in user.
            GTLogConfig logConfig = new GTLogConfig.Builder()
                    .debug(Env.isDebug)
                    .deviceId(Env.getDeviceId())
                    .userId(SignInUser.getInstance().getUserId())
                    .pushId(getPushId())
                    .appId(application.getApplicationContext().getPackageName())
                    .appVersion(AppUtil.getVersionNameDirectly(application))
                    .path(logPath.getAbsolutePath())
                    .testEnv(Env.isDebug)
                    .maxSize(10L)
                    .build();
            GTLog.INSTANCE.init(application.getApplicationContext(), GTLogRockHelper.isGTLogOpenEnable(), logConfig);

            GTLogRuntime.getInstance().setGTLogContext(new GTLogContext() {
                @Override
                public UploadConfig getUploadConfig() {
                    return GTLogTask.this.getUploadConfig();
                }
            });
        } catch (Exception e) {
            MyLogger.d("GTLog", "init GTLog fail");
        }
        printBasicInfo(application);
    }

    /**
     * Gathers the package name and its version name, using "0.0" when the package lookup fails,
     * plus a set of Build properties. Each property goes on its own CRLF-ended line, under a
     * centered 80-column header and above a closing rule. Everything is written as one BASE event,
     * then flushed.
     */
    private static void printBasicInfo(Context context) {
        final GTLog log = GTLog.INSTANCE;
        final String packageName = context.getPackageName();
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "0.0";
        }
        StringBuilder versionBuilder = new StringBuilder(getLineSeparator(80, packageName + ": " + versionName));
        versionBuilder.append("> ro.bootloader                : ").append(Build.BOOTLOADER).append("\r\n")
                .append("> ro.build.id                  : ").append(Build.ID).append("\r\n")
                .append("> ro.build.display.id          : ").append(Build.DISPLAY).append("\r\n")
                .append("> ro.build.version.incremental : ").append(Build.VERSION.INCREMENTAL).append("\r\n")
                .append("> ro.build.version.release     : ").append(Build.VERSION.RELEASE).append("\r\n")
                .append("> ro.build.version.sdk         : ").append(Build.VERSION.SDK_INT).append("\r\n")
                .append("> ro.build.version.codename    : ").append(Build.VERSION.CODENAME).append("\r\n")
                .append("> ro.build.type                : ").append(Build.TYPE).append("\r\n")
                .append("> ro.build.tags                : ").append(Build.TAGS).append("\r\n")
                .append("> ro.build.fingerprint         : ").append(Build.FINGERPRINT).append("\r\n")
                .append("> ro.build.date.utc            : ").append(Build.TIME).append("\r\n")
                .append("> ro.build.user                : ").append(Build.USER).append("\r\n")
                .append("> ro.build.host                : ").append(Build.HOST).append("\r\n")
                .append("> ro.hardware                  : ").append(Build.HARDWARE).append("\r\n")
                .append("> ro.product.board             : ").append(Build.BOARD).append("\r\n")
                .append("> ro.product.brand             : ").append(Build.BRAND).append("\r\n")
                .append("> ro.product.cpu.abi           : ").append(Build.CPU_ABI).append("\r\n")
                .append("> ro.product.cpu.abi2          : ").append(Build.CPU_ABI2).append("\r\n")
                .append("> ro.product.device            : ").append(Build.DEVICE).append("\r\n")
                .append("> ro.product.manufacturer      : ").append(Build.MANUFACTURER).append("\r\n")
                .append("> ro.product.model             : ").append(Build.MODEL).append("\r\n")
                .append("> ro.product.name              : ").append(Build.PRODUCT).append("\r\n")
                .append("> ro.serialno                  : ").append(Build.SERIAL).append("\r\n")
                .append("> ro.versionName               : ").append(PackageUtils.getVersionName(context)).append("\r\n")
                .append("> ro.channel                   : ").append(Channel.getChannel()).append("\r\n")
                .append("================================================================================")
                .append("\r\n");
        log.onEvent(LogType.BASE, versionBuilder.toString());
        log.flush();
    }

    @Override
    public void doJob() {
        if (hasInited) {
            return;
        }

        hasInited = true;
        // The crash handler is initialized whether or not GTLog is enabled.
        CrashHandler.getInstance().init(application);
        if (CommonRockHelper.isLoganInitEnable()) {
            initGTLog(application);
            // The callback only logs whether an upload is needed. It returns null because a Java
            // lambda for the Kotlin function type has to return a value.
            GTLog.INSTANCE.uploadLogIfNeeded(b -> {
                MyLogger.d("GTLog", "need upload " + b);
                return null;
            });
        }
    }

}
