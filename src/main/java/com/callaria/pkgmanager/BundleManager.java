/*
 * Keeps the host's installed packages in step with a server and with a local SQLite record. On
 * construction it queues a load of the saved records and then a cleanup of stale ones.
 * requestUpdate posts the locally known list, parses the reply and sends each compatible newer
 * entry through download, RSA-signed MD5 check, AES decode and unzip before saving it. The
 * in-memory bundleInfo and the database are updated together, and each stage reports a PkgEvent
 * through the configured callback. Load, cleanup and request all run on one single-thread executor
 * in the order they are queued, while isPkgNewest does its network call on the caller's thread.
 */
package com.callaria.pkgmanager;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.g00fy2.versioncompare.Version;
import com.callaria.pkgmanager.bundle.GTBundle;
import com.callaria.pkgmanager.bundle.GTBundleInfo;
import com.callaria.pkgmanager.db.BundleSQLiteHelper;
import com.callaria.pkgmanager.utils.EncryptUtils;
import com.callaria.pkgmanager.utils.FileUtils;
import com.callaria.pkgmanager.utils.Logger;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责包的请求、下载、校验、解密、解压以及本地记录；
 */
class BundleManager {

    /**
     * Tag passed to Logger for every message from this class.
     */
    private static final String TAG = "a";

    // 各业务方在本地保存的包信息
    private GTBundleInfo bundleInfo;

    /**
     * Supplies the app context, server URL, request params, RSA key, save path, app version and
     * callback; read afresh on each request.
     */
    private final GTPkgManagerContext context;
    private final BundleSQLiteHelper dbHelper;

    /**
     * Set by requestUpdate and cleared by the queued request or on the offline path; volatile
     * because the executor thread clears it and callers read it.
     */
    private volatile boolean requesting = false;

    /**
     * Created lazily on the first fetch or download and then reused for later calls.
     */
    private OkHttpClient httpClient = null;
    private PkgInstallResultCallback callback;

    private final Executor singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Same instance as singleExecutor, so load, cleanup and request tasks never overlap and run
     * strictly in submission order.
     */
    private final Executor executor = singleExecutor;

    /**
     * The order matters: the load is queued before the cleanup, so any request queued later
     * already sees bundleInfo filled from the database. The callback is read from the context only
     * once, here.
     */
    public BundleManager(GTPkgManagerContext context) {
        this.context = context;
        this.callback = context.getPkgInstallCallbackResult();
        dbHelper = new BundleSQLiteHelper(context.getAppContext());
        loadLocalBundles();
        cleanupOldBundles();
    }

    /**
     * 通知包安装事件给接口；
     *  @param type 事件名称 {@link PkgEvent}
     * @param code 事件执行的结果码 {@link PkgEvent}
     * @param msg 事件执行的结果正文
     * @param pkg 事件对应的 pkg
     */
    private void dispatchEvent(String type, String code, String msg, GTBundle pkg) {
        // Debug log has the form "name: type: code", with an empty name when pkg is null; msg is
        // not logged.
        if (context.isDebug()) {
            StringBuilder builder = new StringBuilder();
            String pkgName = "";
            if (pkg != null) {
                pkgName = pkg.getPackageName();
            }
            builder.append(pkgName)
                .append(": ")
                .append(type)
                .append(": ")
                .append(code);
            Logger.d(TAG, builder.toString());
        }
        // The context may supply no callback, in which case events are only logged.
        if (callback != null) {
            callback.onEvent(type, code, msg, pkg);
        }
    }

