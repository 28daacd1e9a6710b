/*
 * Reports each hotfix stage (request, patch found, download, install and load) as a statistics
 * event with its own ID and string parameters, and writes the same summary to logcat and
 * GTLoganUtil. Patch id, version and name come from the HotfixPatch for the earlier stages and
 * from the PatchInfo saved by HotfixHelper for load, with null or empty values sent as "". Load
 * reporting is split in two. The public onLoad(scene) gathers the SDK load state and the patch's
 * inner version name on the IO thread, then passes them through reportLoad to the private overload
 * that builds the event.
 */
package com.callaria.superclass.hotfix;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.titan.sdk.loader.LoaderManager;
import com.baidu.titan.sdk.pm.PatchInstallInfo;
import com.baidu.titan.sdk.pm.PatchMetaInfo;
import com.callaria.hotfix.patch.EventCode;
import com.callaria.hotfix.patch.HotfixPatch;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.common.util.GTLoganUtil;

import java.util.HashMap;
import java.util.Map;

public final class HotfixStats {

    private static final String TAG = "HotfixTitanStats";
    private static final String TAG_PATCH_ID = "patchId";
    private static final String TAG_PATCH_VERSION = "patchVersion";
    private static final String TAG_PATCH_NAME = "patchName";
    private static final String TAG_PATCH_SUCCESS = "isSuccess";

    public static final String SCENE_REQEUST = "request";
    public static final String SCENE_APPLICATION = "application";

    public static final String ID_HOTFIX_REQUEST = "6692124885936128";
    public static final String ID_HOTFIX_DOWNLOAD = "6692131539412992";
    public static final String ID_HOTFIX_INSTALL = "6692136609212416";
    public static final String ID_HOTFIX_PATCH = "6714916477822976";
    public static final String ID_HOTFIX_LOAD = "6714921005705216";

    /**
     * Forwards to the private four-argument onLoad, which drops the report when patchInfo is null.
     */
    static void reportLoad(String scence, PatchInfo patchInfo, String patchVersion, int loadState) {
        HotfixStats.onLoad(scence, patchInfo, patchVersion, loadState);
    }

