/*
 * Drives the Titan hotfix lifecycle. initHotfix starts the SDK and calls the loader, and
 * initPatchManager registers the context that supplies the server URL, request parameters, save
 * path and result callback. queryAndInstallPatch then starts a request. When the callback gets an
 * event other than HAS_PATCH, it reports the download and installs the file held by
 * HotfixPatchManager. A successful install saves the patch's id, version and name to the
 * "hotfix_patch_sp" preferences, which getCurPatchInfo reads back for load statistics; depending
 * on the SDK load state and the patch's load policy, the patch may also be loaded at once.
 */
package com.callaria.superclass.hotfix;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.baidu.titan.sdk.initer.TitanIniter;
import com.baidu.titan.sdk.internal.util.Files;
import com.baidu.titan.sdk.loader.LoaderHead;
import com.baidu.titan.sdk.loader.LoaderManager;
import com.baidu.titan.sdk.pm.PatchInstallInfo;
import com.baidu.titan.sdk.pm.PatchManager;
import com.baidu.titan.sdk.pm.PatchMetaInfo;
import com.baidu.titan.sdk.pm.TitanPaths;
import com.callaria.hotfix.patch.EventCode;
import com.callaria.hotfix.patch.HotfixPatch;
import com.callaria.hotfix.patch.HotfixPatchContext;
import com.callaria.hotfix.patch.HotfixPatchManager;
import com.callaria.hotfix.patch.PatchRequestCallback;
import com.callaria.hotfix.patch.RequestParams;
import com.callaria.hotfix.patch.utils.HotfixLogInterface;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.v2.IStorage;
import com.callaria.superclass.base.storage.v2.PrefsStorage;
import com.callaria.superclass.setting.AppConfig;

import java.io.File;
import java.util.HashMap;

public final class HotfixHelper {

    private static final String TAG = "HotfixTitan";
    public static final String SP_HOTFIX_FILE = "hotfix_patch_sp";
    public static final String KEY_PATCH_INFO = "cur_patch_info";

    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_FAIL = -1;

    /**
     * Package-private entry point the request callback uses to start installation.
     */
    static void installPatchNow() {
        installPatch();
    }

    /**
     * Returns null when no patch info has been saved or the stored JSON cannot be parsed, since
     * PatchInfo.parse yields null in both cases.
     */
    public static PatchInfo getCurPatchInfo() {
        IStorage sp = new PrefsStorage(Env.getApplicationContext(), SP_HOTFIX_FILE);
        String infoStr = sp.getString(KEY_PATCH_INFO, "");
        PatchInfo curPatchInfo = PatchInfo.parse(infoStr);
        if (Env.isDebug) {
            Log.d(TAG, "get CurPatchInfo: " + infoStr);
        }
        return curPatchInfo;
    }

    public static void initHotfix(Context context) {
        TitanIniter.init(context);
        LoaderManager.getInstance().load();
    }

    public static void initPatchManager() {
        HotfixPatchManager.init(new HotfixPatchContext() {
            @Override
            public Context getAppContext() {
                return Env.getApplicationContext();
            }

            @Override
            public String getServerUrl() {
                return AppConfig.BASE_HTTPS_SERVER + "client/version/generalHotfix";
            }

            @Override
            public RequestParams getRequestParam() {
                // The upgrade client category, a fixed "ANDROID" client type and the app version
                // go in as extra parameters. The version is also set as hostVersion on the
                // builder, and ut is sent empty.
                HashMap<String, String> params = new HashMap<>();
                params.put("clientCategory",
                    String.valueOf(IAppContext.Companion.get().getUpgradeClientCategory()));
                params.put("clientType", "ANDROID");
                params.put("hostVersion", Env.getVersion());
                return new RequestParams.Builder()
                    .osName("gaotuapp").uid(
                        SignInUser.getInstance().getUserId()).ut("")
                    .hostVersion(Env.getVersion())
                    .extraParams(params).build();
            }

            @Override
            public HotfixLogInterface getLogger() {
                // log output is discarded
                return s -> {
                };
            }

            @Override
            public PatchRequestCallback getPkgInstallCallbackResult() {
                return new PatchRequestCallback() {
                    @Override
                    public void onRequestInfoFailed(int i, String s) {
                        Log.d(TAG, "onRequestInfoFailed i=" + i + ", s=" + s);
                    }

                    @Override
                    public void onEvent(EventCode eventCode, final HotfixPatch hotfixPatch) {
                        Log.d(TAG,
                            "onEvent eventCode=" + eventCode + ", hotfixPatch=" + hotfixPatch.getPackageName());

                        // Only a HAS_PATCH event is reported and returns without installing. Every
                        // other code, including null, is reported as a download and then triggers
                        // an install.
                        if (eventCode != null && eventCode == EventCode.HAS_PATCH) {
                            //report get patch successfully
                            HotfixStats.onGet(hotfixPatch);
                            return;
                        }

                        HotfixStats.onDownload(hotfixPatch, eventCode);
                        // Installation reads the patch from HotfixPatchManager.getPatch, not from
                        // the hotfixPatch passed to this callback.
                        installPatchNow();
                    }
                };
            }

            @Override
            public boolean isDebug() {
                return Env.isDebug;
            }

            @Override
            public String pkgSavePath() {
                // Patch packages are stored under a "hotfix" folder in the app's internal files
                // directory.
                return Env.getApplication().getFilesDir().getAbsolutePath() + File.separator + "hotfix";
            }
        });
    }

