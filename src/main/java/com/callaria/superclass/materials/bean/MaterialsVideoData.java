/*
 * Serializable holder of a video list of DirListBean entries, so list searches match by
 * entityNumber, plus two independent boolean flags that default to false.
 */
package com.callaria.superclass.materials.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialsVideoData implements Serializable {


    /**
     * The getter returns this stored list itself, and it stays null until setVideoList is called.
     */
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

    public void setVideoList(List<MaterialsDirData.DirListBean> videoList) {
        this.videoList = videoList;
    }
}
