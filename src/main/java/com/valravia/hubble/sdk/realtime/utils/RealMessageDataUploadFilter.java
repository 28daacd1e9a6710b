/*
 * Prepares a batch for real-time upload. It strips the configured keys from each message's
 * custom-parameter JSON in place, then sums the length of each message's aesString(false) and
 * compares the total with maxRequestSize × 1024. Without a config it neither filters nor reports
 * oversize.
 */
package com.valravia.hubble.sdk.realtime.utils;

import com.valravia.hubble.sdk.realtime.RealTimeMessage;
import com.valravia.hubble.sdk.realtime.config.RealTimeConfigGetter;
import com.valravia.hubble.sdk.realtime.log.RealTimeLogger;
import com.valravia.hubble.sdk.realtime.model.RealTimeConfigModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealMessageDataUploadFilter {

    public static boolean checkMessageIsOverSize(List<RealTimeMessage> messagesList) throws Exception {
        RealTimeConfigModel config = RealTimeConfigGetter.getInstance().getRealTimeConfigModel();
        if (config == null) {
            RealTimeLogger.log("sendRealTimeEventData-> 实时上报配置未获取到");
            return false;
        }
        // Runs before measuring, so the size reflects the stripped parameters, and the callers'
        // message objects stay modified.
        excludeField(messagesList, config.getExcludeField());
        int length = 0;
        for (int i = messagesList.size() - 1; i >= 0; i--) {
            RealTimeMessage message = messagesList.get(i);
            if (message != null) {
                // Adds String lengths, that is UTF-16 character counts; null messages add nothing.
                length += message.aesString(false).length();
            }
        }
        //判断上报大小
        boolean isOverSize = length > config.getMaxRequestSize() * 1024;
        RealTimeLogger.log("sendRealTimeEventData-> 本次上报数据大小 " + length + " 字节，大小限制 "
                + (config.getMaxRequestSize() * 1024) + " 字节，超过后将移除自定义参数后上报，isOverSize=" + isOverSize);
        return isOverSize;
    }

    private static void excludeField(List<RealTimeMessage> messagesList, String[] excludeField) {
        try {
            // Returns early on empty input so no messages are changed.
            if (messagesList == null || messagesList.isEmpty()) {
                return;
            }
            if (excludeField == null || excludeField.length == 0) {
                return;
            }
            for (RealTimeMessage message : messagesList) {
                if (message == null || message.getMCustomParam() == null) {
                    continue;
                }
                String mCustomParam = message.getMCustomParam();
                JSONObject object;
                try {
                    // A parameter string that is not a JSON object is left unchanged, and the loop
                    // moves to the next message.
                    object = new JSONObject(mCustomParam);
                } catch (JSONException e) {
                    RealTimeLogger.log("excludeField-> JSON 转 JSONObject 异常：" + e.getMessage());
                    continue;
                }
                for (String field : excludeField) {
                    if (field == null) {
                        continue;
                    }
                    if (object.has(field)) {
                        object.remove(field);
                    }
                }
                // Rewritten even when no key was removed, so the key order and spacing may differ
                // from the input.
                message.setMCustomParam(object.toString());
                RealTimeLogger.log("excludeField-> 过滤字段后 mCustomParam：" + object.toString());
            }
        } catch (Exception e) {
            // An unexpected error ends filtering for the remaining messages; messages already
            // processed keep their stripped parameters.
            RealTimeLogger.log("excludeField-> 过滤字段异常：" + e.getMessage());
        }
    }
}
