/*
 * Turns a JSON string into a typed message. CustomMessageParser.parseMessage reads message_type,
 * sets the matching Type, and fills only the fields that type uses through private helpers. Apart
 * from setType there are no setters, so within this class the other fields are written only by the
 * nested parser, which reaches them directly. Callers switch on getType and read the matching
 * getters, and fields that type does not use stay null, false or zero. ButtonData is built the
 * same way from each entry of a button array.
 */
package com.callaria.superclass.user.model;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制的和自己定义的消息体
 */
public class CustomMessageHolder extends BaseMessageHolder {

    private static final String TAG = "CustomMessageHolder";

    /**
     * Public codes for the five notice kinds, each of which also reads title, content and button.
     */
    public static final int TYPE_HOMEWORK_MESSAGE = 100;
    public static final int TYPE_EXPRESS_MESSAGE = 200;
    public static final int TYPE_LESSON_MESSAGE = 300;
    public static final int TYPE_PREFERENTIAL_MESSAGE = 400;
    public static final int TYPE_OTHER_MESSAGE = 500;

    // 加入房间id
    private static final int TYPE_JOIN_ROOM = 1;
    // 离开房间id
    private static final int TYPE_LEFT_ROOM = 2;
    // 直播课堂问答 TYPE
    private static final int TYPE_LIVE_QUESTION = 1100;
    // 自定义消息TYPE
    private static final int TYPE_CUSTOM_CONTENT = 1000;
    // 禁言通知TYPE
    private static final int TYPE_FORBID_SPEAK = 1001;

    // 红包消息包
    private static final int TYPE_SEND_RED_PACKAGE = 150;
    private static final int TYPE_CLOSE_RED_PACKAGE = 151;
    private static final int TYPE_PRAISE_STUDENT = 160;


    /**
     * INVALID marks empty input, malformed JSON, or a message_type with no matching code, and each
     * other constant is set by exactly one switch case in parseMessage.
     */
    public enum Type {
        INVALID,
        JOINROOM,
        LEFTROOM,
        LIVEQUESTION,
        CUSTOMCONTENT,
        FORBIDSPEAK,
        SEND_RED_PACKAGE,
        CLOSE_RED_PACKAGE,
        PRAISE_STUDENT,
        EXPRESS_MESSAGE,
        LESSON_MESSAGE,
        PREFERENTIAL_MESSAGE,
        HOMEWORK_MESSAGE,
        OTHER_MESSAGE,
    }

    // 保存类型
    private Type type;
    /**
     * Set from sender.id for JOINROOM and from the top-level chat_id for LEFTROOM, and left null
     * for all other types.
     */
    private String senderId;
    private String senderNickName;
    /**
     * Title and content are read only for the five notice types, through
     * parseMessageTitleAndContent.
     */
    private String content;
    private String title;
    /**
     * Filled only for SEND_RED_PACKAGE, from coin_bonus_id.
     */
    private String coinBonusId;
    // 是否禁言
    private boolean speakStatus;

    // 表扬获得的金币
    private int gainCoin;

