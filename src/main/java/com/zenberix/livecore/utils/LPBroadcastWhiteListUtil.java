package com.zenberix.livecore.utils;

import com.zenberix.livecore.models.LPKVModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The broadcast keys the room hands on to the app (LiveRoom.getObservableOfBroadcast).
 */
public class LPBroadcastWhiteListUtil {

    private static final String[] KEYS = {"gsx_course_recommend"};

    public static List<LPKVModel> getList() {
        List<LPKVModel> list = new ArrayList<>();
        for (String key : KEYS) {
            list.add(new LPKVModel(key, ""));
        }
        return list;
    }
}
