/*
 * Holds the download-fix switches as one lazily created singleton. getToggleParam reads a named
 * string parameter from a synchronously fetched remote toggle. It falls back to "false" when the
 * toggle name is null or the key empty, when the toggle is missing or not allowed, or when the
 * parameter is absent or empty. The three public flags do not consult the toggle and always return
 * true.
 */
package com.callaria.superclass.common.gtdownload;

import android.text.TextUtils;

import com.ixtavan.rock.http.pojo.Toggle;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;

import java.util.HashMap;

public class GTDownloadScene {

    private static final String trueValue = "true";
    private static final String falseValue = "false";

    private String sceneA;

    private String sceneB;

    private String sceneC;

    private GTDownloadScene() {
    }

    /**
     * 读取开关参数，取不到时返回 "false"
     */
    private String getToggleParam(RockToggleName toggleName, String key) {
        if (toggleName == null || TextUtils.isEmpty(key)) {
            return falseValue;
        }
        Toggle syncToggle = RockUtils.getSyncToggle(toggleName);
        if (syncToggle == null) {
            return falseValue;
        }
        // A toggle that exists but is not allowed counts the same as a missing one, so its params
        // are never read.
        if (!syncToggle.isAllow()) {
            return falseValue;
        }
        HashMap<String, String> params = syncToggle.getParams();
        if (params == null) {
            return falseValue;
        }
        String param = params.get(key);
        if (TextUtils.isEmpty(param)) {
            return falseValue;
        } else {
            return param;
        }
    }


    public static GTDownloadScene getInstance() {
        // Double-checked locking: the volatile field makes the second read inside the lock see a
        // fully built instance, and later calls skip the lock.
        if (instance == null) {
            synchronized (GTDownloadScene.class) {
                if (instance == null) {
                    instance = new GTDownloadScene();
                }
            }
        }
        return instance;
    }

    private static volatile GTDownloadScene instance;

    /**
     * 是否支持GSX的下载的修复，固定开启
     */
    public boolean isFixGSXDownload() {
        return true;
    }

    /**
     * 是否修复暂停删除问题，固定开启
     */
    public boolean isFixPauseDelete() {
        return true;
    }

    /**
     * 是否修复回看下载问题，固定开启
     */
    public boolean isFixLikeLive() {
        return true;
    }


}
