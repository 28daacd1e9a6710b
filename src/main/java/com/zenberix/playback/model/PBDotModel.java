/*
 * Timeline dot model that Gson reads from keys such as title, second, type and labels, with extra
 * client-side fields marked as not serialized plus originTitle. It serves IDotModel with content
 * and labels that are never null. deepCopy builds a new instance by assigning each field in turn.
 */
package com.zenberix.playback.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valravia.android.zenberix.common.discuss.dot.adapter.IDotModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PBDotModel implements Serializable, IDotModel {

    /**
     * Known values of the type field; they are strings because type is parsed as a String.
     */
    public static final String TYPE_ANSWER_CARD = "110";
    public static final String TYPE_INTERACTIVE_CARD = "111";
    public static final String TYPE_INTERACTIVE = "101";
    public static final String TYPE_PRECLASS_QUIZ = "107";
    public static final String TYPE_RED_PACKET = "105";
    public static final String TYPE_SURVEY = "104";
    public static final String TYPE_VOICE_QUIZ = "109";

    @SerializedName("title")
    public String title;
    @SerializedName("second")
    public int second;
    @SerializedName("type")
    public String type;
    @SerializedName("titleType")
    public String titleType;
    /**
     * Kept as raw JSON and turned into strings on each getLabels call.
     */
    @SerializedName("labels")
    public JsonArray labels;
    @SerializedName("content")
    public String content;
    @SerializedName("dis")
    public long dis;
    @Expose(serialize = false)
    public boolean isHide;
    @Nullable
    public String originTitle;

    @Expose(serialize = false)
    public String image;
    @Expose(serialize = false)
    public JsonObject message;
    @Expose(serialize = false)
    public String snapshotPrefix;
    @Expose(serialize = false)
    public Long id;
    @Expose(serialize = false)
    public String dotType;
    @Expose(serialize = false)
    public float startPosition;
    @Expose(serialize = false)
    public float endPosition;
    @Expose(serialize = false)
    public int pointIndex;

    @NonNull
    @Override
    public String getContent() {
        // A null content becomes the empty string, so callers never receive null.
        return content == null ? "" : content;
    }

    @NonNull
    @Override
    public List<String> getLabels() {
        // Parses labels afresh on each call, e.g. ["a","b"] gives [a, b]; a null result, as for
        // missing labels, and any parse failure, such as a nested object element, both give an
        // empty list.
        try {
            List<String> result = new Gson().fromJson(labels, new TypeToken<List<String>>() {
            }.getType());
            return result == null ? new ArrayList<>() : result;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    public int getSecond() {
        return second;
    }

    /**
     * 深度复制当前对象包含的字段
     * 如有新增字段 重写此方法
     */
    @NonNull
    @Override
    public IDotModel deepCopy() {
        // Fields are copied one by one, so a new field must be added here or copies lose it;
        // labels and message are the same JsonArray and JsonObject instances as in the original.
        PBDotModel copyItem = new PBDotModel();
        copyItem.title = title;
        copyItem.second = second;
        copyItem.type = type;
        copyItem.titleType = titleType;
        copyItem.labels = labels;
        copyItem.content = content;
        copyItem.dis = dis;
        copyItem.isHide = isHide;
        copyItem.image = image;
        copyItem.message = message;
        copyItem.snapshotPrefix = snapshotPrefix;
        copyItem.id = id;
        copyItem.dotType = dotType;
        copyItem.startPosition = startPosition;
        copyItem.endPosition = endPosition;
        copyItem.pointIndex = pointIndex;
        copyItem.originTitle = originTitle;
        return copyItem;
    }
}
