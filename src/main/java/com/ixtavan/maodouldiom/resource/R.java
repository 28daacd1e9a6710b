package com.ixtavan.maodouldiom.resource;

public final class R {
    private R() {}
    public static final class mipmap {
        private mipmap() {}
        public static final int dialog_header_self_upgrade = 0x7f10007f;
    }


    public static final class drawable {
        private drawable() {}
        public static final int app_upgrade_download_bg = 0x7f0800e0;
        public static final int app_upgrade_progressbar_bg = 0x7f0800e1;
        public static final int app_upgrade_top_bg = 0x7f0800e2;
        public static final int common_dialog_confirm = 0x7f0801ad;
        public static final int shape_bg_exit_dialog_confirm_new = 0x7f080501;
        public static final int shape_ffffff_26 = 0x7f080507;
    }


    public static final class id {
        private id() {}
        public static final int cancelBtn = 0x7f0a0126;
        public static final int confirmBtn = 0x7f0a0187;
        public static final int confirmLayout = 0x7f0a0188;
        public static final int dialog_bottom_container = 0x7f0a0209;
        public static final int dialog_button_container = 0x7f0a020e;
        public static final int dialog_content_container = 0x7f0a0211;
        public static final int dialog_header_container = 0x7f0a0216;
        public static final int dialog_title_container = 0x7f0a021a;
        public static final int downloadProgressBar = 0x7f0a022e;
        public static final int downloadProgressLayout = 0x7f0a022f;
        public static final int downloadProgressTv = 0x7f0a0231;
        public static final int header_image_view = 0x7f0a02ea;
        public static final int syrabexLottie = 0x7f0a03ff;
        public static final int progressLottie = 0x7f0a0567;
        public static final int progressTv = 0x7f0a0569;
        public static final int tipTextView = 0x7f0a0700;
        public static final int titleTextView = 0x7f0a0705;
        public static final int upgradeLayout = 0x7f0a076a;
        public static final int upgradleDialogInclude = 0x7f0a076b;
    }


    public static final class layout {
        public static final int fragment_app_uninstall_dialog = 0x7f0d1101;
        private layout() {}
        public static final int fragment_app_upgrade_dialog = 0x7f0d00de;
        public static final int lottie_upgrade_view = 0x7f0d01bb;
        public static final int upload_view = 0x7f0d023c;
    }


    public static final class string {
        private string() {}
        public static final int res_download_failed = 0x7f1304c9;
        public static final int res_download_tips = 0x7f1304ca;
    }

}
