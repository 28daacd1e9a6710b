/*
 * Appends an x-oss-process resize query to http and https image urls and returns null or any other
 * url unchanged. handleImageUrl uses m_fixed, handleFitImageUrl uses m_lfit, and the article and
 * teacher-photo helpers delegate to handleImageUrl.
 */
package com.baijiahulian.pay.sdk.image;

/**
 * Appends OSS resize parameters to image urls
 */
public class ImageUtil {

    /**
     * 文章专用图
     */
    public static String handleArticleImageUrl(String url, int width, int length) {
        // The length argument is passed as the height, so it ends up in h_.
        return handleImageUrl(url, width, length);
    }


    /**
     * 保持适应后的图片,尺寸可能小于给定width,height
     */
    public static String handleFitImageUrl(String url, int width, int height) {
        if (url == null) {
            return null;
        }
        // Urls that do not start with http: or https:, such as relative paths, are returned as
        // given.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (url.indexOf("?") > -1) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        return sb.append("x-oss-process=image/resize,m_lfit,h_").append(height).append(",w_").append(width).toString();
    }

    public static String handleImageUrl(String url, int width, int height) {
        if (url == null) {
            return null;
        }
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (url.indexOf("?") > -1) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        return sb.append("x-oss-process=image/resize,m_fixed,h_").append(height).append(",w_").append(width)
                .toString();
    }

    /**
     * 老师照片
     */
    public static String handleTeacherPhotoImageUrl(String url, int width, int length) {
        return handleImageUrl(url, width, length);
    }

}
