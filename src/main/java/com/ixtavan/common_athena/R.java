package com.ixtavan.common_athena;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }


        public static final int black = 2131099771;
        public static final int purple_200 = 2131100706;
        public static final int purple_500 = 2131100707;
        public static final int purple_700 = 2131100708;
        public static final int teal_200 = 2131100743;
        public static final int teal_700 = 2131100744;
        public static final int white = 2131100863;
    }

    public static final class id {
        private id() {
        }


        public static final int closeBtn = 2131362150;
        public static final int divider = 2131362338;
        public static final int rootLayout = 2131363329;
        public static final int rootView = 2131363330;
        public static final int toolbar = 2131363598;
        public static final int webTitle = 2131363758;
    }

    public static final class layout {
        private layout() {
        }


        public static final int activity_web_athena = 2131558502;
    }

    public static final class mipmap {
        private mipmap() {
        }


        public static final int ic_launcher = 2131755151;
        public static final int ic_launcher_round = 2131755153;
    }

    public static final class string {
        private string() {
        }


        public static final int app_name = 2131951883;
    }

    public static final class style {
        private style() {
        }


        public static final int Theme_Android = 2132017770;
    }
}
