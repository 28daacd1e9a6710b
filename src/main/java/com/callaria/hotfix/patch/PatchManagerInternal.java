/*
 * Checks a server for a newer hotfix patch, downloads and verifies it, and tracks the patch
 * currently in effect. Construction queues two tasks on one background thread: loading the best
 * stored patch that fits the host version, then purging patches marked for uninstall. request
 * posts the current patch's identity on that same thread, and parseServerData then chooses between
 * a full download and a metadata-only update. A download passes an RSA-signed MD5 check, is
 * unzipped from its first archive entry, AES-decrypted and written to a per-patch directory, and
 * each outcome goes to the context's callback as an EventCode.
 */
package com.callaria.hotfix.patch;

import android.text.TextUtils;

import com.g00fy2.versioncompare.Version;
import com.callaria.hotfix.patch.db.PatchSQLiteHelper;
import com.callaria.hotfix.patch.utils.EncryptUtils;
import com.callaria.hotfix.patch.utils.FileUtils;
import com.callaria.hotfix.patch.utils.Logger;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PatchManagerInternal {

    private static final String TAG = "PatchManagerInternal";

    /**
     * The public key used to check each patch's sign field against the MD5 of the downloaded
     * bytes.
     */
    private static final String RSA_PUB = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCod/XrHhlD8XZZ7qbas8D1C3q+Ic6cijd9zjJs3b+Jp7AdkECdFlitMQCpgDAwyxoFOit2oDCG6sK4OjRzW5MYwzzJJGoho8exM82lXaT0PFgOUQM9kLMSBYgSn1pQe5gdUIluistS46nUmfTM+MFZCyDjz00b59jhwrRaGcFJWQIDAQAB";

    /**
     * Prevents overlapping requests; request sets it, and the worker clears it when the request
     * task ends, whatever the outcome.
     */
    private volatile boolean sIsRunning = false;
    private OkHttpClient mOkHttpClient = null;
    private volatile HotfixPatch mCurPatch;

    private final HotfixPatchContext mContext;
    private final PatchSQLiteHelper mDbHelper;
    /**
     * A single worker thread runs all tasks in submission order, so the database load queued by
     * the constructor finishes before any request task reads mCurPatch.
     */
    private final Executor DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor();
    private final Executor mExecutor = DEFAULT_EXECUTOR;

    public PatchManagerInternal(HotfixPatchContext context) {
        this.mContext = context;
        this.mDbHelper = new PatchSQLiteHelper(context.getAppContext());
        // The load is queued before the purge, so the worker selects the current patch first and
        // only then deletes the uninstalled ones.
        getPatchFromDb();
        deleteOldPatches();
    }

    /**
     * Deletes the directory and database row of every patch flagged uninstall; the directory name
     * comes from getUnzipDir, which is also how saveToFile2 named it when writing.
     */
    private void deleteOldPatches() {
        final List<HotfixPatch> deletePatches = mDbHelper.getAllUninstallPatches();
        if (deletePatches == null || deletePatches.isEmpty()) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (HotfixPatch patch : deletePatches) {
                    String path = mContext.pkgSavePath() + File.separator + getUnzipDir(patch);
                    Logger.d(TAG, "delete old patch dir " + path);
                    FileUtils.deleteDirectory(path);
                }
                mDbHelper.deletePatches(deletePatches);
            }
        });
    }

    /**
     * Runs on the worker thread, called from parseServerData. code starts as DOWNLOAD_FAIL and
     * each failed stage overwrites it, so a non-200 response or an exception reports
     * DOWNLOAD_FAIL; the callback fires once at the end in every case.
     */
    private void downloadPatch(HotfixPatch patch) {
        PatchRequestCallback callback = mContext.getPkgInstallCallbackResult();
        EventCode code = EventCode.DOWNLOAD_FAIL;
        try {
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient();
            }
            Request request = new Request.Builder()
                    .url(patch.getDownloadUrl())
                    .get()
                    .build();

            Response response = mOkHttpClient.newCall(request).execute();
            if (response.code() == 200) {
                byte[] bytes = response.body().bytes();
                // The stages run in a fixed order: signature check on the raw download, then
                // unzip, then decrypt, then save.
                if (isValid(bytes, patch)) {
                    byte[] result = unzip(bytes);
                    if (result != null) {
                        result = EncryptUtils.aesDecode(result);
                        if (result != null) {
                            if (saveToFile2(result, patch)) {
                                // If a patch was already current, it is flagged uninstall in the
                                // database so the next start's purge removes its directory. The
                                // new patch then becomes current and is saved. A disabled new
                                // patch still replaces the current one, but the event reports
                                // UNINSTALL.
                                if (mCurPatch != null) {
                                    code = patch.isDisable() ? EventCode.UNINSTALL : EventCode.UPGRADE;
                                    mCurPatch.setUninstall(HotfixPatch.UNINSTALL);
                                    mDbHelper.updateBundle(mCurPatch);
                                } else {
                                    code = patch.isDisable() ? EventCode.UNINSTALL : EventCode.INSTALL;
                                }
                                mCurPatch = patch;
                                mDbHelper.saveBundle(mCurPatch);
                            } else {
                                // A failed write is also reported as UNZIP_FAIL.
                                code = EventCode.UNZIP_FAIL;
                            }
                        } else {
                            code = EventCode.DECRYPT_FAIL;
                        }
                    } else {
                        code = EventCode.UNZIP_FAIL;
                    }
                } else {
                    code = EventCode.CHECK_FAIL;
                }
            } else {
                response.close();
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (callback != null) {
            callback.onEvent(code, patch);
        }
    }

    /**
     * Among the stored patches whose host range contains the app version, keeps the one with the
     * highest integer version. For example, "3" and "12" compare numerically as 3 < 12, so 12
     * wins, whereas a string comparison would have ranked "3" higher.
     */
    private void getPatchFromDb() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<HotfixPatch> list = mDbHelper.getAllAvailablePatches();
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (HotfixPatch info : list) {
                    if (isSupportAppVersion(info)) {
                        if (mCurPatch == null) {
                            mCurPatch = info;
                        } else {
                            if (Integer.parseInt(mCurPatch.getVersion()) < Integer.parseInt(info.getVersion())) {
                                mCurPatch = info;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds {"items":{"hotfix":[...]}} with at most one entry, which describes the current patch;
     * the array is empty when no patch is current.
     */
    private String getRequestBody() {
        try {
            JSONObject body = new JSONObject();
            JSONObject items = new JSONObject();
            JSONArray array = new JSONArray();
            if (mCurPatch != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("package_name", mCurPatch.getPackageName());
                    jsonObject.put("update_v", mCurPatch.getUpdateV());
                    jsonObject.put("version", mCurPatch.getVersion());
                    array.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            items.put("hotfix", array);
            body.put("items", items);
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The directory name is the MD5 of the package name joined with the version, so downloading
     * the same package and version again targets the same directory.
     */
    private String getUnzipDir(HotfixPatch patch) {
        return EncryptUtils.md5((patch.getPackageName() + patch.getVersion()).getBytes());
    }

    /**
     * Appends each parameter as key=value& and then drops the final '&'. For example, server URL
     * "base" with uid=7 and ut=a gives "base?uid=7&ut=a", and the pairs come in HashMap order. No
     * "?" is added if the URL already ends with one.
     */
    private String getUrl() {
        String url = mContext.getServerUrl();
        RequestParams params = mContext.getRequestParam();
        if (params != null) {
            Map<String, String> map = params.get();
            if (map != null && map.size() > 0) {
                StringBuilder builder = new StringBuilder(url);
                if (!url.endsWith("?")) {
                    builder.append("?");
                }
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
                builder.delete(builder.length() - 1, builder.length());
                Logger.d(TAG, "url is " + builder.toString());
                return builder.toString();
            }
        }
        return url;
    }

    /**
     * Versions are parsed as integers. With no current patch, any server patch counts as new; an
     * equal version goes to updatePatch instead of a download.
     */
    private boolean isNewPatch(HotfixPatch patch) {
        if (mCurPatch != null) {
            int version = Integer.parseInt(mCurPatch.getVersion());
            int newVersion = Integer.parseInt(patch.getVersion());
            return newVersion > version;
        }
        return true;
    }

    /**
     * Both bounds are inclusive because isAtLeast holds for equal versions: app version 2.5 passes
     * the range 2.0 to 2.5.
     */
    private boolean isSupportAppVersion(HotfixPatch patch) {
        Version version = new Version(mContext.getAppVersion());
        Version bundleMax = new Version(patch.getHostMaxVersion());
        Version bundleMin = new Version(patch.getHostMinVersion());
        return bundleMax.isAtLeast(version) && version.isAtLeast(bundleMin);
    }

    /**
     * Decrypts the sign field with the public key and compares the result to the MD5 of the
     * download; an empty decryption result is rejected. It also stores that MD5 on the patch, so
     * the saved record holds the hash of the bytes as downloaded, before unzipping.
     */
    private boolean isValid(byte[] bytes, HotfixPatch patch) {
        String rsaDecode = new String(EncryptUtils.rsaDecode(RSA_PUB, patch.getSign()));
        String md5 = EncryptUtils.md5(bytes);
        patch.setMd5(md5);
        return TextUtils.isEmpty(rsaDecode) ? false : TextUtils.equals(rsaDecode, md5);
    }

    /**
     * Only errno 0 counts as success, and only the first element of data.hotfix is considered. A
     * missing errno defaults to -1 and takes the failure path, which reports status and error_info
     * with the defaults -1 and "unknown".
     */
    private void parseServerData(String resp) {
        Logger.d(TAG, resp);
        JSONObject object = null;
        try {
            object = new JSONObject(resp);
            int errno = object.optInt("errno", -1);
            if (errno == 0) {
                JSONObject data = object.getJSONObject("data");
                JSONArray array = data.getJSONArray("hotfix");
                Gson gson = new Gson();
                if (array == null || array.length() == 0) {
                    return;
                }
                HotfixPatch patch;
                try {
                    patch = gson.fromJson(array.getJSONObject(0).toString(), HotfixPatch.class);
                    // A patch outside the host version range is dropped without a HAS_PATCH event.
                    if (isSupportAppVersion(patch)) {
                        PatchRequestCallback event = mContext.getPkgInstallCallbackResult();
                        if (event != null) {
                            event.onEvent(EventCode.HAS_PATCH, patch);
                        }
                        if (isNewPatch(patch)) {
                            downloadPatch(patch);
                        } else {
                            updatePatch(patch);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                int httpErrno = object.optInt("status", -1);
                String errno_info = object.optString("error_info", "unknown");
                PatchRequestCallback result = mContext.getPkgInstallCallbackResult();
                if (result != null) {
                    result.onRequestInfoFailed(httpErrno, errno_info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The client is created on the calling thread and reused by downloadPatch on the worker.
     */
    private void requestAsync() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // getRequestBody runs on the worker, so it sees mCurPatch only after the queued
                // database load has finished.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), getRequestBody());
                String url = getUrl();
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                try {
                    Response response = mOkHttpClient.newCall(request).execute();
                    int code = response.code();
                    if (code == 200) {
                        if (response.body() != null) {
                            String string = response.body().string();
                            parseServerData(string);
                        }
                    } else {
                        Logger.e(TAG, response.message());
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after both the normal and the exception paths, so a failed request does
                // not block later calls to request.
                sIsRunning = false;
            }
        });
    }

    /**
     * Writes the decrypted bytes as patch.apk inside the per-patch directory, then records the
     * directory, not the apk file, as the patch's filePath.
     */
    private boolean saveToFile2(byte[] bytes, HotfixPatch patch) {
        File file = new File(mContext.pkgSavePath(), getUnzipDir(patch));
        if (file.exists()) {
            file.delete();
        }
        file.mkdirs();
        FileOutputStream outputStream = null;
        try {
            File apkFile = new File(file, "patch.apk");
            Logger.d(TAG, "Unzipping to " +  apkFile.getAbsolutePath());
            outputStream = new FileOutputStream(apkFile);
            outputStream.write(bytes);
            outputStream.close();
            patch.setFilePath(file.getAbsolutePath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Copies the first entry in 1024-byte chunks until read returns 0 or -1. It returns null for
     * an archive with no entries or on any error, and downloadPatch reports that as UNZIP_FAIL.
     */
    private byte[] unzip(byte[] bytes) {
        try {
            ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(bytes));
            // Only the first entry of the archive is read
            if (zipInputStream.getNextEntry() == null) {
                return null;
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int num = 0;
            byte[] buffer = new byte[1024];
            while ((num = zipInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, num);
            }
            outputStream.close();
            zipInputStream.closeEntry();
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles a server patch with the same version as the current one. If update_v is unchanged,
     * nothing happens. Otherwise the new record is written and changes of the disable flag are
     * reported: enabled to disabled as UNINSTALL, disabled to enabled as INSTALL, both with the
     * old curPatch object. mCurPatch is not replaced, so getPatch keeps returning the older
     * in-memory object.
     */
    private void updatePatch(HotfixPatch patch) {
        HotfixPatch curPatch = mCurPatch;
        if (TextUtils.equals(patch.getUpdateV(), curPatch.getUpdateV())) {
            return;
        }
        mDbHelper.updateBundle(patch);

        boolean currentDisable = curPatch.isDisable();
        boolean newDisable = patch.isDisable();
        PatchRequestCallback callback = mContext.getPkgInstallCallbackResult();
        if (callback != null && !currentDisable && newDisable) {
            callback.onEvent(EventCode.UNINSTALL, curPatch);
        } else if (callback != null && currentDisable && !newDisable) {
            callback.onEvent(EventCode.INSTALL, curPatch);
        }
    }

    public HotfixPatch getPatch() {
        return mCurPatch;
    }

    public void request()  {
        // While a request is in progress, further calls are dropped rather than queued.
        if (sIsRunning) {
            Logger.d(TAG, "当前请求未完成，请稍后重试！");
            return;
        }
        sIsRunning = true;
        if (mContext == null) {
            Logger.d(TAG, "包管理框架未初始化，请先初始化！");
            return;
        }
        requestAsync();
    }
}
