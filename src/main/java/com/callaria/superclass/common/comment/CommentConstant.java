/*
 * Shared constants for statistics keys, source-page codes, comment-state labels and content-state
 * labels. AddCommentDialog writes VALUE_NO_CONTENT, VALUE_SCORE and VALUE_HAVE_COMMENT into its
 * commentStatus.
 */
package com.callaria.superclass.common.comment;

/**
 *  评论常量
 */
public class CommentConstant {
    //键值
    public static final String KEY_SOURCE_PAGE = "来源页面";
    /**
     * Keys paired with the values below when statistics events are built.
     */
    public static final String KEY_CONTENT = "content";
    public static final String KEY_STATUS = "status";

    //value
    public static final String VALUE_COMMENT_LIST = "评价列表";

    //对应来源页面 值->1
    public static final int VALUE_PLAY_BACK = 1;
    //直播回放
    public static final int VALUE_LIVE_BACK = 1;
    //课节详情
    public static final int VALUE_LECTURE_DETAIL = 2;
    //我的评价
    public static final int VALUE_MY_COMMENT = 3;
    //其他
    public static final int COMMENT_OTHER = 4;


    /**
     * 评论状态
     */
    public static final String VALUE_COMMENT_STATUS_NO_START = "未开始";
    /**
     * Labels for the states a lesson's comment can be in.
     */
    public static final String VALUE_COMMENT_STATUS_TIMEOUT = "超时未评价";
    public static final String VALUE_COMMENT_STATUS_CAN_COMMENT = "待评价";
    public static final String VALUE_COMMENT_STATUS_HAS_COMMENTED = "已评价";

    /**
     * 评论内容
     */
    public static final String VALUE_NO_CONTENT = "未录入任何内容";
    public static final String VALUE_COUNSELOR_COMMENT = "辅导评语";
    public static final String VALUE_TEACHER_COMMENT = "主讲评语";

    /**
     * AddCommentDialog writes this both when submission is ready and when the assistant score is
     * still missing.
     */
    public static final String VALUE_HAVE_COMMENT = "有评语";
    public static final String VALUE_LABEL = "有标签";
    public static final String VALUE_LABEL_CONTENT = "具体的标签内容";

    public static final String VALUE_SCORE = "有打分";
}
