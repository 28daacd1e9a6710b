/*
 * Converts one version of a question's stored submissions into ExerciseAndCommentData entries, and
 * finds or counts entries in such lists by their submit_item.type.
 */
package com.callaria.superclass.homework.common.utils;

import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TempListUtils {
    /**
     * Returns an empty list when submitList is null or no item has the given version.
     * getVersion().intValue() throws if an item's version is null.
     */
    public static List<ExerciseResultData.ExerciseAndCommentData> getHalfSubmitDataList(List<QuestionItem> submitList, int version, String questionId) {
        List<ExerciseResultData.ExerciseAndCommentData> result = new ArrayList<>();
        for (int i = 0; i < (submitList == null ? 0 : submitList.size()); i++) {
            if (version == submitList.get(i).getVersion().intValue()) {
                List<SubmitItem> list = submitList.get(i).getSubmitItemList();
                for (int j = 0; j < (list == null ? 0 : list.size()); j++) {
                    ExerciseResultData.ExerciseAndCommentData bean = new ExerciseResultData.ExerciseAndCommentData();
                    bean.version = 0;
                    SubmitItem item = list.get(j);
                    // Items of type 5 or 6 are skipped; the bean built just before is discarded.
                    if (item.getType() == 5 || item.getType() == 6) {
                        continue;
                    }
                    Gson gson = new Gson();
                    // A JSON round trip copies SubmitItem fields onto CustomData by matching JSON
                    // names. Fields with no counterpart are dropped.
                    ExerciseResultData.CustomData customData =
                            gson.fromJson(gson.toJson(item), ExerciseResultData.CustomData.class);
                    customData.isLocalSource = false;
                    // Each entry gets a fresh random five-character tag and the fixed status 10,
                    // overriding whatever the copy produced.
                    customData.commentTag = StringUtils.getRandomString(5);
                    customData.status = 10;
                    customData.questionId = questionId;

                    bean.submit_item = customData;
                    result.add(bean);
                }
                // Stops at the first item with a matching version, so later items with the same
                // version are ignored.
                break;
            }
        }
        return result;
    }


    /**
     * Returns the first entry whose submit_item.type is 1, or null. A null list or a null
     * submit_item throws.
     */
    public static ExerciseResultData.ExerciseAndCommentData getTempListPic(List<ExerciseResultData.ExerciseAndCommentData> clientList) {
        for (int i = 0; i < clientList.size(); i++) {
            if (1 == (clientList.get(i).submit_item.type))
                return clientList.get(i);
        }
        return null;
    }

    /**
     * Counts entries of type 1; for types [1,3,1] it returns 2, and getTempListTextSize below
     * returns 1 for type 3.
     */
    public static int getTempListPicSize(List<ExerciseResultData.ExerciseAndCommentData> clientList) {
        int size = 0;
        for (int i = 0; i < clientList.size(); i++) {
            if (1 == (clientList.get(i).submit_item.type)) {
                size++;
            }
        }
        return size;
    }

    public static int getTempListTextSize(List<ExerciseResultData.ExerciseAndCommentData> clientList) {
        int size = 0;
        for (int i = 0; i < clientList.size(); i++) {
            if (3 == (clientList.get(i).submit_item.type)) {
                size++;
            }
        }
        return size;
    }


}
