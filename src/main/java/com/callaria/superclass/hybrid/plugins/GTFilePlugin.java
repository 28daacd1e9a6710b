/*
 * Exposes web-page file operations (preview, existence query, Base64 save and share) that all
 * resolve paths under the directory from FilePathManager.getWebFileSavePath(). Each handler reads
 * its request object from the first argument and joins the base path, an optional fileDir plus
 * "/", and fileName. It then checks the result with isInWebFileSaveDir before touching the file.
 * Only queryFile and saveFile answer through the callback. saveFile wraps every outcome, failures
 * included, in a {code, message} object passed to success(). previewFile and shareFile only act on
 * a valid path and reply in no case.
 */
package com.callaria.superclass.hybrid.plugins;

import android.text.TextUtils;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugins.file.NoahFilePlugin;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.FileUtils;
import com.callaria.superclass.hybrid.INoahContainer;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTFilePlugin extends NoahFilePlugin {

    private INoahContainer container;

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_PARSE_FAILED = 1;
    private static final int CODE_WRITE_FAILED = 2;
    private static final int CODE_WRITE_ERROR = 3;
    private static final int CODE_EMPTY_FILE_DATA = 4;
    private static final int CODE_EMPTY_ARGS = 5;
    private static final int CODE_RESERVED_6 = 6;

    public GTFilePlugin(INoahContainer container) {
        this.container = container;
    }

    /**
     * Builds the {code, message} object that saveFile sends back; if put throws, the exception is
     * printed and the object is returned with whatever fields were already set.
     */
    private JSONObject buildResult(int code, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Canonicalizes both paths so ".." segments and symlinks are resolved before the prefix test.
     * With base "/data/web", the path "/data/web/a/../../x.txt" resolves to "/data/x.txt" and is
     * rejected; any IOException also yields false.
     */
    private static boolean isInWebFileSaveDir(String path) {
        try {
            String basePath = new File(FilePathManager.getWebFileSavePath()).getCanonicalPath();
            // The trailing separator stops a sibling such as "/data/webfiles/x" from matching base
            // "/data/web", and the base directory itself from passing as a file inside it.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            String targetPath = new File(path).getCanonicalPath();
            return targetPath.startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String getServiceName() {
        return "gtfile";
    }

    /**
     * 预览文件
     */
    @Override
    public void previewFile(NoahArgs args, CallbackContext callbackContext) {
        // A null args object returns without invoking the callback.
        if (args == null) {
            return;
        }
        JSONObject jsonObject = args.optJSONObject(0);
        if (jsonObject != null) {
            String fileDir = jsonObject.optString("fileDir");
            String fileName = jsonObject.optString("fileName");
            // With base B, fileDir "img" and fileName "a.pdf" this forms B + "img/a.pdf"; an empty
            // fileDir places the file directly under B.
            StringBuilder filePath = new StringBuilder(FilePathManager.getWebFileSavePath());
            if (!TextUtils.isEmpty(fileDir)) {
                filePath.append(fileDir);
                filePath.append("/");
            }
            // A path that resolves outside the save directory is dropped silently, with no
            // callback.
            if (!isInWebFileSaveDir(filePath + fileName)) {
                return;
            }
            FileUtils.openFileInOther(container.getContext(), filePath + fileName);
        }
    }

    /**
     * 查询文件是否存在
     */
    @Override
    public void queryFile(NoahArgs args, CallbackContext callbackContext) {
        if (args == null) {
            return;
        }
        JSONObject jsonObject = args.optJSONObject(0);
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("fileNames");
            if (jsonArray == null) {
                return;
            }
            // One entry per request element is produced in input order, echoing fileDir and
            // fileName back next to the existence flag.
            JSONArray result = new JSONArray();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject file = jsonArray.optJSONObject(i);
                String fileDir = file.optString("fileDir");
                String fileName = file.optString("fileName");
                StringBuilder fileDirPath = new StringBuilder(FilePathManager.getWebFileSavePath());
                if (!TextUtils.isEmpty(fileDir)) {
                    fileDirPath.append(fileDir);
                    fileDirPath.append("/");
                }
                File f = new File(fileDirPath.toString(), fileName);
                JSONObject fileObj = new JSONObject();
                try {
                    fileObj.put("fileDir", fileDir);
                    fileObj.put("fileName", fileName);
                    // isExist is false both for missing files and for paths that resolve outside
                    // the save directory, so the page cannot tell the two apart.
                    fileObj.put("isExist", isInWebFileSaveDir(f.getPath()) && f.exists());
                    result.put(fileObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The whole array is returned in a single success call once every element has been
            // processed.
            callbackContext.success(result);
        }
    }

    /**
     * 保存文件
     */
    @Override
    public void saveFile(NoahArgs args, CallbackContext callbackContext) {
        if (args == null) {
            return;
        }
        JSONObject jsonObject = args.optJSONObject(0);
        if (jsonObject == null) {
            // A first argument that is not an object is reported as code 5 rather than ignored.
            callbackContext.success(buildResult(CODE_EMPTY_ARGS, "空数据"));
            return;
        }
        String fileDir = jsonObject.optString("fileDir");
        String fileName = jsonObject.optString("fileName");
        String fileData = null;
        try {
            // getString, unlike optString, throws when "fileData" is absent; that case becomes
            // code 1 and stops the save.
            fileData = jsonObject.getString("fileData");
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.success(buildResult(CODE_PARSE_FAILED, "数据解析失败"));
            return;
        }
        // An empty fileName or fileData gives code 4. A missing fileDir is allowed and means the
        // base directory.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileData)) {   //文件名和文件内容不为空
            StringBuilder fileDirPath = new StringBuilder(FilePathManager.getWebFileSavePath());
            if (!TextUtils.isEmpty(fileDir)) {
                fileDirPath.append(fileDir);
                fileDirPath.append("/");
            }
            // Uses File(dir, name) so fileName is joined with a separator before the containment
            // check; a rejected path is reported as code 2.
            if (!isInWebFileSaveDir(new File(fileDirPath.toString(), fileName).getPath())) {
                callbackContext.success(buildResult(CODE_WRITE_FAILED, "文件写入失败"));
                return;
            }
            // saveByBase64's return value is mapped as follows: 0 becomes success with an empty
            // message, 2 passes through as code 2, and any other value is reported as code 3.
            int resultCode = FileUtils.saveByBase64(fileData, fileName, fileDirPath.toString());
            if (resultCode == CODE_SUCCESS) {
                callbackContext.success(buildResult(CODE_SUCCESS, ""));
            } else if (resultCode == CODE_WRITE_FAILED) {
                callbackContext.success(buildResult(CODE_WRITE_FAILED, "文件写入失败"));
            } else {
                callbackContext.success(buildResult(CODE_WRITE_ERROR, "文件写入失败"));
            }
        } else {
            callbackContext.success(buildResult(CODE_EMPTY_FILE_DATA, "存在空数据"));
        }
    }

    /**
     * 分享文件
     */
    @Override
    public void shareFile(NoahArgs args, CallbackContext callbackContext) {
        if (args == null) {
            return;
        }
        JSONObject jsonObject = args.optJSONObject(0);
        if (jsonObject != null) {
            String fileDir = jsonObject.optString("fileDir");
            String fileName = jsonObject.optString("fileName");
            StringBuilder filePath = new StringBuilder(FilePathManager.getWebFileSavePath());
            if (!TextUtils.isEmpty(fileDir)) {
                filePath.append(fileDir);
                filePath.append("/");
            }
            // Same containment rule as previewFile: a path outside the save directory returns with
            // no share and no callback.
            if (!isInWebFileSaveDir(filePath + fileName)) {
                return;
            }
            FileUtils.shareFile(container.getContext(), filePath + fileName);
        }
    }

}
