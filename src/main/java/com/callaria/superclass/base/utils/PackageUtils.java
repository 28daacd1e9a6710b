/*
 * Static helpers that check whether packages are installed, launch the app named by
 * WECHAT_PACKAGE_NAME, read and write plain clipboard text, and hold a process-wide debug flag.
 * Install checks for the two named packages are memoized in static Boolean fields, where null
 * means not yet queried. clearCache resets only sWechatInstalled. The channel lookup is passed
 * straight to CommonPrefHelper.
 */
package com.callaria.superclass.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.callaria.superclass.base.storage.CommonPrefHelper;

public class PackageUtils {
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    private static Boolean sWechatInstalled;
    private static Boolean sQQInstalled;

    /**
     * Defaults to true until setDebugEnv is called, and every caller shares this one value.
     */
    private static boolean isDebugEnv = true;

    /**
     * 是否为debug环境
     */
    public static boolean isDebugEnv() {
        return isDebugEnv;
    }

    public static void setDebugEnv(boolean isDebugEnv) {
        PackageUtils.isDebugEnv = isDebugEnv;
    }

    /**
     * Returns false only for an empty name or a NameNotFoundException; any other exception from
     * the package manager falls through and reports the package as installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
        }

        return true;
    }

    public static boolean isWechatInstalled(Context context) {
        // The first answer is kept for the rest of the process, so a later install or removal is
        // seen only after clearCache.
        if (sWechatInstalled == null) {
            sWechatInstalled = isAppInstalled(context, WECHAT_PACKAGE_NAME);
        }
        return sWechatInstalled;
    }

    public static boolean isQQInstalled(Context context) {
        if (sQQInstalled == null) {
            sQQInstalled = isAppInstalled(context, QQ_PACKAGE_NAME);
        }
        return sQQInstalled;
    }

    public static void openWeChat(Context context) {
        if (isWechatInstalled(context)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // and then nothing is started.
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns "" for a null context, an empty clipboard, a first item with no text, or any
     * exception; only the first clip item is read.
     */
    public static String getClipboardText(Context context) {
        if (context == null) {
            return "";
        }
        String textStr = "";
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null && cmb.hasPrimaryClip()) {
                ClipData clipData = cmb.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    CharSequence charSequence = clipData.getItemAt(0).getText();
                    textStr = charSequence != null ? charSequence.toString() : "";
                }
            }
        } catch (Exception e) {
        }
        return textStr;
    }

    public static void copyToClipboard(Context ctx, final String msg) {
        // An empty message is ignored, so this cannot clear the clipboard.
        if (ctx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setText(msg);
        }
    }

    public static void clearCache() {
        sWechatInstalled = null;
    }

    public static String getChannel(Context context) {
        return CommonPrefHelper.getChannel(context);
    }

}
