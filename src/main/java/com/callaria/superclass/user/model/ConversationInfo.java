/*
 * Holds one conversation's display data, and its identity rests solely on userChatId.
 */
package com.callaria.superclass.user.model;

public class ConversationInfo {

    public String adId;
    public String adSenseId;
    public String content;
    public String iconURL;
    public String lastMessage;
    public long newMsgNum;
    public int resId;
    public long time;
    public String title;
    public String url;
    public String userChatId;
    public String userId;
    public String userTag;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof ConversationInfo))
            return false;

        ConversationInfo conversationInfo = (ConversationInfo) obj;
        // Two entries with the same userChatId but different titles are equal, and a null id
        // matches only the same instance.
        return userChatId != null && userChatId.equals(conversationInfo.userChatId)
                ;
    }

    @Override
    public int hashCode() {
        if(userChatId == null) {
            // All null ids hash to -1, which agrees with equals because such objects equal only
            // themselves.
            return -1;
        }
        return userChatId.hashCode();
    }

}
