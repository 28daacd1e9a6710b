package com.valdenix.superclass.zwebview.resource;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdenix.superclass.zwebview.log.ZWebViewLog;
import com.valdenix.superclass.zwebview.log.hubble.HubbleReporter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InteractiveLocalRes {

    public final static String FILE_HTML = "index.html";
    private static final String FRAGMENT_MARKER = "/#";
    private static final String FILE_URL_PREFIX = "file://";

    /**
     * Lazy holder: the instance is created only when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once even across threads.
     */
    private static final class InstanceHolder {
        private static final InteractiveLocalRes INSTANCE = new InteractiveLocalRes();

        static InteractiveLocalRes get() {
            return INSTANCE;
        }
    }

    /**
     * Walks the tree depth-first and collects only regular files; directories are descended into
     * but never added. A null argument gives null, while an unlistable directory gives an empty
     * list, so each recursive addAll receives a non-null list.
     */
    public static List<File> getAllSubFileName(File file) {
        if (file == null) {
            return null;
        }
        List<File> fileList = new ArrayList<>();
        File[] files = file.listFiles();
        if (files == null) {
            return fileList;
        }
        for (File childFile : files) {
            if (!childFile.isDirectory()) {
                fileList.add(childFile);
            } else {
                fileList.addAll(getAllSubFileName(childFile));
            }
        }
        return fileList;
    }

    public static InteractiveLocalRes getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 用 baseUrl 替换 url 中 "/#" 之前（若无则为 "?" 之前）的部分
     */
    private String replaceBaseUrl(String url, String baseUrl) {
        int index = url.indexOf(FRAGMENT_MARKER);
        if (index > 0 && url.length() > (index + 1)) {
            return baseUrl + url.substring(index + 1);
        }
        index = url.indexOf("?");
        if (index > 0) {
            return baseUrl + url.substring(index);
        }
        return url;
    }

    /**
     * 根据 FileId 查找本地资源的绝对路径
     *
     * @param cocosFileId 文件 ID
     * @param type        资源标记，不能为空
     * @return 本地文件的绝对路径，查找失败返回空字符串
     */
    public String getLocalResAbsPath(String cocosFileId, String type) {
        MyLogger.d("getLocalResAbsPath: cocosId:" + cocosFileId + ",resTag:" + type);
        // type is only tested for emptiness here; the lookup itself uses cocosFileId alone.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(cocosFileId)) {
            MyLogger.d("getLocalResAbsPath failed,because resTag || cocosId is empty ");
            return "";
        }
        String htmlDirPath = getResTemplateDir();
        String resBundleDirPath = htmlDirPath + File.separator + "resource";
        File resBundleDirFile = new File(resBundleDirPath);
        if (!resBundleDirFile.exists() || !resBundleDirFile.isDirectory()) {
            MyLogger.d("getLocalResAbsPath failed");
            return "";
        }
        // Only direct children of the resource directory are matched, so the returned path may
        // name a directory as well as a file.
        File targetFile = findFileByName(resBundleDirFile, cocosFileId);
        if (targetFile != null) {
            return targetFile.getAbsolutePath();
        }
        return "";
    }

    public String getUrl(Context context, String originUrl, boolean isPreLoadVersion, boolean isAllowOnlineRes) {
        if (TextUtils.isEmpty(originUrl)) {
            ZWebViewLog.record("IQHTTPURL", "互动题本地化: 本地资源加载失败 因为url为空或者没有存储权限");
            HubbleReporter.interactiveQuizLocalFile(context, false, originUrl, isPreLoadVersion, "互动题本地化: 本地资源加载失败 因为url为空或者没有存储权限");
            return originUrl;
        }
        // Non-matching URLs are returned untouched and are not reported to Hubble.
        if (!isGradeTemplate(originUrl)) {
            ZWebViewLog.record("IQHTTPURL", "实验题，返回原地址");
            return originUrl;
        }

        //旧模板地址替换为 cw-template
        String url = handleUrlForNewRes(originUrl);
        // The override returns the rewritten URL before any local check, so a rewrite still
        // applies when online loading is forced.
        if (isAllowOnlineRes) {
            ZWebViewLog.record("IQHTTPURL", "信令或者Debug开关强制走线上");
            return url;
        }
        HashMap<String, String> queryParams = StringUtils.getInteractiveQuizParamMap(url);
        final String cocosModuleVersion = queryParams.get("cocosModuleVersion");
        final String localCocosModuleVersion = getLocalCocosVersion();
        // The checker is given the whole URL; the two version strings read above serve only the
        // failure messages.
        if (!isLatestCocosVersion(url)) {
            ZWebViewLog.record("IQHTTPURL", "互动题本地化: 本地资源加载失败 cocosModuleVersion匹配失败 localCocosModuleVersion:" +
                    localCocosModuleVersion + "---cocosModuleVersion:" + cocosModuleVersion);
            HubbleReporter.interactiveQuizLocalFile(context, false, url, isPreLoadVersion, "互动题本地化: 本地资源加载失败 cocosModuleVersion匹配失败 localCocosModuleVersion:" +
                    localCocosModuleVersion + "---cocosModuleVersion:" + cocosModuleVersion);
            return url;
        }

        String fileId = getFileIdFromParams(queryParams);
        if (TextUtils.isEmpty(fileId)) {
            ZWebViewLog.record("IQHTTPURL", "互动题本地化: 本地资源加载失败 因为cocosFileId, labFileId为空");
            HubbleReporter.interactiveQuizLocalFile(context, false, url, isPreLoadVersion, "互动题本地化: 本地资源加载失败 因为cocosFileId, labFileId为空");
            return url;
        }

        String resTemplateDir = getResTemplateDir();
        // Only an empty template directory fails here; fileId is not consulted.
        if (!isTemplateDirValid(resTemplateDir, fileId)) {
            ZWebViewLog.record("IQHTTPURL", "互动题本地化: 本地资源加载失败 模版类型不匹配");
            HubbleReporter.interactiveQuizLocalFile(context, false, url, isPreLoadVersion, "互动题本地化: 本地资源加载失败 模版类型不匹配");
            return url;
        }
        File htmlFile = new File(resTemplateDir, InteractiveLocalRes.FILE_HTML);
        if (htmlFile.exists() && htmlFile.isFile()) {
            HubbleReporter.interactiveQuizLocalFile(context, true, url, isPreLoadVersion, "互动题预加载: 本地资源url: " + url + "--互动题预加载: 本地资源path: " + Uri.fromFile(htmlFile).toString() + "--互动题预加载: 本地资源res: " + replaceBaseUrl(url, Uri.fromFile(htmlFile).toString()));
            final String finalUrl = replaceBaseUrl(url, Uri.fromFile(htmlFile).toString());
            ZWebViewLog.record("", "线上地址 " + url + "; 最终地址 " + finalUrl);
            return finalUrl;
        } else {
            ZWebViewLog.record("IQHTTPURL", "互动题本地化: 本地资源加载失败 html目录出错" + htmlFile.getAbsolutePath());
            HubbleReporter.interactiveQuizLocalFile(context, false, url, isPreLoadVersion, "互动题本地化: 本地资源加载失败 html目录出错" + htmlFile.getAbsolutePath());
        }
        // Reached only when index.html is missing or is not a regular file.
        return url;
    }

    private String getLocalCocosVersion() {
        return InteractiveLocalResChecker.getLocalCocosModuleVersion();
    }

    private String getResTemplateDir() {
        return InteractiveLocalResChecker.getsResTemplateDir();
    }

    @NonNull
    public String handleUrlForNewRes(@NonNull String originUrl) {
        // The grade_template19 path is checked first, and only its first occurrence is replaced.
        // The query value "cocosFileId=grade_template19" lacks the "courseware/" prefix, so it
        // survives the rewrite.
        if (originUrl.contains("courseware/grade_template19")) {
            ZWebViewLog.record("IQFileURL", "替换courseware/grade_template19为courseware/cw-template");
            return originUrl.replaceFirst("courseware/grade_template19", "courseware/cw-template");
        } else if (originUrl.contains("cw-cocos-tmpl")) {
            ZWebViewLog.record("IQFileURL", "替换cw-cocos-tmpl为courseware/cw-template");
            return originUrl.replaceFirst("cw-cocos-tmpl", "courseware/cw-template");
        }
        return originUrl;
    }

    private boolean isLatestCocosVersion(String url) {
        return InteractiveLocalResChecker.isTheLatestCocosModuleVersion(url);
    }

    private boolean isTemplateDirValid(String resTemplateDir, @NonNull String fileId) {
        if (TextUtils.isEmpty(resTemplateDir)) {
            return false;
        }
        return true;
    }

    public boolean isLoadLocalHtml(String url) {
        // A null URL counts as remote.
        return url != null && url.startsWith(FILE_URL_PREFIX);
    }

    private boolean isGradeTemplate(@NonNull String originUrl) {
        // Plain substring test, so the parameter may appear anywhere in the URL.
        return originUrl.contains("cocosFileId=grade_template20") || originUrl.contains("cocosFileId=grade_template19");
    }

    /**
     * 在目录中按名称查找文件
     *
     * @param dirFile 文件所在目录
     * @param name    文件完整名称
     * @return 找到则返回对应的 File 对象，否则返回 null
     */
    private File findFileByName(File dirFile, String name) {
        // Names are compared exactly and case-sensitively, and the first match in listFiles order
        // wins.
        if (dirFile == null || TextUtils.isEmpty(name)) {
            return null;
        }
        File[] files = dirFile.listFiles();
        for (File file : files) {
            if (name.equals(file.getName())) {
                return file;
            }
        }
        return null;
    }

    /**
     * 按顺序从参数中取第一个非空的资源 ID
     */
    private String getFileIdFromParams(HashMap<String, String> params) {
        // Keys are tried in FILE_ID_KEYS order, skipping empty values, so cocosFileId wins over
        // labFileId when both are set; null params give null.
        if (params != null) {
            for (String key : FILE_ID_KEYS) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * The order of this array sets the priority used by getFileIdFromParams.
     */
    private static final String[] FILE_ID_KEYS = {
            "cocosFileId",
            "labFileId",
    };

    /**
     * Builds a JavaScript-style array literal of paths relative to the template directory, for
     * example "['/resource/abc/img/a.png','/resource/abc/b.png']". resTag is only tested for
     * emptiness.
     */
    public String getLocalImageResDir(String cocosId, String resTag) {
        if (TextUtils.isEmpty(resTag) || TextUtils.isEmpty(cocosId)) {
            MyLogger.d("互动题本地化: 返回图片列表失败");
            return "";
        }
        StringBuilder sb = new StringBuilder("[");
        String htmlDirPath = getResTemplateDir();
        String resBundleDirPath = htmlDirPath + File.separator + "resource";
        File resBundleDirFile = new File(resBundleDirPath);
        if (!resBundleDirFile.exists() || !resBundleDirFile.isDirectory()) {
            MyLogger.d("互动题本地化: 返回图片列表失败");
            return "";
        }
        // If no child is named cocosId, dir is null, getAllSubFileName returns null, and the
        // method returns "".
        File dir = findFileByName(resBundleDirFile, cocosId);
        List<File> files = getAllSubFileName(dir);
        if (files == null || files.size() < 1) {
            MyLogger.d("互动题本地化: 返回图片列表失败");
            return "";
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String absolutePath = file.getAbsolutePath(); //本地文件路径
            // The path is cut at the first "/resource" in the absolute path, so a template
            // directory whose own path contains that text would cut earlier.
            int indexOf = absolutePath.indexOf("/resource");
            if (indexOf >= 0) {
                absolutePath = absolutePath.substring(indexOf); //相对路径，开头为 /resource
                sb.append("'");
                sb.append(absolutePath); //拼接"相对路径"
                sb.append("'");

                //非最后一项时拼接逗号
                if (i != files.size() - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append("]");
        return sb.toString();
    }

}