    /**
     * patch 包下载完成。
     */
    public static void onDownload(HotfixPatch hotfixPatch, EventCode eventCode) {
        if (hotfixPatch == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // TextUtils.isEmpty also treats null as empty, so a null field is sent as "" rather than
        // left out.
        params.put(TAG_PATCH_ID, TextUtils.isEmpty(hotfixPatch.getPackageName()) ? "" : hotfixPatch.getPackageName());
        params.put(TAG_PATCH_VERSION, TextUtils.isEmpty(hotfixPatch.getVersion()) ? "" : hotfixPatch.getVersion());
        params.put(TAG_PATCH_NAME, TextUtils.isEmpty(hotfixPatch.getName()) ? "" : hotfixPatch.getName());

        // The event code's enum name is sent as patchType, or "" for a null code.
        params.put("patchType", eventCode != null ? eventCode.name() : "");

        // Only INSTALL, UPGRADE and UNINSTALL count as success; any other code, or null, sends
        // isSuccess "false".
        boolean isSuccess = eventCode != null && (
            eventCode == EventCode.INSTALL
                || eventCode == EventCode.UPGRADE
                || eventCode == EventCode.UNINSTALL);

        params.put(TAG_PATCH_SUCCESS, String.valueOf(isSuccess));

        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), ID_HOTFIX_DOWNLOAD, params);
        Log.d(TAG, "Patch downloaded, id=" +
                hotfixPatch.getPackageName() + ", version=" +
                hotfixPatch.getVersion() + ", isSuccess=" + isSuccess + ", eventcode=" + (eventCode != null ? eventCode.name() : ""));
        // The same message goes to logcat and to GTLoganUtil.
        GTLoganUtil.w(TAG, "Patch downloaded, id=" +
                hotfixPatch.getPackageName() + ", version=" +
                hotfixPatch.getVersion() + ", isSuccess=" + isSuccess + ", eventcode=" + (eventCode != null ? eventCode.name() : ""));
    }

    /**
     * Sent under ID_HOTFIX_PATCH with id, version and name only; HotfixHelper calls it for
     * HAS_PATCH events.
     */
    public static void onGet(HotfixPatch hotfixPatch) {
        if (hotfixPatch == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(TAG_PATCH_ID, TextUtils.isEmpty(hotfixPatch.getPackageName()) ? "" : hotfixPatch.getPackageName());
        params.put(TAG_PATCH_VERSION, TextUtils.isEmpty(hotfixPatch.getVersion()) ? "" : hotfixPatch.getVersion());
        params.put(TAG_PATCH_NAME, TextUtils.isEmpty(hotfixPatch.getName()) ? "" : hotfixPatch.getName());

        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), ID_HOTFIX_PATCH, params);
        Log.d(TAG, "Patch request done: has patch, id=" +
                hotfixPatch.getPackageName() + ", version=" +
                hotfixPatch.getVersion());
        GTLoganUtil.w(TAG, "Patch request done: has patch, id=" +
                hotfixPatch.getPackageName() + ", version=" +
                hotfixPatch.getVersion());
    }

    public static void onInstall(HotfixPatch hotfixPatch, int resultCode) {
        if (hotfixPatch == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(TAG_PATCH_ID, TextUtils.isEmpty(hotfixPatch.getPackageName()) ? "" : hotfixPatch.getPackageName());
        params.put(TAG_PATCH_VERSION, TextUtils.isEmpty(hotfixPatch.getVersion()) ? "" : hotfixPatch.getVersion());
        params.put(TAG_PATCH_NAME, TextUtils.isEmpty(hotfixPatch.getName()) ? "" : hotfixPatch.getName());
        params.put("resultCode", String.valueOf(resultCode));
        // Codes 0 and 1 both count as success, and the raw code is still sent. For example, 1
        // sends resultCode "1" with isSuccess "true", while 2 sends "2" with "false".
        boolean isSuccess = resultCode == 0 || resultCode == 1;
        params.put(TAG_PATCH_SUCCESS, String.valueOf(isSuccess));

        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), ID_HOTFIX_INSTALL, params);
        Log.d(TAG, "Patch installed: id=" +
                hotfixPatch.getPackageName() + ", version=" +
                hotfixPatch.getVersion() + ",resultCode=" + resultCode);
        GTLoganUtil.w(TAG, "Patch installed: id=" +
                hotfixPatch.getPackageName() + ", version=" +
                hotfixPatch.getVersion() + ",resultCode=" + resultCode);
    }

    /**
     * patch 包加载状态。
     *
     * @param scene 说明该patch加载的场景是应用启动还是请求成功拉取
     */
    public static void onLoad(final String scene) {
        // Posted to the IO thread, so reading the patch file's metadata and the saved preferences
        // happens off the calling thread.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                // Load state is read when the task runs, not when onLoad was called.
                int loadState = LoaderManager.getInstance().getLoadState();
                PatchInstallInfo currentPatch = LoaderManager.getInstance().getCurrentPatchInfo();
                PatchInfo patchInfo = HotfixHelper.getCurPatchInfo();
                // Nothing is reported when there is no current patch, its metadata cannot be read
                // or it has no version info. A null saved PatchInfo is dropped later by the
                // private overload.
                if (currentPatch != null) {
                    PatchMetaInfo metaInfo = PatchMetaInfo.createFromPatch(currentPatch.getPatchFile());
                    if (metaInfo == null) {
                        return;
                    }
                    PatchMetaInfo.VersionInfo versionInfo = metaInfo.versionInfo;
                    if (versionInfo != null) {
                        reportLoad(scene, patchInfo, versionInfo.patchVersionName, loadState);
                    }
                }
            }
        });
    }

    public static void onRequest() {
        // Sent with no parameters; it only marks that a request started.
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), ID_HOTFIX_REQUEST);
        Log.d(TAG, "Request patch:....");
        GTLoganUtil.w(TAG, "Request patch:....");
    }

    private static void onLoad(String scence, PatchInfo patchInfo, String patchInnerVersion, int loadState) {
        if (patchInfo == null) {
            return;
        }
        // Only load state 0 counts as success, and the raw state is sent too; for example, -1
        // sends loadState "-1" with isSuccess "false".
        boolean isSuccess = loadState == 0;
        HashMap<String, String> params = new HashMap<>();
        params.put(TAG_PATCH_ID, TextUtils.isEmpty(patchInfo.patchId) ? "" : patchInfo.patchId);
        params.put(TAG_PATCH_VERSION,TextUtils.isEmpty(patchInfo.patchVersion) ? "" : patchInfo.patchVersion);
        params.put(TAG_PATCH_NAME, TextUtils.isEmpty(patchInfo.patchName) ? "" : patchInfo.patchName);
        // patchInnerVersion comes from the installed patch file's metadata, while patchVersion
        // comes from the info saved at install time.
        params.put("patchInnerVersion", TextUtils.isEmpty(patchInnerVersion) ? "" : patchInnerVersion);
        params.put("loadScene", TextUtils.isEmpty(scence) ? "" : scence);
        params.put("loadState", String.valueOf(loadState));
        params.put(TAG_PATCH_SUCCESS, isSuccess ? "true" : "false");

        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), ID_HOTFIX_LOAD, params);
        Log.d(TAG, "Patch load intime: scene=" + scence + ", patchVersion=" + patchInfo.patchVersion + ", innerVersion=" + patchInnerVersion + ", loadState=" + loadState);
        GTLoganUtil.w(TAG, "Patch load intime: scene=" + scence + ", patchVersion=" + patchInfo.patchVersion + ", innerVersion=" + patchInnerVersion + ", loadState=" + loadState);
    }

}
