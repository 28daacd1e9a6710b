/*
 * Process-wide singleton holding UI state shared across screens: the banner ids already seen, the
 * cached banner list, guide and red-packet flags, the login trigger type and per-course video
 * positions. Callers reach it only through getInstance, which returns one instance built eagerly.
 * The fields are plain and unsynchronized and live only in memory for the life of the process.
 */
package com.callaria.superclass.courser.common.data;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalData {
    /**
     * Created during class initialization, so getInstance never returns null and needs no lazy
     * check.
     */
    private static GlobalData sInstance = new GlobalData();

    private List<String> bannerIdList = new ArrayList<>();

    private List<ValdeNixBanner> bannerList = new ArrayList<>();

    private int selectClassId;

    private boolean hasBottomNavigation;
    private boolean isShowedNonWifiTip;

    private boolean isBackFromClassCourseDetailActivity = false;

    private boolean isShowNewBagGuide = false;
    private boolean isShowChangeGradeAndSubjectGuide = false;
    private boolean isNewBagShow = false;
    /**
     * -1 marks that no red-packet click type has been recorded yet.
     */
    private int clickNewBagType = -1;

    public static final int LOGIN_BY_NEW_BAG_POPUP = 1; // 直接点击红包弹出弹窗
    public static final int LOGIN_BY_NEW_BAG_FLOAT_WINDOW = 2; // 点击悬浮球弹出弹窗
    public static final int LOGIN_DEFAULT = -1;
    /**
     * Starts at LOGIN_DEFAULT and is set to one of the LOGIN_BY_ constants to record which
     * red-packet entry, the popup or the floating ball, led to the login.
     */
    private int loginType = LOGIN_DEFAULT;

    public static GlobalData getInstance() {
        return sInstance;
    }

    /**
     * Keeps the id list free of duplicates by appending an id only when it is absent. A null list
     * is recreated holding just this id.
     */
    public void addBannerId(String uid) {
        if (bannerIdList == null) {
            bannerIdList = new ArrayList<>();
            bannerIdList.add(uid);
            return;
        }
        if (bannerIdList.size() == 0)
            bannerIdList.add(uid);
        else if (!bannerIdList.contains(uid))
            bannerIdList.add(uid);
    }

    public void clearBannerIdList() {
        if (bannerIdList != null && bannerIdList.size() > 0) {
            bannerIdList.clear();
        }
    }

    /**
     * A null list is replaced by an empty one and reported as not containing the id.
     */
    public boolean isContainsBannerId(String uid) {
        if (bannerIdList == null) {
            bannerIdList = new ArrayList<>();
            return false;
        }
        return bannerIdList.contains(uid);
    }

    /**
     * A null or empty argument leaves the current banners untouched. Otherwise the list is
     * replaced, null entries are dropped, and each kept banner gets its drawable set from the
     * application context before it is stored.
     */
    public void setBannerList(List<ValdeNixBanner> bannerList) {
        if (null != bannerList && bannerList.size() > 0) {
            this.bannerList.clear();
            for (ValdeNixBanner valdeNixBanner : bannerList) {
                if (null != valdeNixBanner) {
                    valdeNixBanner.setDrawable(Env.getApplicationContext());
                    this.bannerList.add(valdeNixBanner);
                }
            }
        }
    }

    public ValdeNixBanner getBanner(int position) {
        if (bannerList.size() > 0) {
            // Positions are 1-based and wrap around. With 3 banners, position 1 gives index 0,
            // position 3 gives index 2, and position 4 wraps back to index 0.
            return bannerList.get((position - 1) % bannerList.size());
        }
        return null;
    }

    public List<ValdeNixBanner> getBannerList() {
        return bannerList;
    }

    public int getSelectClassId() {
        return selectClassId;
    }

    public void setSelectClassId(int selectClassId) {
        this.selectClassId = selectClassId;
    }

    public boolean isHasBottomNavigation() {
        return hasBottomNavigation;
    }

    public void setShowedNonWifiTip(boolean hasBottomNavigation) {
        this.isShowedNonWifiTip = hasBottomNavigation;
    }

    public boolean isShowedNonWifiTip() {
        return this.isShowedNonWifiTip;
    }

    public boolean isBackFromClassCourseDetailActivity() {
        return isBackFromClassCourseDetailActivity;
    }

    public void setBackFromClassCourseDetailActivity(boolean clazzDetail) {
        isBackFromClassCourseDetailActivity = clazzDetail;
    }

    public boolean isShowNewBagGuide() {
        return isShowNewBagGuide;
    }

    public void setShowNewBagGuide(boolean showNewBagGuide) {
        isShowNewBagGuide = showNewBagGuide;
    }

    public boolean isShowChangeGradeAndSubjectGuide() {
        return isShowChangeGradeAndSubjectGuide;
    }

    public void setShowChangeGradeAndSubjectGuide(boolean showManagerGuide) {
        isShowChangeGradeAndSubjectGuide = showManagerGuide;
    }

    public boolean isNewBagShow() {
        return isNewBagShow;
    }

    public void setNewBagShow(boolean isNewBagShow) {
        this.isNewBagShow = isNewBagShow;
    }

    public int getClickNewBagType() {
        return clickNewBagType;
    }

    public void setClickNewBagType(int clickNewBagType) {
        this.clickNewBagType = clickNewBagType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }

    // 缓存课程视频播放进度
    private Map<String, Integer> videoWatchProgressMap = new HashMap<>();

    /**
     * 缓存课程视频播放进度
     *
     * @param courseId     课程Id
     * @param videoSeconds 课程播放进度
     */
    public void cacheVideoWatchProgress(String courseId, int videoSeconds) {
        if (videoWatchProgressMap == null) {
            videoWatchProgressMap = new HashMap<>();
        }
        // A later call for the same course id overwrites the earlier value.
        videoWatchProgressMap.put(courseId, new Integer(videoSeconds));
    }

    /**
     * 根据课程id获取视频播放进度
     *
     * @param courseId 课程Id
     */
    public int getVideoWatchProgress(String courseId) {
        if (videoWatchProgressMap == null) {
            return -1;
        }

        Integer seekSeconds = videoWatchProgressMap.get(courseId);
        // -1 means no progress is cached for this course, which stays distinct from a stored
        // position of 0 seconds.
        return seekSeconds != null ? seekSeconds.intValue() : -1;
    }

}
