/*
 * Resolves, caches and persists device identifiers for the SDK: an OAID fetched through the MSA
 * SDK, an IMEI, an Android ID, a random UUID, and a derived did with the "bjhl" prefix. Each value
 * is cached in one shared preferences file. It is also mirrored to shared external storage so it
 * can be read back later: below Android R as plain files in the storage root, and from R on as
 * MediaStore entries under Documents whose folder name carries the encrypted value. getDidAndOaid
 * drives the usual path: the OAID callback runs, then createDid picks the first legal source and
 * generateDid stores the result. checkDidIsLegal decides which values are accepted at each step.
 */
package com.valravia.hubble;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valravia.hubble.listener.IDListener;
import com.valravia.hubble.listener.IDidCheckInject;
import com.valravia.hubble.listener.OAIDListener;
import com.valravia.hubble.provider.SPHelper;
import com.valravia.hubble.utils.AssetUtils;
import com.valravia.hubble.utils.CertUtils;
import com.valravia.hubble.utils.CrashReporter;
import com.valravia.hubble.utils.DidCheckHolder;
import com.valravia.hubble.utils.Logger;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.List;
import java.util.UUID;

/**
 * description：获取并存储设备标识（did、oaid、imei、aid）
 */
class DeviceIDUtils {
    /**
     * Set once the native library loads; while it is false, each call to getOaidFromSDK tries the
     * load again.
     */
    private static boolean isOaidLibLoaded = false;
    /**
     * Holds the result of MdidSdkHelper.InitCert; a false result makes the next getOaidFromSDK
     * call try again.
     */
    private static boolean isCertInit = false;
    static final String PREFS_FILE = "hubble_device_id.xml";
    static final String PREFS_DEVICE_ID = "device_id";
    static final String PREFS_ANDROID_ID = "android_id";
    static final String PREFS_OAID = "oaid";
    static final String PREFS_DID = "self_id";
    static final String PREFS_UUID = "uuid";
    /**
     * File-name prefixes for the copies kept in external storage; the DID prefix also tells
     * recoverFromSDAfterR to apply checkDidIsLegal to what it reads back.
     */
    static final String OAID = ".bjhloaid";
    static final String ANDROIDId = ".bjhlandroidid";
    static final String DID = ".bjhlselfid";

    /**
     * checkDidIsLegal refuses ids ending with this nil UUID, and ids equal to "bjhlnull" or to the
     * bare prefix "bjhl".
     */
    static final String illegalId = "00000000-0000-0000-0000-000000000000";
    static final String illegalNullId = "bjhlnull";
    static final String illegalEmptyId = "bjhl";
    static final String prefixDid = "bjhl";
    /**
     * Stands in for "/" in MediaStore folder names, because encrypted Base64 text can contain "/",
     * which would split the relative path; touchContentFromFile turns it back.
     */
    private static final String REPLACE_STR = "哈";

    /**
     * Suffix appended to each MediaStore folder name and required by touchContentFromFile when it
     * matches names.
     */
    private static final String FILE_NAME_END = "bjhl";
    /**
     * Decrypted values read from external storage must be longer than this, so at least 7
     * characters.
     */
    private static final int MIN_LENGTH_IN_SD = 6;
    /**
     * When true, generateDid keeps a legal did already in preferences instead of deriving a new
     * one.
     */
    static boolean uniqueDid = true;

    static String getUUIDStr(Context context) {
        // Returns the UUID kept in preferences, creating and storing a random one when it is
        // absent or fails checkDidIsLegal. If preference access throws, a fresh UUID is returned
        // without being stored, so repeated calls in that state give different values.
        String uuidStr;
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0);
        try {
            uuidStr = settings.getString(PREFS_UUID, null);
            if (uuidStr == null || !checkDidIsLegal(uuidStr)) {
                UUID uuid = UUID.randomUUID();
                uuidStr = uuid.toString();
                // Write the value out to the prefs file
                settings.edit().putString(PREFS_UUID, uuidStr).apply();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.postCatchedException(e);
            uuidStr = UUID.randomUUID().toString();
        }

        return uuidStr;
    }

    static String getDeviceId(Context context) {
        // Falls back to the stored or generated UUID when no IMEI is cached or readable.
        String deviceId = getImei(context);
        return TextUtils.isEmpty(deviceId) ? getUUIDStr(context) : deviceId;
    }

