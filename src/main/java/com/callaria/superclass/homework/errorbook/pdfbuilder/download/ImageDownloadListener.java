/*
 * Callback contract for learning when a whole batch of image downloads has ended.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder.download;

import java.util.HashMap;

public interface ImageDownloadListener {
    /**
     * 所有图片下载完成
     *
     * @param paths key=>图片url; value=本地保存的图片路径
     */
    void finished(HashMap<String, String> paths);
}
