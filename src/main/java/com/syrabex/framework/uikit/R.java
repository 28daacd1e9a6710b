package com.syrabex.framework.uikit;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int background = 2131362533;
        public static final int backgroundView = 2131362535;
        public static final int content = 2131363509;
        public static final int content_view = 2131363531;
        public static final int correct_view = 2131363562;
        public static final int count_down_view = 2131363588;
        public static final int default_view = 2131363929;
        public static final int divider = 2131364193;
        public static final int good_view = 2131365210;
        public static final int left_vertical_guide_line = 2131366379;
        public static final int listening_bg_view = 2131366499;
        public static final int mic_view = 2131367191;
        public static final int remind_toast = 2131368470;
        public static final int right_vertical_guide_line = 2131368615;
        public static final int thinking_view = 2131369968;
        public static final int word_board_header_view = 2131371339;
        public static final int celestialBodyView = 2131362962;
        public static final int celestialBodyViewLottie = 2131362963;
        public static final int haloView = 2131365342;
        public static final int starsView = 2131369265;
        public static final int content_start_guide_line = 2131363527;
        public static final int countdown_start_guide_line = 2131363601;

        private id() {
        }
    }

    public static final class drawable {
        public static final int bg_corner_10_black_a50 = 2131231224;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int layout_galaxy_view = 2131559738;
        public static final int layout_word_board = 2131560027;
        public static final int layout_word_board_header = 2131560028;
        public static final int layout_word_board_header_pad = 2131560029;
        public static final int layout_word_board_pad = 2131560030;
        public static final int layout_word_content_view = 2131560031;
        public static final int layout_word_content_view_v2_pad = 2131560032;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int icon_word_board_clickable_count_down = 2131755249;
        public static final int icon_word_board_un_clickable_count_down = 2131755251;
        public static final int icon_word_board_clickable_count_down_closing = 2131755250;
        public static final int icon_galaxy_celestial = 2131755187;
        public static final int icon_galaxy_bg = 2131755186;
        public static final int icon_galaxy_moon = 2131755188;

        private mipmap() {
        }
    }
}
