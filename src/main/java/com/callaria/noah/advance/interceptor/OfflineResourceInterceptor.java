package com.callaria.noah.advance.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.callaria.noah.NoahManager;
import com.callaria.noah.advance.IResourceInterceptor;
import com.callaria.noah.core.NoahPreferences;
import com.callaria.noah.core.NoahResourceApi;
import com.callaria.noah.utils.LOG;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Answers a page's http(s) resource requests from its offline package: the request's path is looked
 * up under the package folder, and a file found there is served instead of the network. Works only
 * when the page's preferences say "intercept" true. The folder is the one given here, or (null) the
 * page's "local_pkg_path" preference. Each answered request is posted as an "intercept" message
 * ({"url", "load"}).
 */
public class OfflineResourceInterceptor implements IResourceInterceptor {
    private static final String TAG = "OfflineResource";

    private final String offlineRootPath;

    public OfflineResourceInterceptor(String offlineRootPath) {
        this.offlineRootPath = offlineRootPath;
    }

    @Override
    public WebResourceResponse intercept(NoahManager noahManager, String url) {
        NoahPreferences preferences = noahManager.getPreferences();
        if (preferences == null || !preferences.getBoolean("intercept", false) || TextUtils.isEmpty(url)) {
            return null;
        }
        String rootPath = offlineRootPath != null ? offlineRootPath : preferences.getString("local_pkg_path", null);
        if (TextUtils.isEmpty(rootPath)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path) || path.endsWith("/")) {
            path = (path == null ? "/" : path) + "index.html";
        }
        try {
            File root = new File(rootPath).getCanonicalFile();
            File file = new File(root, path).getCanonicalFile();
            // Only files inside the package folder are served.
            if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
                return null;
            }
            String mimeType = NoahResourceApi.getMimeTypeFromPath(file.getPath());
            WebResourceResponse response = new WebResourceResponse(
                    mimeType != null ? mimeType : "application/octet-stream", "UTF-8", new FileInputStream(file));
            postIntercept(noahManager, url, file.getPath());
            return response;
        } catch (IOException e) {
            LOG.w(TAG, e);
            return null;
        }
    }

    private void postIntercept(NoahManager noahManager, String url, String load) {
        if (noahManager.getPluginManager() == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("url", url);
            data.put("load", load);
        } catch (JSONException e) {
            return;
        }
        noahManager.getPluginManager().postMessage("intercept", data.toString());
    }
}
