/*
 * Maps four file action names to abstract handlers for saving, querying, sharing and previewing,
 * which a concrete subclass implements. Unlike the other plugin bases, execute here is not final,
 * so a subclass may override it to accept more actions or change the mapping.
 */
package com.callaria.noah.plugins.file;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

public abstract class NoahFilePlugin extends NoahPlugin {


    /**
     * 文件操作
     */
    private static final String ACTION_SAVE_FILE = "saveFile";
    private static final String ACTION_QUERY_FILE = "queryFile";
    private static final String ACTION_PREVIEW_FILE = "previewFile";
    private static final String ACTION_SHARE_FILE = "shareFile";


    @Override
    public boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        // Matching is an exact, case-sensitive string compare; a null action makes the switch
        // throw NullPointerException.
        switch (action) {
            case ACTION_SAVE_FILE:
                //保存文件
                saveFile(args, callbackContext);
                break;
            case ACTION_QUERY_FILE:
                //查询文件
                queryFile(args, callbackContext);
                break;
            case ACTION_SHARE_FILE:
                //分享文件
                shareFile(args, callbackContext);
                break;
            case ACTION_PREVIEW_FILE:
                //预览文件
                previewFile(args, callbackContext);
                break;
            default:
                return false;
        }
        // Reached only after one of the four handlers returns normally, so true means the action
        // was dispatched, not that the file work succeeded.
        return true;
    }


    public abstract void previewFile(NoahArgs args, CallbackContext callbackContext);

    public abstract void queryFile(NoahArgs args, CallbackContext callbackContext);

    public abstract void saveFile(NoahArgs args, CallbackContext callbackContext);

    public abstract void shareFile(NoahArgs args, CallbackContext callbackContext);

}
