/*
 * Holds a list of DirListBean videos and two independent boolean flags, headHasMore and
 * tailHasMore, each with its own getter and setter; unlike the directory beans, it is not
 * Serializable.
 */
package com.callaria.superclass.live.model;

import java.util.List;

public class MaterialsVideoData {
    private List<MaterialsDirData.DirListBean> videoList;
    private boolean headHasMore;
    private boolean tailHasMore;

    public List<MaterialsDirData.DirListBean> getVideoList() {
        return videoList;
    }

    public boolean isHeadHasMore() {
        return headHasMore;
    }

    public boolean isTailHasMore() {
        return tailHasMore;
    }

    public void setHeadHasMore(boolean headHasMore) {
        this.headHasMore = headHasMore;
    }

    public void setTailHasMore(boolean tailHasMore) {
        this.tailHasMore = tailHasMore;
    }

    /**
     * Keeps the caller's list reference as is.
     */
    public void setVideoList(List<MaterialsDirData.DirListBean> videoList) {
        this.videoList = videoList;
    }
}
