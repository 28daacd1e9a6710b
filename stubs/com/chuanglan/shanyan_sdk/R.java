// Stand-in for the ids of the ShanYan SDK's auth-page layout (com.chuanglan.shanyan_sdk.R), which no
// registry serves. The stand-in has no auth page, so these ids name no view in the app.
package com.chuanglan.shanyan_sdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int shanyan_view_bt_one_key_login = 0x7e010001;
        public static final int shanyan_view_identify_tv = 0x7e010002;
        public static final int shanyan_view_login_boby = 0x7e010003;
        public static final int shanyan_view_privacy_checkbox = 0x7e010004;
        public static final int shanyan_view_privacy_checkbox_rootlayout = 0x7e010005;
        public static final int shanyan_view_privacy_include = 0x7e010006;
        public static final int shanyan_view_privacy_text = 0x7e010007;
        public static final int shanyan_view_tv_per_code = 0x7e010008;
    }
}
