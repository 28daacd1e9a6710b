/*
 * Classifies a chat message string by type and keeps the raw text for the getters, resetting all
 * fields on every parse. Only plain text is recognised: content not wrapped in square brackets
 * becomes MESSAGE_TYPE_TEXT. Any other content leaves the type at -1 and name, url and key at
 * null.
 */
package com.zenberix.pbvm.utils;

public class PBChatMsgParser {
    public static final int MESSAGE_TYPE_TEXT = 0;// 普通文本消息
    public static final int MESSAGE_TYPE_EMOJI = 1;// 表情消息
    public static final int MESSAGE_TYPE_EMOJI_WITH_NAME = 2;// 表情加名字
    public static final int MESSAGE_TYPE_IMG = 3;// 图片链接

    private int type = -1;// 记录该消息的类型-1无意义
    private String message;
    private String name;
    private String url;
    private String key;

    public void parseMessage(String sendContent) {
        // Fields are cleared before each parse, so one instance can be reused without stale values
        // from the previous message.
        this.message = sendContent;

        name = null;
        url = null;
        key = null;

        type = -1;
        analyzeMessage(sendContent);
    }

    private void analyzeMessage(String sendContent) {
      // For example, "hello" becomes TEXT, while "[smile]" keeps type -1. A null argument throws
      // NullPointerException here.
      if (!sendContent.startsWith("[") || !sendContent.endsWith("]")) {
          type = MESSAGE_TYPE_TEXT;
      }
    }

    public int getType() {
        return type;
    }


    public static void main(String[] args) {
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }
}
