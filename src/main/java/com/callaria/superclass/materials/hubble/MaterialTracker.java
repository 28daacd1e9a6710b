/*
 * Reports learning-material analytics events through Tracker. Each static method starts an entry
 * with a descriptive text via Tracker.d, may attach named fields, and sends it with track under a
 * fixed event id. The methods share no state and need no call order. Several of them choose the
 * event id from a numeric file type: the descriptions label 120 as PDF and 110 as audio, and a
 * type with no matching branch sends nothing.
 */
package com.callaria.superclass.materials.hubble;

import android.text.TextUtils;

import com.callaria.superclass.base.statistical.Tracker;

public class MaterialTracker {

    /**
     * 学习资料 一级页面可见
     */
    public static void onMaterialPageSee(String rootNum) {
        Tracker.d("学习资料一级页面浏览 rootNum = " + rootNum)
                .track("5722495425865728");
    }

    /**
     * 学习资料页面：点击搜索图标点击
     */
    public static void onMaterialSearchClick(String rootNum) {
        Tracker.d("学习资料一级页面：点击搜索图标点击 rootNum = " + rootNum)
                .track("5722507619362816");
    }

    /**
     * 学习资料一级页面-pdf长按分享
     */
    public static void onPdfLongClick() {
        Tracker.d("学习资料一级页面-pdf长按分享")
                .track("5723962623485952");
    }

    /**
     * pdf/音频下载成功埋点
     */
    public static void onPdfAndAudioDownLoadSuccess(int type, String url) {
        // Only 120 and 110 are matched, so any other type records no event at all.
        if (type == 120) {
            Tracker.d("pdf下载成功 url = " + url)
                    .track("6458576958941184");
        } else if (type == 110) {
            Tracker.d("音频下载成功 url = " + url)
                    .track("6458581408376832");
        }
    }

    /**
     * pdf/音频下载失败
     */
    public static void onPdfAndAudioDownLoadFail(int type, String url) {
        // The same type check as the success method, but the two types map to separate failure
        // event ids.
        if (type == 120) {
            Tracker.d("pdf下载失败 url = " + url)
                    .track("6458579424667648");
        } else if (type == 110) {
            Tracker.d("音频下载失败 url = " + url)
                    .track("6458582092965888");
        }
    }

    /**
     * 学习资料-搜索页面：点击和搜素按钮
     */
    public static void onMaterialSearchPageClick(String editContent) {
        Tracker.d("学习资料搜索状态页面-点击搜索按钮  editContent = " + editContent)
                .track("5724020912973824");
    }

    /**
     * 学习资料一级页面：搜索结果为空页面曝光
     */
    public static void onMaterialResultEmptySee(String editContent) {
        Tracker.d("学习资料一级页面：搜索结果为空页面曝光 editContent = " + editContent)
                .track("5722521768060928");
    }

    /**
     * 点击下载图标
     */
    public static void onMaterialDownloadClick(String rootNum, String parentNum, int fileType) {
        // Null or empty numbers become an empty string, so both fields are always sent; fileType
        // is passed through unchanged.
        Tracker.d("学习资料页面：点击下载图标")
                .withString("root_num", TextUtils.isEmpty(rootNum) ? "" : rootNum)
                .withString("parent_num", TextUtils.isEmpty(parentNum) ? "" : parentNum)
                .withInt("file_type", fileType)
                .track("10667354897606656");
    }


    /**
     * 点击打开文件
     */

    public static void onMaterialItemClick(int fileType, String fileName, String rootNum, String fileUrl) {
        // Five types are handled. 110, 1, 200 and 100 all send the same event id and differ only
        // in their description, 120 has its own id, and any other type sends nothing.
        if (fileType == 120) {
            // fileName, rootNum and fileUrl go to withString as given, without the empty-string
            // substitution used in onMaterialDownloadClick.
            Tracker.d("pdf文件点击 url = " + fileUrl)
                    .withString("url", fileUrl)
                    .withString("name", fileName)
                    .withString("rootNum", rootNum)
                    .track("6431874000775168");
        } else if (fileType == 110) {
            Tracker.d("音频文件点击 url = " + fileUrl)
                    .withString("url", fileUrl)
                    .withString("name", fileName)
                    .withString("rootNum", rootNum)
                    .track("6431878223390720");
        } else if (fileType == 1) {
            Tracker.d("文件夹点击" + fileUrl)
                    .withString("url", fileUrl)
                    .withString("name", fileName)
                    .withString("rootNum", rootNum)
                    .track("6431878223390720");
        } else if (fileType == 200) {
            Tracker.d("图片文件点击 url = " + fileUrl)
                    .withString("url", fileUrl)
                    .withString("name", fileName)
                    .withString("rootNum", rootNum)
                    .track("6431878223390720");
        } else if (fileType == 100) {
            // This description carries rootNum instead of the url, although the url is still
            // attached as a field.
            Tracker.d("视频文件点击 rootNum = " + rootNum)
                    .withString("url", fileUrl)
                    .withString("name", fileName)
                    .withString("rootNum", rootNum)
                    .track("6431878223390720");
        }
    }
}