    private static void installPatch() {
        final HotfixPatch patch = HotfixPatchManager.getPatch();

        final File tempFile;
        if (patch != null) {
            // The package is expected as patch.apk inside the directory from getFilePath; with no
            // current patch there is nothing to install, so the method logs and returns.
            tempFile = new File(patch.getFilePath(), "patch.apk");
        } else {
            tempFile = null;
        }

        if (tempFile == null) {
            Log.e(TAG, "HotFix: try to install patch, but patch file is null");
            return;
        }
        PatchManager.getInstance().installPatch(Uri.fromFile(tempFile), null, new PatchManager.PatchInstallObserver() {

            @Override
            public void onPatchInstalled(int code, Bundle bundle) {
                // SDK codes 0 and 1 both count as success, matching HotfixStats.onInstall. Any
                // other code maps to RESULT_CODE_FAIL.
                final int resultCode = (code == 0 || code == 1)? RESULT_CODE_SUCCESS : RESULT_CODE_FAIL;
                // Only used in the log line below.
                final String result = "install-result:" + code;

                HotfixStats.onInstall(patch, code);
                if (resultCode == RESULT_CODE_SUCCESS) {
                    // Info is saved only on success, so getCurPatchInfo keeps describing the last
                    // patch that installed successfully.
                    saveCurPatchInfo(patch);
                }

                int loadState = LoaderManager.getInstance().getLoadState();
                Log.d(TAG, "patch install result code=" + resultCode + ", extraInfo=" +
                    result + ", loadState=" + loadState);

                // Only load states -4, -1 and 0 lead to the immediate-load check below; any other
                // state skips it.
                if (loadState == -4 ||
                        loadState == -1 ||
                        loadState == 0) {
                    // The head file names the active patch by hash, and that hash's directory
                    // holds the patch file whose metadata carries the load policy.
                    File file = TitanPaths.getHeadFile();
                    if (file.exists()) {
                        String string = Files.getFileStringContent(file);
                        LoaderHead head = LoaderHead.createFromJson(string);
                        if (head != null) {
                            // This File named patch hides the captured HotfixPatch, so inside this
                            // block patch means the patch directory.
                            File patch = TitanPaths.getPatchDir(head.patchHash);
                            PatchInstallInfo patchInstallInfo = new PatchInstallInfo(patch);
                            PatchMetaInfo patchMetaInfo = PatchMetaInfo.createFromPatch(patchInstallInfo.getPatchFile());
                            // Only a load policy of 1 loads the patch right away and reports it
                            // under the request scene. A missing head file, head or metadata ends
                            // here with nothing loaded.
                            if (patchMetaInfo != null && patchMetaInfo.loadPolicy == 1) {
                                LoaderManager.getInstance().loadInTime();
                                Log.d(TAG, "patch load just in time");
                                HotfixStats.onLoad(HotfixStats.SCENE_REQEUST);
                            }
                        }
                    }
                }
            }
        });
        // Logged after the install has been handed to PatchManager; the observer above reports the
        // outcome.
        Log.d(TAG, "HotFix: try to install patch=" + tempFile.getAbsolutePath());
    }

    public static void queryAndInstallPatch() {
        HotfixPatchManager.request();
        // The request stat is recorded once HotfixPatchManager.request has returned.
        HotfixStats.onRequest();
    }

    public static void saveCurPatchInfo(HotfixPatch patch) {
        if (patch == null) {
            return;
        }
        // The package name is saved as patchId, and the new JSON replaces any earlier entry under
        // KEY_PATCH_INFO.
        IStorage sp = new PrefsStorage(Env.getApplicationContext(), SP_HOTFIX_FILE);
        PatchInfo curPatchInfo = new PatchInfo(patch.getPackageName(), patch.getVersion(), patch.getName());
        sp.putString(KEY_PATCH_INFO, curPatchInfo.toJSONStr());
        if (Env.isDebug) {
            Log.d(TAG, "save CurPatchInfo: " + curPatchInfo.toJSONStr());
        }
    }

}
