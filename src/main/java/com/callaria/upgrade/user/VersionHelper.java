/*
 * Compares dotted numeric version strings and reads the version name of a downloaded update
 * package. All methods are static; the singleton instance is created lazily through the holder
 * class but carries no state. Both comparisons split on dots and compare segments as integers, so
 * "1.10" ranks above "1.9". Any empty or non-numeric input makes them return false.
 */
package com.callaria.upgrade.user;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 比较版本号的大小
 */
public class VersionHelper {

    private static final class SingletonHolder {
        private static final VersionHelper INSTANCE = new VersionHelper();
    }

    private VersionHelper() {

    }

    public static VersionHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public static boolean isVersionEqualOrHigher(String newVersion, String currentVersion) {
        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(currentVersion)) {
            return false;
        }

        try {
            List<String> listNew = Arrays.asList(newVersion.split("\\."));
            List<String> listCur = Arrays.asList(currentVersion.split("\\."));
            int maxLen = Math.max(listCur.size(), listNew.size());

            // Missing segments count as 0: "1.2" against "1.2.0" runs three rounds with no
            // difference and reaches the final true, so equal versions pass.
            for (int i = 0; i < maxLen; i++) {
                int newInt = (i < listNew.size()) ? Integer.parseInt(listNew.get(i)) : 0;
                int curInt = (i < listCur.size()) ? Integer.parseInt(listCur.get(i)) : 0;
                if (newInt > curInt) {
                    return true;
                } else if (curInt > newInt) {
                    return false;
                }
            }
        } catch (Exception ignored) {
            return false;
        }

        return true;
    }

    public static boolean compareVersion(String newVersion, String currentVersion) {
        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(currentVersion)) {
            return false;
        }
        try {
            List<String> listNew = Arrays.asList(newVersion.split("\\."));
            List<String> listCur = Arrays.asList(currentVersion.split("\\."));
            // Only the new version's segments are walked, with missing current ones counted as 0.
            // So "1.2.1" against "1.2" returns true at the third segment, while equal versions
            // fall through to false.
            for (int i = 0; i < listNew.size(); i++) {
                int newInt = Integer.parseInt(listNew.get(i));
                int curInt = (i < listCur.size()) ? Integer.parseInt(listCur.get(i)) : 0;
                if (newInt > curInt) {
                    return true;
                } else if (curInt > newInt) {
                    return false;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * 获取下载完成的安装包的version名称，获取不到时返回空串
     * @param version 更新中的版本号
     */
    public static String getHistoryVersionInfo(Context context, String version) {
        if (null == context) {
            return "";
        }
        try {
            // The file is looked up as AppUpdate_<version>.apk in the download directory; a
            // missing or unreadable archive yields null info and thus "".
            PackageInfo info = context.getApplicationContext().getPackageManager().getPackageArchiveInfo(ApkDownLoad.getDownloadFilePath() + File.separator + String.format("AppUpdate_%s.apk", version), 1);
            if (info != null) {
                return info.versionName;
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    public interface ILoadVersionInfoSuccess {
        void onLoadSuccess(VersionInfo versionInfo);
    }
}