    /**
     * 按 oaid、imei、aid、uuid 的顺序选取第一个合法值生成 did
     */
    public static String createDid(Context context, String oaid) {
        // Each fallback is checked with checkDidIsLegal except the UUID, which is taken as is. The
        // chosen value goes to generateDid, which may still return a did already stored instead.
        String did;
        if (checkDidIsLegal(oaid)) {
            did = oaid;
            Logger.d("did采用oaid生成");
        } else {
            did = getImei(context);

            if (checkDidIsLegal(did)) {
                Logger.d("did采用imei生成");
            } else {
                did = getAndroidId(context);
                if (checkDidIsLegal(did)) {
                    Logger.d("did采用aid生成");
                } else {
                    did = getUUIDStr(context);
                    Logger.d("did采用uuid生成");
                }
            }
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0);
        return generateDid(settings, context, did);
    }

    @SuppressLint("MissingPermission")
    static String getImei(Context context) {
        // A cached IMEI is returned without touching the telephony service. The device is queried
        // only when nothing is cached, READ_PHONE_STATE is granted and the API level is below Q,
        // and a non-empty answer is then cached. A throw leaves whatever was read so far, "" by
        // default.
        String imei = "";
        try {
            SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0);
            // We decided to store the device ID if we ever got one
            imei = settings.getString(PREFS_DEVICE_ID, "");
            if (TextUtils.isEmpty(imei)) {
                if (checkPermission(context, permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    imei = telephony.getDeviceId();
                    if (!TextUtils.isEmpty(imei)) {
                        // Write the value out to the prefs file
                        settings.edit().putString(PREFS_DEVICE_ID, imei).apply();
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.postCatchedException(e);
        }
        return imei;
    }

    static String getAndroidId(Context context) {
        // Reads only from preferences or the external-storage copy, never from system settings. A
        // value found in preferences is mirrored out again on each call, while one recovered from
        // storage is cached in preferences and returned early.
        String androidId = "";
        try {
            SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0);
            // We decided to store the device ID if we ever got one
            androidId = settings.getString(PREFS_ANDROID_ID, "");
            Logger.d("从sp得到的aid:" + androidId);
            if (TextUtils.isEmpty(androidId)) {
                // Before R this can return null when the file is absent; TextUtils.isEmpty treats
                // that as empty.
                androidId = recoverFromSD(context, ANDROIDId);
                if (!TextUtils.isEmpty(androidId)) {
                    Logger.d("从sd卡得到的aid:" + androidId);
                    // Write the value out to the prefs file
                    settings.edit().putString(PREFS_ANDROID_ID, androidId).apply();
                    return androidId;
                }
            } else {
                // aid 任意时刻拿到就写入sd卡
                saveToSD(context, androidId, ANDROIDId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.postCatchedException(e);
        }
        return androidId;
    }

    static void getOaidFromSDK(Context context, final OAIDListener listener) {
        // Loads the native library and initialises the certificate once each, then starts the MSA
        // SDK. The OAID arrives through onSupport, where a non-empty value is cached in
        // preferences and external storage before the listener receives it.
        int result;
        if (!isOaidLibLoaded) {
            Logger.d("getOaidFromSDK: load msaoaidsec library");
            try {
                System.loadLibrary("msaoaidsec");
                isOaidLibLoaded = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (!isOaidLibLoaded) {
                Logger.d("getOaidFromSDK: load msaoaidsec library failed");
            }
        }


        //使用assets文件中的证书初始化
        String certName = "" + SPHelper.getMetaData(context, "PACKAGE_NAME") + ".cert.pem";
        String certContent = AssetUtils.loadAssetFile(context, certName);

        //证书初始化
        if (!isCertInit) {
            Logger.d("getOaidFromSDK: init cert " + certName + ":" + "\n" + CertUtils.getCertInfo(certContent));
            try {
                isCertInit = MdidSdkHelper.InitCert(context, certContent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (!isCertInit) {
                Logger.d("getOaidFromSDK: cert init failed");
            }
        }


        //返回值为状态码，oaid 通过回调获取
        try {
            result = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void onSupport(IdSupplier idSupplier) {
                    if (idSupplier == null) {
                        listener.onResult(false, "");
                        return;
                    }
                    String oaid = idSupplier.getOAID();
                    if (!TextUtils.isEmpty(oaid)) {
                        context.getSharedPreferences(PREFS_FILE, 0).edit().putString(PREFS_OAID, oaid).apply();
                        Logger.d("getOaidFromSDK: oaid:" + oaid);

                        saveToSD(context, oaid, OAID);

                        listener.onResult(true, oaid);
                    } else {
                        Logger.d("getOaidFromSDK: oaid为空");
                        listener.onResult(false, "");
                    }

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.postCatchedException(e);
            result = 0;
            listener.onResult(false, "");
        }

        // The five codes whose messages describe errors report failure to the listener here. The
        // two codes logged as asynchronous or synchronous leave reporting to onSupport, and
        // unlisted codes just return.
        if (result == 1008616) {
            Logger.d("获取OAID：证书未初始化或证书无效");
            listener.onResult(false, "");
        } else if (result == 1008612) {
            Logger.d("获取OAID：不支持的设备");
            listener.onResult(false, "");
        } else if (result == 1008613) {
            Logger.d("获取OAID：加载配置文件出错");
            listener.onResult(false, "");
        } else if (result == 1008611) {
            Logger.d("获取OAID：不支持的设备厂商");
            listener.onResult(false, "");
        } else if (result == 1008615) {
            Logger.d("获取OAID：sdk调用出错");
            listener.onResult(false, "");
        } else if (result == 1008614) {
            Logger.d("获取OAID：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (result == 1008610) {
            Logger.d("获取OAID：获取接口是同步的，结果会在回调中返回");
        }

    }

    static void getDidAndOaid(final Context context, final IDListener listener) {
        // On failure the OAID is "", so createDid falls through to IMEI, Android ID or UUID; the
        // caller's listener may be null and is then skipped.
        getOaidFromSDK(context, new OAIDListener() {
            @Override
            public void onResult(boolean success, String oaid) {
                String did = createDid(context, oaid);
                if (listener != null) {
                    listener.onResult(did, oaid, success);
                }
            }
        });
    }

    static String getOaidFromSP(Context context) {
        if (context != null) {
            // Returns "" for a null context or when no OAID has been cached.
            final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
            return prefs.getString(PREFS_OAID, "");
        } else {
            return "";
        }
    }

    /**
     * 从内容提供者得到 oaid 数据
     */
    static String getOaidFromContentProvider(Context context) {
        // SPHelper is initialised with the context before its getString is used. A non-empty value
        // read from it is copied into local preferences and external storage.
        SPHelper.init(context);
        String oaid = SPHelper.getString(PREFS_OAID, "");
        Logger.d("内容提供者得到的Oaid:" + oaid);
        if (!TextUtils.isEmpty(oaid)) {
            context.getSharedPreferences(PREFS_FILE, 0).edit().putString(PREFS_OAID, oaid).apply();
            saveToSD(context, oaid, OAID);
        }
        return oaid;
    }

    static void saveOaidToSP(Context context, String oaid) {
        // A null context makes this a no-op; the value is stored without any check, even if it is
        // empty.
        if (context == null) {
            return;
        }
        context.getSharedPreferences(DeviceIDUtils.PREFS_FILE, 0).edit().putString(DeviceIDUtils.PREFS_OAID, oaid).apply();
    }

    static String getOaidFromSD(Context context) {
        return recoverFromSD(context, OAID);
    }

    static String getDidFromSP(Context context) {
        if (context != null) {
            final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
            return prefs.getString(PREFS_DID, "");
        } else {
            return "";
        }
    }

    static void saveDidToSP(Context context, String did) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(DeviceIDUtils.PREFS_FILE, 0).edit().putString(DeviceIDUtils.PREFS_DID, did).apply();
    }

    static String getDidFromSD(Context context) {
        return recoverFromSD(context, DID);
    }

    static String getDidFromContentProvider(Context context) {
        // Unlike getOaidFromContentProvider, only a value passing checkDidIsLegal is copied into
        // preferences and external storage, but the raw value is returned either way.
        SPHelper.init(context);
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0);
        String did = SPHelper.getString(PREFS_DID, "");
        if (checkDidIsLegal(did)) {
            settings.edit().putString(PREFS_DID, did).apply();
            saveToSD(context, did, DID);
        }
        return did;
    }

    static String createDidByAid(Context context) {
        // Derives the did from the stored Android ID alone, skipping OAID and IMEI; an empty id
        // makes generateDid fall back to a UUID.
        String androidId = getAndroidId(context);
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, 0);
        return generateDid(settings, context, androidId);
    }

    private static String generateDid(SharedPreferences settings, Context context, String id) {
        // With uniqueDid set, a stored did that starts with "bjhl" and passes checkDidIsLegal wins
        // over id. Otherwise the did is "bjhl" plus id, e.g. id "abc123" gives "bjhlabc123", or
        // plus HubbleIDHelper's UUID, or plus a random UUID if that is also empty. The result is
        // saved to preferences and external storage.
        String did = "";
        if (uniqueDid) {
            did = getDidFromSP(context);
            if (did != null && did.startsWith(prefixDid) && checkDidIsLegal(did)) {
                return did;
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = HubbleIDHelper.getInstance(context).getUUIDStr();
        }
        did = prefixDid + (TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id);
        settings.edit().putString(PREFS_DID, did).apply();
        Logger.d("自己生成did:" + did);

        saveToSD(context, did, DID);
        return did;
    }

    static String getDidWithoutOaid(Context context) {
        // Null fails the OAID legality check, so the chain starts at the IMEI.
        return createDid(context, null);
    }

    static void saveToSD(Context context, String content, String filePrefix) {
        // Android R and later go through MediaStore, with write errors swallowed. Older versions
        // write a plain file and need WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                saveToSDAfterR(context, content, filePrefix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            saveToSDBeforeR(context, content, filePrefix);
        }
    }

    private static void saveToSDBeforeR(Context context, String content, String fileName) {
        // Empty content or a missing permission skips the write.
        if (TextUtils.isEmpty(content) || !checkPermission(context, permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        OutputStreamWriter writer = null;
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The file sits in the root of external storage, named by the prefix such as
            // ".bjhloaid", and holds the value as UTF-8 text.
            File file = new File(path, fileName);
            // An existing file is never overwritten, so the first value written stays until the
            // file is removed.
            if (file.exists()) {
                return;
            }
            file.createNewFile();
            writer = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
            writer.write(content);
            writer.flush();
            Logger.d("写入sd卡的文件" + fileName + "成功");
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.postCatchedException(e);
        } finally {
            closeQuietly(writer);
        }
    }

    private static void saveToSDAfterR(Context context, String content, String filePrefix) {
        // The value is carried in the folder name, not only in the content: RELATIVE_PATH becomes
        // Documents/<prefix><encrypted value>bjhl, which recoverFromSDAfterR later finds by
        // listing Documents.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "file/*");
        long currentTime = System.currentTimeMillis() / 1000;
        // Base64.DEFAULT output contains line breaks, which are stripped here, and "/" is swapped
        // for REPLACE_STR so it does not split the path.
        String displayDir = (filePrefix + HubbleEncryptUtils.encrypt(content) + FILE_NAME_END).replace("\r\n", "").replace("\n", "").replace("/", REPLACE_STR);
        Logger.d("displayDir=" + displayDir);
        //时间戳单位为秒
        values.put(MediaStore.MediaColumns.DATE_ADDED, currentTime);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filePrefix);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + File.separator + displayDir);
        // The entry is inserted as pending and made visible, with any expiry cleared, only after
        // its content is written.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        try {
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                outputStream.write(content.getBytes());
                outputStream.flush();
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
                resolver.update(uri, values, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String recoverFromSD(Context context, String fileName) {
        // From R on, any exception yields ""; before R the result can also be null when the file
        // is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                return recoverFromSDAfterR(fileName);
            } catch (Exception e) {
                return "";
            }
        } else {
            return recoverFromSDBeforeR(context, fileName);
        }
    }

    private static String recoverFromSDBeforeR(Context context, String fileName) {
        // Without READ_EXTERNAL_STORAGE this returns "", while a missing file returns null;
        // callers test with TextUtils.isEmpty, which treats both as empty.
        if (!checkPermission(context, permission.READ_EXTERNAL_STORAGE)) {
            return "";
        }
        Reader reader = null;
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(path, fileName);
            if (!file.exists()) {
                return null;
            }
            reader = new FileReader(file);
            StringBuilder builder = new StringBuilder();
            // Reads the whole file in chunks of up to 100 characters; FileReader decodes with the
            // platform default charset.
            char[] buffer = new char[100];
            int count;
            while ((count = reader.read(buffer)) > 0) {
                builder.append(buffer, 0, count);
            }
            Logger.d("读取sd卡的文件" + fileName + "成功");
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.postCatchedException(e);
        } finally {
            closeQuietly(reader);
        }
        return "";
    }

    private static String recoverFromSDAfterR(String filePrefix) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return "";
        }
        // Lists entries directly inside the public Documents directory. The first entry whose
        // decrypted name part is longer than MIN_LENGTH_IN_SD, and for the did also passes
        // checkDidIsLegal, is returned.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
        if (!file.exists()) {
            return "";
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return "";
        }
        for (File f : files) {
            String idContentEncrypt = touchContentFromFile(f, filePrefix);
            if (TextUtils.isEmpty(idContentEncrypt)) {
                continue;
            }
            String decrypt = HubbleEncryptUtils.decrypt(idContentEncrypt);
            Logger.d("fileName=" + filePrefix + ";idContentEncrypt=" + idContentEncrypt + ";decrypt=" + decrypt);
            if (!TextUtils.isEmpty(decrypt) && decrypt.length() > MIN_LENGTH_IN_SD) {
                // For prefixes other than DID, any value that is long enough is accepted.
                if (!TextUtils.equals(DID, filePrefix) || checkDidIsLegal(decrypt)) {
                    return decrypt;
                }
            }
        }


        return "";
    }

    private static String touchContentFromFile(File file, String fileName) {
        if (file == null) {
            return "";
        }

        String name = file.getName();
        Logger.d("name=" + name);

        // The name must contain the prefix and end with "bjhl"; other entries give "".
        if (!name.contains(fileName) || !name.endsWith(FILE_NAME_END)) {
            return "";
        }
        // REPLACE_STR is turned back into "/" before slicing, undoing the swap made in
        // saveToSDAfterR.
        String tempName = name.replace(REPLACE_STR, "/");
        // The slice starts one character past the prefix length and ends before the suffix. For
        // prefix ".bjhloaid" (9 characters) and a 30-character name, start is 10 and end is 26,
        // giving 16 characters; names too short for that range give "".
        int start = fileName.length() + 1;
        int end = tempName.length() - FILE_NAME_END.length();
        if (start < tempName.length() && end >= start) {
            return tempName.substring(start, end);
        }
        return "";
    }

    private static void closeQuietly(Closeable closeable) {
        // Close errors are ignored; a null argument also ends in the caught exception.
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    private static boolean checkPermission(Context context, permission permission) {
        // The enum constant name forms the permission string: READ_PHONE_STATE becomes
        // "android.permission.READ_PHONE_STATE".
        return context.checkCallingOrSelfPermission("android.permission." + permission.toString()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkDidIsLegal(String androidId) {
        // Applied to every kind of id despite the parameter name. For example, "bjhl" fails as the
        // bare prefix, "bjhl000" fails the all-zero check, and any id flagged by isInjectIllegal
        // fails.
        return !TextUtils.isEmpty(androidId)
                && !androidId.endsWith(illegalId)
                && !TextUtils.equals(androidId, illegalNullId)
                && !TextUtils.equals(androidId, illegalEmptyId)
                && !isDidAllZero(androidId)
                && !isInjectIllegal(androidId);
    }

    private static boolean isDidAllZero(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        // The prefix is removed wherever it occurs, so "bjhl000" leaves "000", which matches "0+".
        // The bare "bjhl" leaves "" and is not counted here.
        uuid = uuid.replace(DeviceIDUtils.prefixDid, "");
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        // 全为 0
        return uuid.matches("0+");
    }

    private static boolean isInjectIllegal(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // Compares the prefixed form, so "abc" and "bjhlabc" are treated alike. The holder's list
        // is checked first, then the injected checker if one is set; otherwise the id passes.
        if (!id.startsWith(prefixDid)) {
            id = prefixDid + id;
        }

        DidCheckHolder didCheckHolder = DidCheckHolder.getInstance();
        List<String> illegalDidList = didCheckHolder.getIllegalDidList();
        if (illegalDidList != null && !illegalDidList.isEmpty()) {
            for (String did : illegalDidList) {
                if (TextUtils.equals(id, did)) {
                    return true;
                }
            }
        }
        IDidCheckInject checkInject = didCheckHolder.getDidCheckInject();
        if (checkInject != null) {
            return checkInject.isDidIllegal(id);
        }
        return false;
    }

    /**
     * Constant names must equal the suffix of the Android permission names, because
     * checkPermission builds the full name from toString().
     */
    private enum permission {
        WRITE_EXTERNAL_STORAGE,
        READ_EXTERNAL_STORAGE,
        READ_PHONE_STATE;
    }
}
