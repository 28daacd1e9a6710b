package com.ixtavan.syrabex.confucianism.widget.magicindicator;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }
        public static final int indicator_container = 2131365587;
        public static final int scroll_view = 2131368806;
        public static final int title_container = 2131370012;
    }

    public static final class layout {
        private layout() {
        }
        public static final int pager_navigator_layout = 2131560205;
        public static final int pager_navigator_layout_no_scroll = 2131560206;
    }
}
