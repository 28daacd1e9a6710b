/*
 * Filters message_send chat signals by sender type and group and keeps them in two lists: every
 * accepted message, and those from teacher or assistant only. doSelector reads the sender's group,
 * app_group_id and type from "from". Types 1 and 2 are kept regardless of group; other senders are
 * kept only when their group matches the configured one. setTaOnly chooses which list slice and
 * sliceWithCount read, and setGroupId affects only messages processed afterwards.
 */
package com.zenberix.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MessageSignalSelector implements SignalSelector {
    private static final String LP_CHAT_SERVER_MESSAGE_SEND = "message_send";

    private List<Signal> mMessageSignals = new ArrayList<>();

    //老师和助教发言才会保存在此数组中
    private List<Signal> mTeacherAndAssistantMessageSignals = new ArrayList<>();

    private JsonObject from;
    /**
     * Sender type of the message doSelector is currently handling; every call overwrites it.
     */
    private int type;
    //group_info里group的id
    private int groupId;
    //messgae_send  from里面msg用的group_info
    private int msgGroupId;
    //group_info
    private String appGroupId;
    /**
     * Sender's app_group_id for the current message, with a missing or empty value turned into
     * "0".
     */
    private String msgAppGroupId;
    //仅包括老师、助教的消息标志
    private boolean taOnly = false;

    public MessageSignalSelector(int groupId, String appGroupId) {
        this.groupId = groupId;
        this.appGroupId = appGroupId;
    }

    @Override
    public void clear() {
        mMessageSignals.clear();
        mTeacherAndAssistantMessageSignals.clear();
    }

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        // Without a "from" object nothing is parsed and false is returned.
        if (!LP_CHAT_SERVER_MESSAGE_SEND.equals(type) || jsonObject == null || jsonObject.getAsJsonObject("from") == null) {
            return false;
        }

        JsonObject from = jsonObject.getAsJsonObject("from");
        if (from == null) {
            return false;
        }
        try {
            // A missing or non-numeric group becomes -1, which the group filter below accepts for
            // any configured group.
            msgGroupId = from.get("group").getAsInt();
        } catch (Exception e) {
            msgGroupId = -1;
        }

        try {
            msgAppGroupId = from.get("app_group_id").getAsString();
            if (msgAppGroupId.equals("")) {
                msgAppGroupId = "0";
            }
        } catch (Exception e) {
            msgAppGroupId = "0";
        }


        try {
            // An unreadable sender type rejects the message, unlike group and app_group_id, which
            // fall back to defaults.
            this.type = jsonObject.getAsJsonObject("from").get("type").getAsInt();
        } catch (Exception e) {
            this.type = -1;
            e.printStackTrace();
            return false;
        }
        // 用户类型 1、2 为老师、助教
        if (this.type == 1 || this.type == 2) {
            Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, type);
            // A message carrying a top-level "key" is never stored and returns false.
            if (jsonObject.get("key") != null) {
                return false;
            }
            mMessageSignals.add(signal);
            mTeacherAndAssistantMessageSignals.add(signal);
        } else {
            //有 group_info 时只保留同一 app_group_id 的消息，
            //没有 group_info 时只保留 app_group_id 为 "0" 且 group 匹配的消息
            if (null != appGroupId) {
                // With an app group configured, only an exact app_group_id match counts; the
                // numeric group is ignored.
                if (msgAppGroupId.equals(appGroupId)) {
                    Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, type);
                    if (jsonObject.get("key") != null) {
                        return false;
                    }
                    mMessageSignals.add(signal);
                    if (this.type == 1 || this.type == 2) {
                        mTeacherAndAssistantMessageSignals.add(signal);
                    }
                }
            } else {
                // Example: configured groupId 3 accepts group 3, 0 or -1 and rejects group 5;
                // configured groupId 0 accepts any group, as long as app_group_id is "0".
                if ((msgGroupId == groupId || msgGroupId == 0 || msgGroupId < 0 || groupId == 0) && msgAppGroupId.equals("0")) {
                    Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, type);
                    if (jsonObject.get("key") != null) {
                        return false;
                    }
                    mMessageSignals.add(signal);
                    if (this.type == 1 || this.type == 2) {
                        mTeacherAndAssistantMessageSignals.add(signal);
                    }
                }
            }
        }
        // True is also returned when a non-teacher message fails the group filter and nothing was
        // stored.
        return true;
    }

    public void setGroupId(int id, String appGroupId) {
        this.groupId = id;
        this.appGroupId = appGroupId;
    }

    public void setTaOnly(boolean taOnly) {
        this.taOnly = taOnly;
    }

    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        List<Signal> temp_chats;
        if (taOnly) {
            temp_chats = mTeacherAndAssistantMessageSignals;
        } else {
            temp_chats = mMessageSignals;
        }
        int beginIndex = SignalUtil.searchSignal(temp_chats, beginOffset, false);
        int endIndex = SignalUtil.searchSignal(temp_chats, endOffset, false);
        return SignalUtil.subList(temp_chats, beginIndex, endIndex);
    }

    /**
     * Takes up to count signals leading up to the position found for beginOffset. Example:
     * position 10 and count 4 gives the range 6 to 10; position 2 clamps the start to 0.
     */
    public List<? extends Signal> sliceWithCount(int beginOffset, int count) {
        List<Signal> temp_chats;
        if (taOnly) {
            temp_chats = mTeacherAndAssistantMessageSignals;
        } else {
            temp_chats = mMessageSignals;
        }
        int beginIndex = SignalUtil.searchSignal(temp_chats, beginOffset, false);
        int endIndex = beginIndex;
        if (beginIndex < count) {
            beginIndex = 0;
        } else {

            beginIndex = beginIndex - count;
        }
        return SignalUtil.subList(temp_chats, beginIndex, endIndex);
    }
}
