/*
 * Classifies chat ids by comparing them against fixed id strings, and maps five notification ids
 * to display titles. Each check puts the literal first, so a null id simply yields false.
 * getTitleContent and isExpressSystemMessage cover the same five ids, so any id for which the
 * latter is true gets its own title, and every other id gets the fallback title.
 */
package com.callaria.superclass.user.utils;

public class IMChatUtils {
    /**
     * 获取系统通知的对应的title
     */
    public static String getTitleContent(String inChatId) {
        // The five ids are distinct, so at most one branch matches; e.g. "logistics_remind"
        // returns the third title and an unknown id returns the last one.
        return isIMLessonHelper(inChatId) ? "上课提醒"
                : isIMHomeworkHelper(inChatId) ? "练习提醒"
                : isIMLogisticsHelper(inChatId) ? "物流提醒"
                : isIMPreferentialHelper(inChatId) ? "优惠活动"
                : isIMotherHelper(inChatId) ? "系统通知" : "系统消息";
    }

    /**
     * 是否是新消息中心的推送消息
     */
    public static boolean isExpressSystemMessage(String inChatId) {
        return IMChatUtils.isIMLogisticsHelper(inChatId) ||
                IMChatUtils.isIMHomeworkHelper(inChatId) ||
                IMChatUtils.isIMLessonHelper(inChatId) ||
                IMChatUtils.isIMPreferentialHelper(inChatId) ||
                IMChatUtils.isIMotherHelper(inChatId);
    }

    /**
     * APP助手
     */
    public static boolean isIMAppHelper(String inChatId) {
        // The app, live, system, community and AI chat ids are outside the notification set above,
        // so isExpressSystemMessage is false for them.
        return "appzhushou".equals(inChatId);
    }

    /**
     * 练习提醒
     */
    public static boolean isIMHomeworkHelper(String inChatId) {
        return "homework_remind".equals(inChatId);
    }

    /**
     * 上课提醒
     */
    public static boolean isIMLessonHelper(String inChatId) {
        return "lesson_remind".equals(inChatId);
    }

    /**
     * 直播助手
     */
    public static boolean isIMLiveHelper(String inChatId) {
        return "livezhushou".equals(inChatId);
    }

    /**
     * 物流提醒
     */
    public static boolean isIMLogisticsHelper(String inChatId) {
        return "logistics_remind".equals(inChatId);
    }

    /**
     * 优惠活动
     */
    public static boolean isIMPreferentialHelper(String inChatId) {
        return "preferential_activity".equals(inChatId);
    }

    /**
     * 系统助手
     */
    public static boolean isIMSystemHelper(String inChatId) {
        return "xiaozhushou".equals(inChatId);
    }

    /**
     * 系统提醒
     */
    public static boolean isIMotherHelper(String inChatId) {
        return "other_remind".equals(inChatId);
    }

    /**
     * 社区管理
     */
    public static boolean isIMCommunityAdHelper(String inChatId) {
        return "community_ad".equals(inChatId);
    }

    /**
     * 互动消息
     */
    public static boolean isInteractiveMessage(String inChatId) {
        // Seven ids count as interactive; none of them overlaps any id the other checks here
        // recognise.
        if ("interactive_message".equals(inChatId) || "community_assistant".equals(inChatId)
                || "comment_interaction".equals(inChatId) || "received_likes".equals(inChatId)
                || "collected".equals(inChatId) || "follow".equals(inChatId)
                || "likes_and_collected".equals(inChatId)
        ) {
            return true;
        }
        return false;
    }

    public static boolean isIMaiChatHelper(String inChatId) {
        return "ai_chat_message".equals(inChatId);

    }
}
