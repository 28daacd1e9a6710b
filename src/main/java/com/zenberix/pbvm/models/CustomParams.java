/*
 * Plain holder of public playback and course settings with no behaviour; callers read and write
 * the fields directly.
 */
package com.zenberix.pbvm.models;

public class CustomParams {
    public int groupId;
    public String userNumber; //用户号码
    public String videoId; // 视频回放id
    public String lessonId;//课节id
    public int duration;//视频时长
    /**
     * This is the only field with an initializer, so every other field keeps Java's default of 0,
     * false or null until set.
     */
    public int startTime = -1;
    public boolean canMarkPoint; // 是否发送打点聊天信息
    public String bigRoomNumber; // 大班号码
    public String subRoomNumber; // 小班号码
    public boolean isOffline;
    public String tag;//标签
    public boolean isVideoClass;
    public String title;//直播间头部大类目名称
    public String sessionTitle;//试听标题
    public String courseNumber;
    public boolean isFreeCourse;
    public boolean isShowEmoji;
    public boolean isShowLabel;
    public boolean isShowShare;
    public boolean isShowTopCatalog;
    public String cdn;
    public String summary;
    public String partnerId;
    public String appGroupId;
    public String sectionType;
    public String[] snapshotIndex; // 备份拉流地址；
    public boolean isShowMark;
    public String sessionId;
    public String playBackVersion;
    public String signal;
    public String snapshotPrefix;
    public String entityType;
    public String entityNumber;
    public String layoutType;
}
