/*
 * Turns JSON strings that hold arrays of arrays of content pieces into SuperStringHolder lists
 * using Gson. parserOptionsContent groups each inner array under an option letter. The letter is
 * the first character of the row's first text piece, and a following separator is stripped from
 * that piece. parserOptionsHolders flattens that grouping back into one ordered list.
 * parserQuizContent flattens quiz content and catches and logs any parse error instead of
 * throwing.
 */
package com.callaria.superclass.liveutils;

import android.text.TextUtils;

import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.live.model.SuperStringHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveExamParser {
    /**
     * @param content 选项数组；返回的 key 表示选项 如A ；value=> List<SuperStringHolder>
     */
    public static Map<String, List<SuperStringHolder>> parserOptionsContent(String content) {
        // The LinkedHashMap keeps options in input order. A row whose first piece is not a
        // non-empty text piece is stored under a null key, and a later row with the same letter
        // (or null key) replaces the earlier one.
        Map<String, List<SuperStringHolder>> optionsMap = new LinkedHashMap<>();
        if (TextUtils.isEmpty(content)) return optionsMap;
        Gson superStringHolderGson = new Gson();
        // There is no try block here, so malformed JSON, or a top-level value that is not an
        // array, throws to the caller, unlike in parserQuizContent.
        JsonElement jsonElement = new JsonParser().parse(content);
        JsonArray jsonArray = jsonElement.getAsJsonArray();
        for (JsonElement element : jsonArray) {
            JsonArray optionJsonArray = element.getAsJsonArray();
            String option = null;
            List<SuperStringHolder> holderList = new ArrayList<>();
            for (int i = 0; i < optionJsonArray.size(); i++) {
                SuperStringHolder holder = superStringHolderGson.fromJson(optionJsonArray.get(i), SuperStringHolder.class);
                if (i == 0) {//获取选项值和选项内容
                    if (holder != null && "text".equals(holder.textType) && !TextUtils.isEmpty(holder.content)) {
                        // Example: content "A.Beijing" gives option "A"; the remainder ".Beijing"
                        // is trimmed, loses its leading dot and becomes "Beijing".
                        option = holder.content.substring(0, 1);
                        String str = holder.content.substring(1);
                        str = str.trim();
                        // Only one leading full-width dot, ASCII dot or enumeration comma is
                        // dropped, and the remainder is not trimmed again.
                        if (!TextUtils.isEmpty(str) && ("．".equals(str.substring(0, 1)) || ".".equals(str.substring(0, 1)) || "、".equals(str.substring(0, 1)))){
                            str = str.substring(1);
                        }
                        //替换第一个数据
                        holder.content = str;
                    }
                }
                // Every piece is added whether or not it was rewritten, so the list keeps one
                // entry per element of the inner array.
                holderList.add(holder);
            }
            optionsMap.put(option, holderList);
        }
        return optionsMap;
    }

    /**
     * @param content = [[{"content":"香港特别行政区第一任行政长官是哪一年产生的？","textType":"text"}]]
     * @return List<SuperStringHolder>
     */
    public static List<SuperStringHolder> parserQuizContent(String content) {
        List<SuperStringHolder> holders = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(content)) {//[[{"content":"香港特别行政区第一任行政长官是哪一年产生的？","textType":"text"}]]
                Gson superStringHolderGson = new Gson();
                JsonElement jsonElement = new JsonParser().parse(content);
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                if (jsonArray == null) return holders;
                for (JsonElement element : jsonArray) {
                    // Nested arrays are flattened in order, and a bare object at the top level is
                    // read as one holder, so both [[{...}]] and [{...}] are accepted.
                    if (element != null && element.isJsonArray()) {
                        for (JsonElement item : element.getAsJsonArray()) {
                            holders.add(superStringHolderGson.fromJson(item, SuperStringHolder.class));
                        }
                    } else {
                        holders.add(superStringHolderGson.fromJson(element, SuperStringHolder.class));
                    }
                }
            }
        } catch (Exception e) {
            // On any failure the error is logged and the holders collected before it are still
            // returned.
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return holders;
    }

    /**
     * content = [[{"content":"abcasdsa sadsad asda","textType":"text"},{"content":"<图片地址>","textType":"image"}]]
     */
    public static List<SuperStringHolder> parserOptionsHolders(String content) {
        List<SuperStringHolder> holders = new ArrayList<>();
        // This inherits parserOptionsContent's behaviour: empty content gives an empty list and
        // malformed JSON throws.
        Map<String, List<SuperStringHolder>> map = parserOptionsContent(content);
        // LinkedHashMap keeps the values in the order the options appear in the content.
        Collection<List<SuperStringHolder>> values = map.values();
        if (values.size() > 0) {
            for (List<SuperStringHolder> item : values) {
                holders.addAll(item);
            }
        }
        return holders;
    }

}
