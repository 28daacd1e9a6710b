/*
 * Opens or downloads PDF, audio and image files through a PdfAndAudioManager. preLoadMedia parses
 * JSON into CSDownloadData and hands its url, type and filename to downLoad. downLoad keeps one
 * manager tied to the last context it was given, names images by the current time, and loads only
 * four type codes; any other code shows a toast.
 */
package com.callaria.superclass.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.bean.CSDownloadData;
import com.callaria.superclass.materials.manager.PdfAndAudioManager;
import com.callaria.superclass.router.service.IPdfAndAudioService;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

@Route(path = "/study/pdfAndAudioservice")
public class PdfAndAudioServiceImpl implements IPdfAndAudioService {

    /**
     * This field and managerContext together let downLoad reuse the manager for as long as the
     * caller's context stays the same.
     */
    private PdfAndAudioManager pdfAndAudioManager;

    /**
     * Compared by reference, so a different Activity instance rebuilds the manager.
     */
    private Context managerContext;

    @Override
    public void init(Context context) {

    }

    public void downLoad(Context context, String url, int type, String fileName) {
        // Created from the caller's context, which must be an Activity or the cast throws.
        // Later calls from the same context reuse this manager.
        if (pdfAndAudioManager == null || managerContext != context) {
            pdfAndAudioManager = new PdfAndAudioManager((Activity) context);
            managerContext = context;
        }
        String name = fileName;
        // 类型 200 为图片，以时间戳命名
        if (type == 200) {
            // The caller's fileName is ignored for images; for example, a time of 1234 ms gives
            // "1234.jpg".
            name = System.currentTimeMillis() + ".jpg";
        }
        // Types 120, 110, 200 and 100 are loaded with empty strings for the last two arguments;
        // any other type shows a toast and loads nothing.
        if (type == 120 || type == 110 || type == 200 || type == 100) {
            pdfAndAudioManager.loadPdfAndAudio(url, type, name, "", "");
        } else {
            ToastManager.getInstance().showToast(context, "暂不支持打开此类型文件");
        }
    }

    @Override
    public void preLoadMedia(Context context, String csPdfAndAudioInfo) {
        // Gson returns null for null or empty input, which the check below handles; malformed JSON
        // throws JsonSyntaxException.
        CSDownloadData dataBean = new Gson().fromJson(csPdfAndAudioInfo, CSDownloadData.class);
        if (dataBean != null) {
            downLoad(context, dataBean.url, dataBean.type, dataBean.filename);
        }
    }
}
