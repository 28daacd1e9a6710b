/*
 * Shared constants for the user and messaging features: sex codes, chat timing, a push tag,
 * identifiers of the system and notification IM accounts, and the contact endpoint URL.
 */
package com.callaria.superclass.user;

import com.callaria.superclass.base.runtime.Env;

public final class Constants {

    /**
     * Sex codes: 0 is male, 1 is female and 2 is unknown.
     */
    public static final int SEX_MALE = 0;
    public static final int SEX_FEMALE = 1;
    public static final int SEX_UNKNOWN = 2;

    //聊天消息最小显示间隔时间
    public static final int CHAT_MESSAGE_TIME_INTERVAL = 15 * 60;

    //推送消息http标签
    public static final String PUSH_WEB = "http";

    public static final String IM_COLLECTED = "collected";

    /**
     * Fixed user IDs of the built-in assistant conversations, compared against IM contact IDs.
     */
    public static final String IM_SYSTEM_USER_ID = "xiaozhushou";
    public static final String IM_APP_USER_ID = "appzhushou";
    public static final String IM_LIVE_USER_ID = "livezhushou";

    public static final String IM_PREFERENTIAL_ACCOUNT = "preferential_activity";
    public static final String IM_HOMEWORK_ACCOUNT = "homework_remind";
    public static final String IM_LESSON_ACCOUNT = "lesson_remind";
    public static final String IM_LOGISTICS_ACCOUNT = "logistics_remind";
    public static final String IM_OTHER_ACCOUNT = "other_remind";

    public static final String IM_COMMENT_INTERACTION = "comment_interaction";
    public static final String IM_RECEIVED_LIKES = "received_likes";
    public static final String IM_LIKES_AND_COLLECTED = "likes_and_collected";

    public static final String IM_FOLLOW = "follow";
    public static final String IM_INTERACTIVE_MESSAGE = "interactive_message";

    public static final String IM_AI_CHAT_MESSAGE = "ai_chat_message";

    public static final String IM_COMMUNITY_ASSISTANT = "community_assistant";
    public static final String IM_COMMUNITY_AD = "community_ad";

    /**
     * This field is not final and is computed once, when the class initializes, so it keeps the
     * base URL from that moment even if Env later returns a different one.
     */
    public static String GetMessageContact = Env.getBaseUrl() + "message/contact";

}
