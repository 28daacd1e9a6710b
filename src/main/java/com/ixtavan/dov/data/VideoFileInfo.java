/*
 * Describes a video to load: a key, a list of URL entries, a format left null, and load type and
 * block flag that start at 1 and are overwritten by MediaData's preload and load. Static create
 * overloads accept strings or VideoUrlInfo objects, single or in arrays, wrapping strings with
 * VideoUrlInfo.create. When no key is given, it is taken from the first entry's getVideoKey.
 */
package com.ixtavan.dov.data;

import java.util.ArrayList;
import java.util.List;

public class VideoFileInfo {
    public String mVideoKey;
    public String mFormat;
    public List<VideoUrlInfo> mUrlInfos;
    public int mLoadType;
    public int mBlockFlag;

    public static VideoFileInfo create(String videoKey, VideoUrlInfo[] urlInfos) {
        return new VideoFileInfo(videoKey, urlInfos);
    }

    public static VideoFileInfo create(String videoKey, String url) {
        return new VideoFileInfo(videoKey, VideoUrlInfo.create(url));
    }

    public static VideoFileInfo create(String videoKey, VideoUrlInfo urlInfo) {
        return new VideoFileInfo(videoKey, urlInfo);
    }

    public static VideoFileInfo create(String videoKey, String[] urls) {
        // Entries keep the order of urls, and an empty array gives an empty list.
        VideoUrlInfo[] urlInfos = new VideoUrlInfo[urls.length];
        int i = 0;
        for (String url : urls) {
            urlInfos[i++] = VideoUrlInfo.create(url);
        }

        return new VideoFileInfo(videoKey, urlInfos);
    }

    public  static VideoFileInfo create(String[] urls) {
        VideoUrlInfo[] urlInfos = new VideoUrlInfo[urls.length];
        int i = 0;
        for (String url : urls) {
            urlInfos[i++] = VideoUrlInfo.create(url);
        }

        // The key comes from the first entry, so an empty urls array throws
        // ArrayIndexOutOfBoundsException here.
        String videoKey = urlInfos[0].getVideoKey();
        return new VideoFileInfo(videoKey, urlInfos);
    }

    public static VideoFileInfo create(VideoUrlInfo[] urlInfos) {
        String videoKey = urlInfos[0].getVideoKey();

        return new VideoFileInfo(videoKey, urlInfos);
    }

    public static VideoFileInfo create(String url) {
        VideoUrlInfo urlInfo = VideoUrlInfo.create(url);
        String videoKey = urlInfo.getVideoKey();

        return new VideoFileInfo(videoKey, urlInfo);
    }

    public static VideoFileInfo create(VideoUrlInfo urlInfo) {
        String videoKey = urlInfo.getVideoKey();

        return new VideoFileInfo(videoKey, urlInfo);
    }

    public void add() {
    }

    private VideoFileInfo(String videoKey, VideoUrlInfo[] urlInfos) {
        mVideoKey = videoKey;
        mFormat = null;
        mLoadType = 1;
        mBlockFlag = 1;

        // A null array leaves mUrlInfos null rather than empty; otherwise every element, null
        // included, is added in array order.
        if (urlInfos != null) {
            mUrlInfos = new ArrayList<VideoUrlInfo>();
            for (VideoUrlInfo urlInfo : urlInfos) {
                mUrlInfos.add(urlInfo);
            }
        }
    }

    private VideoFileInfo(String videoKey, VideoUrlInfo urlInfo) {
        mVideoKey = videoKey;
        mFormat = null;
        mLoadType = 1;
        mBlockFlag = 1;

        // A null entry leaves mUrlInfos null instead of a list holding null.
        if (urlInfo != null) {
            mUrlInfos = new ArrayList<VideoUrlInfo>();
            mUrlInfos.add(urlInfo);
        }
    }
}
