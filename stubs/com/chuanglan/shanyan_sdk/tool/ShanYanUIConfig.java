// Stand-in for the ShanYan SDK's auth-page look (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig), which
// no registry serves. Written from the app's calls only: the builder keeps each value it is given.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the builder's values and nothing more: no auth page is laid out from them, since
 * OneKeyLoginManager in these stubs never opens one.
 */
public class ShanYanUIConfig {
    private final Map<String, Object> values;

    private ShanYanUIConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    /** The value a builder setter stored under its own name without "set", e.g. "LogBtnText". */
    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) { return put("StatusBarHidden", hidden); }
        public Builder setAuthNavHidden(boolean hidden) { return put("AuthNavHidden", hidden); }
        public Builder setLogoHidden(boolean hidden) { return put("LogoHidden", hidden); }
        public Builder setSloganHidden(boolean hidden) { return put("SloganHidden", hidden); }
        public Builder setSloganOffsetBottomY(int y) { return put("SloganOffsetBottomY", y); }
        public Builder setSloganTextSize(int size) { return put("SloganTextSize", size); }
        public Builder setSloganTextColor(int color) { return put("SloganTextColor", color); }
        public Builder setNumberColor(int color) { return put("NumberColor", color); }
        public Builder setNumberSize(int size) { return put("NumberSize", size); }
        public Builder setNumberBold(boolean bold) { return put("NumberBold", bold); }
        public Builder setNumFieldOffsetBottomY(int y) { return put("NumFieldOffsetBottomY", y); }
        public Builder setLogBtnText(String text) { return put("LogBtnText", text); }
        public Builder setLogBtnTextSize(int size) { return put("LogBtnTextSize", size); }
        public Builder setLogBtnImgPath(Drawable drawable) { return put("LogBtnImgPath", drawable); }
        public Builder setLogBtnTextColor(int color) { return put("LogBtnTextColor", color); }
        public Builder setAppPrivacyOne(String name, String url) { return put("AppPrivacyOne", new String[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("AppPrivacyTwo", new String[]{name, url}); }
        public Builder setAppPrivacyThree(String name, String url) { return put("AppPrivacyThree", new String[]{name, url}); }
        public Builder setPrivacySmhHidden(boolean hidden) { return put("PrivacySmhHidden", hidden); }
        public Builder setPrivacyState(boolean checked) { return put("PrivacyState", checked); }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("AppPrivacyColor", new int[]{baseColor, linkColor}); }
        public Builder setPrivacyText(String t1, String t2, String t3, String t4, String t5) {
            return put("PrivacyText", new String[]{t1, t2, t3, t4, t5});
        }
        public Builder setPrivacyTextSize(int size) { return put("PrivacyTextSize", size); }
        public Builder setUncheckedImgPath(Drawable drawable) { return put("UncheckedImgPath", drawable); }
        public Builder setCheckedImgPath(Drawable drawable) { return put("CheckedImgPath", drawable); }

        /** Adds a view of the app's own to the auth page; the click callback may be null. */
        public Builder addCustomView(android.view.View view, boolean finishOnClick, boolean onNavBar,
                                     ShanYanCustomInterface listener) {
            java.util.List<Object[]> views = (java.util.List<Object[]>) values.get("CustomViews");
            if (views == null) {
                views = new java.util.ArrayList<>();
                values.put("CustomViews", views);
            }
            views.add(new Object[]{view, finishOnClick, onNavBar, listener});
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(values);
        }
    }
}
