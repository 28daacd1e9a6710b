package com.callaria.superclass.base.statistical;

import android.content.Context;

import com.callaria.superclass.base.utils.BuglyUtil;

import java.util.HashMap;

/**
 * 该类封装了上报hubble的方法，可以通过该类逐条添加数据，并提交结果
 */
public class UploadHubbleStatistical {
     private HashMap<String, String> hashMap ;

    /**
     * constructor private
     */
    private UploadHubbleStatistical() {
        hashMap = new HashMap<>(16);
    }

    /**
     * 获取一个 UploadHubbleStatistical 对象，用于统计
     * Get a UploadHubbleStatistical object for statistics
     *
     * @return UploadHubbleStatistical
     */
    public static UploadHubbleStatistical getInstance() {
        // Each call returns a new, unshared instance.
        return new UploadHubbleStatistical();
    }

    /**
     * 用于提交统计的内容
     *
     * @param eventID 事件id
     */
    public void commit(Context context , String eventID) {
        try {
                    // The map is not cleared, so a second commit sends the same data again.
                    // Failures are reported and swallowed.
                    HubbleStatisticsUtils.onEvent(context, eventID, hashMap);
        } catch (Exception e) {
            BuglyUtil.postError(e);
        }
    }

    /**
     * 保存临时数据
     *
     * @param key   属性名
     * @param value 属性值
     * @return 返回对象
     */
    public UploadHubbleStatistical put(String key, String value) {
        if (null == hashMap) {
            hashMap = new HashMap<>();
        }
        hashMap.put(key, value);
        return this;
    }
}