    public Type getType() {
        return type;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getCoinBonusId() {
        return coinBonusId;
    }

    public boolean isSpeakStatus() {
        return speakStatus;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * True for exactly the five types that carry title, content and button, and false for null.
     */
    public static boolean isLessonOrExpressOrAllFiveType(Type mtype) {
        return mtype == Type.EXPRESS_MESSAGE || mtype == Type.LESSON_MESSAGE || mtype == Type.HOMEWORK_MESSAGE || mtype == Type.PREFERENTIAL_MESSAGE || mtype == Type.OTHER_MESSAGE;
    }

    public String getContent() {
        return content;
    }

    /**
     * Non-null only for LIVEQUESTION, where it may be empty but holds no null entries.
     */
    public List<QuestionInfo> getQuestionInfos() {
        return questionInfos;
    }

    /*****************问答********************/
    private List<QuestionInfo> questionInfos;


    /*****************自定义消息********************/

    private MessageContent messageContent;

    /**
     * Non-null only for CUSTOMCONTENT, and its fields keep their defaults when message_content is
     * absent.
     */
    public MessageContent getMessageContent() {
        return messageContent;
    }

    public String getTitle() {
        return title;
    }

    public int getGainCoin() {
        return gainCoin;
    }

    /**
     * Null unless the message is PRAISE_STUDENT and has a student object.
     */
    public PraiseContent getPraiseContent() {
        return praiseContent;
    }

    private PraiseContent praiseContent;

    private List<ButtonData> button;

    /**
     * A non-null list for the five notice types, and null for every other type.
     */
    public List<ButtonData> getButton() {
        return button;
    }

    public static final class CustomMessageParser {

        /**
         * Never returns null. For example, {"message_type":200,"title":"T"} becomes
         * EXPRESS_MESSAGE with title "T", content "" (optString gives an empty string for a
         * missing key) and an empty button list.
         */
        public static CustomMessageHolder parseMessage(String message) {
            CustomMessageHolder messageHolder = new CustomMessageHolder();
            // Set before any parsing, so empty input and every failed parse return a holder typed
            // INVALID with nothing else set.
            messageHolder.setType(Type.INVALID);
            if (TextUtils.isEmpty(message)) {
                return messageHolder;
            }

            try {
                // Only this constructor can throw JSONException here, because the opt readers
                // below return defaults instead of throwing.
                JSONObject jsonObject = new JSONObject(message);
                // A missing or non-numeric message_type reads as 0, which matches no case and
                // leaves the type INVALID.
                int type = jsonObject.optInt("message_type");

                switch (type) {
                    case TYPE_JOIN_ROOM:{
                        messageHolder.setType(Type.JOINROOM);
                        parseSender(messageHolder, jsonObject);
                        // Only JOINROOM keeps the raw JSON string as message data.
                        messageHolder.setMessageData(message);
                        break;
                    }

                    case TYPE_LEFT_ROOM: {
                        messageHolder.setType(Type.LEFTROOM);
                        // LEFTROOM takes the id from top-level chat_id rather than from a sender
                        // object, and sets no nickname.
                        messageHolder.senderId = jsonObject.optString("chat_id");
                        break;
                    }

                    case TYPE_LIVE_QUESTION: {
                        messageHolder.setType(Type.LIVEQUESTION);
                        messageHolder.questionInfos = parseQuestions(jsonObject);
                        break;
                    }

                    case TYPE_CUSTOM_CONTENT: {
                        messageHolder.setType(Type.CUSTOMCONTENT);
                        messageHolder.messageContent = parseMessageContent(jsonObject);
                        break;
                    }

                    case TYPE_FORBID_SPEAK: {
                        messageHolder.setType(Type.FORBIDSPEAK);
                        // A missing speak_status reads as false.
                        messageHolder.speakStatus = jsonObject.optBoolean("speak_status");
                        break;
                    }

                    case TYPE_SEND_RED_PACKAGE: {
                        messageHolder.setType(Type.SEND_RED_PACKAGE);
                        messageHolder.coinBonusId = jsonObject.optString("coin_bonus_id");
                        break;
                    }

                    case TYPE_CLOSE_RED_PACKAGE: {
                        messageHolder.setType(Type.CLOSE_RED_PACKAGE);
                        break;
                    }

                    case TYPE_PRAISE_STUDENT: {
                        messageHolder.setType(Type.PRAISE_STUDENT);
                        parsePraiseContent(messageHolder, jsonObject);
                        break;
                    }

                    case TYPE_EXPRESS_MESSAGE: {
                        messageHolder.setType(Type.EXPRESS_MESSAGE);
                        parseMessageTitleAndContent(messageHolder, jsonObject);
                        messageHolder.button = parseButton(jsonObject);
                        break;
                    }
                    case TYPE_LESSON_MESSAGE: {
                        messageHolder.setType(Type.LESSON_MESSAGE);
                        parseMessageTitleAndContent(messageHolder, jsonObject);
                        messageHolder.button = parseButton(jsonObject);
                        break;
                    }
                    case TYPE_HOMEWORK_MESSAGE: {
                        messageHolder.setType(Type.HOMEWORK_MESSAGE);
                        parseMessageTitleAndContent(messageHolder, jsonObject);
                        messageHolder.button = parseButton(jsonObject);
                        break;
                    }
                    case TYPE_PREFERENTIAL_MESSAGE: {
                        messageHolder.setType(Type.PREFERENTIAL_MESSAGE);
                        parseMessageTitleAndContent(messageHolder, jsonObject);
                        messageHolder.button = parseButton(jsonObject);
                        break;
                    }
                    case TYPE_OTHER_MESSAGE: {
                        messageHolder.setType(Type.OTHER_MESSAGE);
                        parseMessageTitleAndContent(messageHolder, jsonObject);
                        messageHolder.button = parseButton(jsonObject);
                        break;
                    }
                }

            } catch (JSONException e) {
                // On a parse error the holder keeps the INVALID type set at the start and is still
                // returned.
                e.printStackTrace();
                Log.e(TAG, "parse json error");
            }

            return messageHolder;
        }

        private static void parseMessageTitleAndContent(CustomMessageHolder messageHolder, JSONObject jsonObject) {
            messageHolder.title = jsonObject.optString("title");
            messageHolder.content = jsonObject.optString("content");
        }

        /**
         * Always returns a MessageContent, and without a message_content object its title and
         * description stay null and create_time stays 0.
         */
        private static MessageContent parseMessageContent(JSONObject jsonObject) {
            JSONObject messageContentJsonObject = jsonObject.optJSONObject("message_content");

            MessageContent messageContent = new MessageContent();
            if (messageContentJsonObject != null) {
                messageContent.title = messageContentJsonObject.optString("title");
                messageContent.description = messageContentJsonObject.optString("description");
                messageContent.create_time = messageContentJsonObject.optLong("create_time");
            }

            return messageContent;
        }

        /**
         * Returns an empty list when questions is absent or empty. Entries that are not objects,
         * or that parseQuestionInfo rejects, are dropped, so the list may be shorter than the
         * array.
         */
        private static List<QuestionInfo> parseQuestions(JSONObject jsonObject) {
            JSONArray questionArray = jsonObject.optJSONArray("questions");
            List<QuestionInfo> questions = new ArrayList<>();
            if (questionArray != null && questionArray.length() > 0) {
                for (int i = 0; i < questionArray.length(); ++i) {
                    QuestionInfo questionInfo = QuestionInfo.parseQuestionInfo(questionArray.optJSONObject(i));
                    if (questionInfo != null) {
                        questions.add(questionInfo);
                    }
                }
            }
            return questions;

        }

        private static void parseSender(CustomMessageHolder messageHolder, JSONObject jsonObject) {
            // Without a sender object, both id and nickname stay null.
            JSONObject senderJsonObject = jsonObject.optJSONObject("sender");
            if (senderJsonObject != null) {
                messageHolder.senderId = senderJsonObject.optString("id");
                messageHolder.senderNickName = senderJsonObject.optString("name");
            }
        }

        private static void parsePraiseContent(CustomMessageHolder messageHolder, JSONObject jsonObject) {
            JSONObject praiseObject = jsonObject.optJSONObject("student");
            // gain_coin is read from the top level even when student is missing, and defaults to
            // 0.
            messageHolder.gainCoin = jsonObject.optInt("gain_coin");

            if (praiseObject != null) {
                messageHolder.praiseContent = new PraiseContent();
                messageHolder.praiseContent.id = praiseObject.optString("id");
                messageHolder.praiseContent.name = praiseObject.optString("name");
                messageHolder.praiseContent.icon = praiseObject.optString("icon");
            }
        }

        /**
         * Works like parseQuestions: it never returns null and skips null results from
         * parseButtonData.
         */
        private static List<ButtonData> parseButton(JSONObject jsonObject) {
            JSONArray buttonArray = jsonObject.optJSONArray("button");
            List<ButtonData> buttons = new ArrayList<>();
            if (buttonArray != null && buttonArray.length() > 0) {
                for (int i = 0; i < buttonArray.length(); ++i) {
                    ButtonData buttonData = ButtonData.parseButtonData(buttonArray.optJSONObject(i));
                    if (buttonData != null) {
                        buttons.add(buttonData);
                    }
                }
            }
            return buttons;
        }

    }

    public static class ButtonData {

        public String name;
        public String addr;
        public String report;

        /**
         * Returns null only for null input, which covers array entries that are not objects, and
         * missing keys become empty strings.
         */
        public static ButtonData parseButtonData(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            ButtonData buttonData = new ButtonData();
            buttonData.name = jsonObject.optString("name");
            buttonData.addr = jsonObject.optString("addr");
            buttonData.report = jsonObject.optString("report");
            return buttonData;
        }

    }

}