    /**
     * 获取到 mds 数据后，处理逻辑
     * 1. 是否对手机版本兼容；
     * 2. 是新包还是旧包 - 相应版本号
     * 3. 本地是否已经保存；
     *
     * @param message 服务器返回的 json，包列表位于 data.pms
     */
    private void handleResponse(String message) {
        Logger.d(TAG, message);
        try {
            JSONObject object = new JSONObject(message);
            // A reply with no errno reads as -1 and takes the failure branch.
            int errno = object.optInt("errno", -1);
            if (errno == 0) {
                dispatchEvent(PkgEvent.REQUEST, PkgEvent.SUCCESS, null, null);
                // Local list of entries that need a download; it shadows the field, which still
                // holds what is installed.
                GTBundleInfo bundleInfo = new GTBundleInfo();
                JSONObject data = object.getJSONObject("data");
                JSONArray items = data.getJSONArray("pms");

                Gson parser = new Gson();

                // Each item is parsed on its own, so a malformed item, or a non-numeric version
                // rejected in isNewerVersion, is printed and skipped without stopping the rest.
                for (int i = 0; i < items.length(); i++) {
                    try {
                        GTBundle bundle = parser.fromJson(items.getJSONObject(i).toString(), GTBundle.class);
                        if (isHostCompatible(bundle)) {
                            if (isNewerVersion(bundle)) {
                                bundleInfo.add(bundle);
                            } else {
                                // Same or lower version than the one stored: only metadata such as
                                // the disable flag is refreshed, with no download.
                                replaceBundle(bundle);
                            }                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!bundleInfo.isEmpty()) {
                    processBundles(bundleInfo);
                }
            } else {
                // Failure text is "status:error_info"; for example, a reply with neither field
                // gives "-1:unknown".
                int status = object.optInt("status", -1);
                String errInfo = object.optString("error_info", "unknown");
                StringBuilder res = new StringBuilder();
                res.append(status)
                    .append(":")
                    .append(errInfo);
                dispatchEvent(PkgEvent.REQUEST, PkgEvent.FAIL, res.toString(), null);
            }
        } catch (Exception e) {
            // Bad JSON or a missing data/pms is only printed, and no event is dispatched for it.
            e.printStackTrace();
        }
    }

    private void requestBundleList() {
        // Offline, no task is queued to clear the flag, so it is cleared here directly.
        if (!isNetworkAvailable(context.getAppContext())) {
            Logger.d(TAG, "network not available");
            requesting = false;
            return;
        }
        // Queued behind the startup load and cleanup, so bundleInfo is ready before
        // buildRequestBody reads it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String message = fetchServerResponse();
                if (!TextUtils.isEmpty(message)) {
                    handleResponse(message);
                }
                // Cleared whether or not a body came back, so the next requestUpdate can run.
                requesting = false;
            }
        });
    }

    /**
     * 执行到此处的包已经不是加密 zip 包；
     */
    private boolean unzipBundle(byte[] pms, GTBundle pkg) {
        // One folder per package name and version, named by bundleDirName; cleanupOldBundles
        // builds the same path to delete it.
        File storage = new File(context.pkgSavePath(), bundleDirName(pkg));
        if (storage.exists()) {
            storage.delete();
        }
        storage.mkdirs();

        try {
            ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(pms));
            ZipEntry ze = zis.getNextEntry();
            byte[] buffer = new byte[1024];
            // A trailing separator keeps the prefix test exact: an entry resolving to a sibling
            // folder such as "abc2" does not match "abc/".
            String storagePath = storage.getCanonicalPath() + File.separator;
            while (ze != null) {
                String fileName = ze.getName();
                Logger.d(TAG, " ---- " + fileName);
                // macOS resource-fork entries are skipped entirely.
                if (fileName.contains("__MACOSX")) {
                    ze = zis.getNextEntry();
                    continue;
                }
                File newFile = new File(storage, fileName);

                // 跳过解压后会落在保存目录之外的条目
                if (!newFile.getCanonicalPath().startsWith(storagePath)) {
                    ze = zis.getNextEntry();
                    continue;
                }

                // Directory entries only create folders; their files arrive as separate entries.
                if (ze.isDirectory()) {
                    newFile.mkdirs();
                    ze = zis.getNextEntry();
                    continue;
                }

                String filePath = newFile.getAbsolutePath();
                Logger.d(TAG, "Unzipping to " + filePath);
                // The parent folder is found from the last "/" of the path. When it is missing it
                // is created first, and if mkdirs fails this entry is skipped.
                int offset = filePath.lastIndexOf("/");
                if (offset > 0) {
                    String dirPath = filePath.substring(0, offset);
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        Logger.d(TAG, "create dir " +dirPath);
                        if(dir.mkdirs()) {
                            FileOutputStream fos = new FileOutputStream(newFile);
                            try {
                                int len;
                                // read returns -1 at the end of the current entry, which ends the
                                // copy for this file.
                                while ((len = zis.read(buffer)) > 0) {
                                    fos.write(buffer, 0, len);
                                }
                            } finally {
                                fos.close();
                            }
                        }
                    } else {
                        FileOutputStream fos = new FileOutputStream(newFile);
                        try {
                            int len;
                            while ((len = zis.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                        } finally {
                            fos.close();
                        }
                    }
                }
                zis.closeEntry();
                ze = zis.getNextEntry();
            }
            // 是以 bundle 名为根目录，还是多个根目录；
            File[] files = storage.listFiles();
            if (files != null) {
                if (files.length == 1) {
                    pkg.setFilePath(files[0].getAbsolutePath());
                } else {
                    pkg.setFilePath(storage.getAbsolutePath());
                }
            }
            // Returns true even when some entries were skipped above; only an exception yields
            // false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 更新本地包信息；
     *
     * @param bundle 新包
     */
    private void replaceBundle(GTBundle bundle) {
        // Called only when isNewerVersion found a local entry with this name, so old exists here.
        GTBundle old = bundleInfo.get(bundle.getPackageName());
        // An unchanged update_v means there is nothing to refresh.
        if (TextUtils.equals(bundle.getUpdateV(), old.getUpdateV())) {
            return;
        }
        boolean isOldDisable = old.isDisable();
        // A server-side disable is recorded as uninstall "1" on the new record.
        if (bundle.isDisable()) {
            // 标记为已停用
            bundle.setUninstall("1");
        }
        // No download happens here, so the previously unpacked files stay in use.
        bundle.setFilePath(old.getFilePath());
        bundleInfo.add(bundle);
        // replace the old bundle
        dbHelper.updateBundle(bundle);

        boolean isNewDisable = bundle.isDisable();
        // Events fire only on a change of state: enabled to disabled reports UNINSTALL with the
        // old record, and disabled to enabled reports INSTALL with the new one.
        if (!isOldDisable && isNewDisable) {
            dispatchEvent(PkgEvent.UNINSTALL, PkgEvent.SUCCESS, null, old);
        } else if (isOldDisable && !isNewDisable){
            dispatchEvent(PkgEvent.INSTALL, PkgEvent.SUCCESS, null, bundle);
        }
    }

    /**
     * 启动时调用，清理过期的包；
     * 清理范围包括：
     * 1. 停用的包，uninstall 为 1 的包；
     * 2. 未经过解压的包；
     */
    private void cleanupOldBundles() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Two groups are deleted: rows flagged uninstalled, plus available rows with no
                // filePath, which were never unpacked.
                List<GTBundle> toDeleteBundles = dbHelper.getAllUninstallBundles();
                List<GTBundle> allalbeBundles = dbHelper.getAllAvailableBundles();
                if (allalbeBundles != null && !allalbeBundles.isEmpty()) {
                    for (GTBundle bundle: allalbeBundles) {
                        String path = bundle.getFilePath();
                        if (path == null) {
                            if (toDeleteBundles == null) {
                                toDeleteBundles = new ArrayList<>();
                            }
                            toDeleteBundles.add(bundle);
                        }
                    }
                }
                if (toDeleteBundles != null && !toDeleteBundles.isEmpty()) {
                    for (GTBundle bundle : toDeleteBundles) {
                        // Rebuilt with the same naming as unzipBundle, so it points at the folder
                        // that version was unpacked into.
                        String path = context.pkgSavePath() + File.separator + bundleDirName(bundle);
                        Logger.d(TAG, "delete old bundle dir " + path);
                        FileUtils.deleteDirectory(path);
                    }
                    // A full database is only logged; other exceptions escape the task.
                    try {
                        dbHelper.deleteBundles(toDeleteBundles);
                    } catch (SQLiteFullException e) {
                        Logger.d(TAG, "deleteBundles fail when SQLiteFull");
                    }
                }
            }
        });
    }

    /**
     * Runs on the calling thread, the executor when reached from a request. Each stage dispatches
     * SUCCESS and moves on, or dispatches FAIL and stops there, so nothing is saved for a failed
     * download.
     */
    private void downloadBundle(GTBundle bundle) {
        try {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            Request request = new Request.Builder().url(bundle.getDownloadUrl()).get().build();
            Response response = httpClient.newCall(request).execute();

            // Only HTTP 200 counts as a download; any other code closes the response and reports
            // DOWNLOAD FAIL.
            if (response.code() == 200) {
                dispatchEvent(PkgEvent.DOWNLOAD, PkgEvent.SUCCESS, null, bundle);
                // The whole package is held in memory for the checks that follow.
                byte[] data = response.body().bytes();
                // The signature covers the downloaded bytes as received, before decoding.
                if (verifySignature(data, bundle)) {
                    dispatchEvent(PkgEvent.VERIFY, PkgEvent.SUCCESS, null, bundle);
                    byte[] enc = EncryptUtils.aesDecode(data);
                    if (enc != null) {
                        dispatchEvent(PkgEvent.DECODE, PkgEvent.SUCCESS, null, bundle);
                        boolean unzipSuccess = unzipBundle(enc, bundle);
                        if (unzipSuccess) {
                            dispatchEvent(PkgEvent.UNZIP, PkgEvent.SUCCESS, null, bundle);
                            // When an older version is known, its record is flagged uninstall "1"
                            // in the database, so the next startup cleanup removes its folder. The
                            // new version unpacks to a different folder because the version is
                            // part of the name.
                            if (bundleInfo.contains(bundle)) {
                                dispatchEvent(bundle.isDisable() ? PkgEvent.UNINSTALL : PkgEvent.INSTALL, PkgEvent.SUCCESS, null, bundle);
                                // remove the old one
                                GTBundle old = bundleInfo.get(bundle.getPackageName());
                                old.setUninstall("1");
                                dbHelper.updateBundle(old);
                            } else {
                                dispatchEvent(bundle.isDisable() ? PkgEvent.UNINSTALL : PkgEvent.INSTALL, PkgEvent.SUCCESS, null, bundle);
                            }
                            bundleInfo.add(bundle);
                            dbHelper.saveBundle(bundle);
                        } else {
                            dispatchEvent(PkgEvent.UNZIP, PkgEvent.FAIL, null, bundle);
                        }
                    } else {
                        dispatchEvent(PkgEvent.DECODE, PkgEvent.FAIL, null, bundle);
                    }
                } else {
                    dispatchEvent(PkgEvent.VERIFY, PkgEvent.FAIL, null, bundle);
                }
            } else {
                response.close();
                dispatchEvent(PkgEvent.DOWNLOAD, PkgEvent.FAIL, null, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispatchEvent(PkgEvent.DOWNLOAD, PkgEvent.FAIL, e.getMessage(), bundle);
        }
    }

    /**
     * 送入下载列表；
     *
     * @param bundles 待处理的包
     */
    private void processBundles(GTBundleInfo bundles) {
        // Without a save path nothing is downloaded or recorded.
        if (TextUtils.isEmpty(context.pkgSavePath())) {
            return;
        }
        List<GTBundle> allBundles = bundles.bundles();
        if (allBundles == null || allBundles.isEmpty()) {
            return;
        }
         for (GTBundle bundle : allBundles) {
            // Disabled entries are saved and reported as uninstalled without a download, and any
            // local record for that package is flagged uninstall "1".
            if (bundle.isDisable()) {
                dbHelper.saveBundle(bundle);
                dispatchEvent(PkgEvent.UNINSTALL, PkgEvent.SUCCESS, null, bundle);
                // remove the old one
                if (bundleInfo.contains(bundle)) {
                    GTBundle old = bundleInfo.get(bundle.getPackageName());
                    old.setUninstall("1");
                    dbHelper.updateBundle(old);
                }
            } else {
                // Downloads run one after another on this thread, so a long download delays the
                // ones after it.
                downloadBundle(bundle);
            }
        }
    }

    private void loadLocalBundles() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Reads the database on the executor thread, not in the constructor.
                List<GTBundle> bundles = dbHelper.getAllAvailableBundles();
                List<GTBundle> toDisableBundles = new ArrayList<>();

                if (bundles != null && !bundles.isEmpty()) {
                    // Created only if still null; with an empty database a fresh empty set is
                    // used.
                    if (bundleInfo == null) {
                        bundleInfo = new GTBundleInfo();
                    }
                    for (GTBundle bundle : bundles) {
                        if (isHostCompatible(bundle)) {
                            bundleInfo.add(bundle);
                        } else {
                            bundle.setUninstall("1");
                            toDisableBundles.add(bundle);
                        }
                    }
                } else {
                    bundleInfo = new GTBundleInfo();
                }
                if (toDisableBundles.size() > 0) {
                    dbHelper.saveBundles(toDisableBundles);
                    for (GTBundle bundle : toDisableBundles) {
                        dispatchEvent(PkgEvent.UNINSTALL, PkgEvent.SUCCESS, "", bundle);
                    }
                }
            }
        });
    }

    /**
     * 发起 http 请求；
     *
     * @return res
     */
    private String fetchServerResponse() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }

        // POST with the JSON from buildRequestBody to the server URL plus any query params.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), buildRequestBody());
        Request request = new Request.Builder().url(buildRequestUrl()).post(requestBody).build();
        try {
            Response response = httpClient.newCall(request).execute();

            // Only a 200 with a body yields text. Other codes dispatch REQUEST FAIL with the HTTP
            // reason, while exceptions return null with no event.
            if (response.code() == 200) {
                ResponseBody body = response.body();
                if (body != null) {
                    return body.string();
                }
            } else {
                dispatchEvent(PkgEvent.REQUEST, PkgEvent.FAIL, response.message(), null);
                Logger.e(TAG, response.message());
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Body shape: {"items":{"pms":[{"package_name","update_v","version"},...]}}, one entry per
     * locally known package.
     */
    private String buildRequestBody() {
        try {
            JSONObject root = new JSONObject();
            JSONObject items = new JSONObject();
            JSONArray bundles = new JSONArray();

            // 当 local bundle info 为空（第一次请求）时，参数 bundles 为空数组；
            if (bundleInfo != null && !bundleInfo.isEmpty()) {
                for (GTBundle bundle : bundleInfo.bundles()) {
                    JSONObject item = new JSONObject();
                    // An item that fails to serialise is left out; the others are still sent.
                    try {
                        item.put("package_name", bundle.getPackageName());
                        item.put("update_v", bundle.getUpdateV());
                        item.put("version", bundle.getVersion());
                        bundles.put(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            items.put("pms", bundles);
            root.put("items", items);
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null only if building the outer JSON fails.
        return null;
    }

    /**
     * 包解压后保存到本地的文件夹命名；
     *
     * @param bundle 包
     * @return 包所在文件夹名称
     */
    private String bundleDirName(GTBundle bundle) {
        // MD5 of package name concatenated with version, so "foo" version "3" maps to the MD5 of
        // "foo3".
        return EncryptUtils.md5((bundle.getPackageName() + bundle.getVersion()).getBytes());
    }

    /**
     * Appends each parameter as key=value joined by "&", then drops the trailing "&". For example,
     * a base URL with {uid=7} becomes "<base>?uid=7". Order follows HashMap iteration, and the
     * plain URL is returned when there are no params.
     */
    private String buildRequestUrl() {
        String url = context.getServerUrl();
        RequestParams extra = context.getRequestParam();
        if (extra != null) {
            Map<String, String> map = extra.get();
            if (map != null && map.size() > 0) {
                StringBuilder builder = new StringBuilder(url);
                if (!url.endsWith("?")) {
                    builder.append("?");
                }
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                    builder.append("&");
                }
                builder.delete(builder.length() - 1, builder.length());
                Logger.d(TAG, "url is " + builder.toString());
                return builder.toString();
            }
        }
        return url;
    }

    /**
     * False when the context, the connectivity service or the active network is missing.
     */
    private boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {
                    return info.isAvailable();
                }
            }
        }
        return false;
    }

    /**
     * 下载回来的包版本比本地保存的新，或本地没有该包，则表示是新包；
     * 否则表示旧包；
     *
     * @param bundle 下载的包
     * @return true 新包
     */
    private boolean isNewerVersion(GTBundle bundle) {
        // Versions are compared as integers: local "3" against server "4" is newer, while "3"
        // against "3" goes to replaceBundle. A non-numeric version throws NumberFormatException,
        // which the caller catches for that item.
        GTBundle sp = bundleInfo.get(bundle.getPackageName());
        if (sp == null) {
            return true;
        }
        int old = Integer.parseInt(sp.getVersion());
        int ndw = Integer.parseInt(bundle.getVersion());
        return ndw > old;
    }

    /**
     * 判断包的支持使用的 app 主版本号；
     *
     * @param bundle 包
     */
    private boolean isHostCompatible(GTBundle bundle) {
        if (bundle == null) {
            return false;
        }
        // Compatible when the package's maximum host version is at least the app version; for
        // example, an app at "8.1" accepts a host max of "8.2" but not "6.6".
        Version hostVersion = new Version(context.getAppVersion());
        Version pkgVersion = new Version(bundle.getHostMaxVersion());
        return pkgVersion.isAtLeast(hostVersion);
    }

    /**
     * 判断下载回来的包，完整性校验；
     *
     * @param data 包字节数组
     * @param bundle 包
     * @return 是否通过验证
     */
    private boolean verifySignature(byte[] data, GTBundle bundle) {
        // RSA-decoding the sign field with the configured key gives the expected MD5, which must
        // equal the MD5 of the downloaded bytes.
        String signature = new String(EncryptUtils.rsaDecode(context.getRSAKey(), bundle.getSign()));
        String md5 = EncryptUtils.md5(data);
        // The computed MD5 is stored on the bundle even when the check fails.
        bundle.setMd5(md5);
        return !TextUtils.isEmpty(signature) && TextUtils.equals(signature, md5);
    }

    public void requestUpdate() {

        // A call made while a request is still in flight is dropped, not queued.
        if (requesting) {
            Logger.d(TAG, "当前请求未完成，请稍后重试！");
            return;
        }

        requesting = true;

        if (context == null) {
            Logger.d(TAG, "包管理框架未初始化，请先初始化！");
            return;
        }

        // Returns at once; the work runs on the executor.
        requestBundleList();
    }

    /**
     * 获取可用的包列表；
     * @return 可用的包列表
     */
    public List<GTBundle> getAvailableBundles() {
        // Builds a new filtered list on each call, leaving out disabled and incompatible entries.
        // Returns null while the startup load has not yet filled bundleInfo.
        if (bundleInfo != null) {
            List<GTBundle> bundles = bundleInfo.bundles();
            if (bundles != null) {
                List<GTBundle> list = new ArrayList<>();
                for (GTBundle bundle : bundles) {
                    if (bundle != null && !bundle.isDisable() && isHostCompatible(bundle)) {
                        list.add(bundle);
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * 获取某个 bundle 信息；
     *
     * @param name bundle name
     * @return Bundle
     */
    public GTBundle getBundle(String name) {
        // Same filter as getAvailableBundles, applied to one name.
        if (bundleInfo != null) {
            GTBundle bundle = bundleInfo.get(name);
            if (bundle != null && !bundle.isDisable() && isHostCompatible(bundle)) { // 可用的 bundle
                return bundle;
            }
        }
        return null;
    }

    /**
     * 判断当前包，是否最新的包;
     * @param packageName 包名
     * @param bundle 本地的包
     */
    public boolean isPkgNewest(final String packageName, final GTBundle bundle) {
        // Blocks the calling thread for a full list request, and reports no events on success.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        String response = fetchServerResponse();
        // With no usable reply the local copy is treated as newest.
        if (TextUtils.isEmpty(response)) {
            return true;
        }

        try {
            final JSONObject object = new JSONObject(response);
            int errno = object.optInt("errno", -1);
            if (errno == 0) {
                JSONObject data = object.getJSONObject("data");
                JSONArray items = data.getJSONArray("pms");

                Gson parser = new Gson();

                for (int i = 0; i < items.length(); i++) {
                    try {
                        GTBundle pkg = parser.fromJson(items.getJSONObject(i).toString(), GTBundle.class);
                        if (pkg == null) {
                            continue;
                        }
                        String pkgName = pkg.getPackageName();
                        // The first entry with this name decides: a matching version or a
                        // server-side disable means newest, any other version means an update
                        // exists.
                        if (TextUtils.equals(pkgName, packageName)) {
                            if (bundle != null && TextUtils.equals(bundle.getVersion(), pkg.getVersion())) {
                                return true;
                            }
                            if (pkg.isDisable()) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A package the server does not list also counts as newest.
        return true;
    }

}
