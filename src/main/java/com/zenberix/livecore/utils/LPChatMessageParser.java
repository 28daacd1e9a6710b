/*
 * Classifies a chat message as text, emoji by key, emoji by name or image URL, and builds the data
 * model sent with a message. Lookups go through two maps filled by setExpressions. parseMessage
 * leaves its result in type, url and key, which the getters then read. Each parse overwrites the
 * last result, so a getter must be read before the next parseMessage or getDataFromContent call.
 */
package com.zenberix.livecore.utils;

import android.text.TextUtils;

import com.zenberix.livecore.models.LPExpressionModel;
import com.zenberix.livecore.models.LPMessageDataModel;

import java.util.HashMap;
import java.util.List;

/**
 * 解析聊天消息: "[key]" 是表情(按 key 或名称查表情), "[http...]" 是图片, 其余是文本.
 * 保存最近一次 parseMessage 的结果, 一个实例可以反复使用.
 */
public class LPChatMessageParser {
    public static final int MESSAGE_TYPE_TEXT = 0;// 普通文本消息
    public static final int MESSAGE_TYPE_EMOJI = 1;// 表情消息
    public static final int MESSAGE_TYPE_EMOJI_WITH_NAME = 2;// 表情加名字
    public static final int MESSAGE_TYPE_IMG = 3;// 图片链接

    private final HashMap<String, LPExpressionModel> expressionsByKey = new HashMap<>();
    /**
     * Holds both the name and the English name; when several expressions share a name, the last
     * one added wins.
     */
    private final HashMap<String, LPExpressionModel> expressionsByName = new HashMap<>();

    /**
     * Stays -1 until the first parse.
     */
    private int type = -1;
    private String url;
    private String key;

    public LPChatMessageParser(List<LPExpressionModel> expressions) {
        setExpressions(expressions);
    }

    /**
     * 追加可识别的表情; null 忽略
     */
    public void setExpressions(List<LPExpressionModel> expressions) {
        // Only adds or overwrites entries and never clears the maps; expressions without a key or
        // name are left out of that map.
        if (expressions == null) return;
        for (LPExpressionModel model : expressions) {
            if (model == null) continue;
            if (!TextUtils.isEmpty(model.key)) expressionsByKey.put(model.key, model);
            if (!TextUtils.isEmpty(model.name)) expressionsByName.put(model.name, model);
            if (!TextUtils.isEmpty(model.nameEn)) expressionsByName.put(model.nameEn, model);
        }
    }

    /**
     * @param message       消息内容
     * @param allowImageUrl 没有附带数据的消息, "[url]" 按图片处理
     */
    public void parseMessage(String message, boolean allowImageUrl) {
        type = MESSAGE_TYPE_TEXT;
        url = null;
        key = null;
        // A message that is null, shorter than two characters or not wrapped in brackets stays
        // text with a null url and key. "[]" passes this check, but its empty content matches no
        // map entry, so it also stays text.
        if (message == null || message.length() < 2 || !message.startsWith("[") || !message.endsWith("]")) {
            return;
        }
        String content = message.substring(1, message.length() - 1);
        // The key is looked up first, so a key wins over an expression whose name is the same
        // string.
        LPExpressionModel expression = expressionsByKey.get(content);
        if (expression != null) {
            type = MESSAGE_TYPE_EMOJI;
            key = expression.key;
            url = expression.url;
            return;
        }
        expression = expressionsByName.get(content);
        if (expression != null) {
            type = MESSAGE_TYPE_EMOJI_WITH_NAME;
            key = expression.key;
            url = expression.url;
            return;
        }
        if (allowImageUrl && (content.startsWith("http://") || content.startsWith("https://"))) {
            type = MESSAGE_TYPE_IMG;
            url = content;
        }
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    /**
     * An image url as the message text that sends it: "[url]".
     */
    public static String toImageMessage(String url) {
        return "[" + url + "]";
    }

    /**
     * The data sent with a message: an image message ("[url]") as "image" with its size, any other
     * content (an emoji's picture url) as "emoji" with its key.
     */
    public LPMessageDataModel getDataFromContent(String content, int width, int height, String key) {
        LPMessageDataModel data = new LPMessageDataModel();
        // Overwrites the parser's last result as a side effect.
        parseMessage(content, true);
        if (type == MESSAGE_TYPE_IMG) {
            data.type = "image";
            data.url = url;
            data.width = width;
            data.height = height;
        } else {
            data.type = "emoji";
            // Takes the whole content as the url and the key argument as given, not the key
            // parseMessage found.
            data.url = content;
            data.key = key;
        }
        return data;
    }
}
