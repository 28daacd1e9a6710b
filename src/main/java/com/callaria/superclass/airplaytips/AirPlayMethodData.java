package com.callaria.superclass.airplaytips;

import android.text.TextUtils;

import java.util.List;

public class AirPlayMethodData {

    private static final String OTHER_DEVICE = "other";

    private String deviceType;

    private List<MethodItem> guideList;

    public String getDeviceType() {
        return deviceType;
    }

    public List<MethodItem> getGuideList() {
        return guideList;
    }

    public boolean guideEmpty() {
        // A null or empty guideList counts as empty, so the empty state shows instead of a container with no rows.
        return TextUtils.isEmpty(deviceType) || OTHER_DEVICE.equals(deviceType) || guideList == null || guideList.isEmpty();
    }

    public static class MethodItem {
        private String title;

        private String content;

        private List<String> imageList;

        public String getContent() {
            return content;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getTitle() {
            return title;
        }
    }
}
