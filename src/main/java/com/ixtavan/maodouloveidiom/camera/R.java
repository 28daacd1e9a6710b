package com.ixtavan.maodouloveidiom.camera;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int color_AF5408 = 0x7f0600b5;
        public static final int color_DC7213 = 0x7f0600b7;
    }


    public static final class mipmap {
        private mipmap() {}
        public static final int icon_camera_operation_back = 0x7f1000be;
        public static final int icon_camera_operation_tip = 0x7f1000bf;
        public static final int icon_phase_read_works_section_carema = 0x7f100114;
        public static final int take_picture_bg = 0x7f100174;
        public static final int take_picture_btn = 0x7f100175;
        public static final int take_picture_change = 0x7f100176;
    }


    public static final class drawable {
        private drawable() {}
        public static final int bg_corner_13_black_a24 = 0x7f0800f6;
        public static final int notify_icon = 0x7f080449;
        public static final int take_picture_bg = 0x7f080542;
        public static final int take_picture_btn = 0x7f080543;
        public static final int take_picture_change = 0x7f080544;
    }


    public static final class id {
        private id() {}
        public static final int cameraOperationView = 0x7f0a0121;
        public static final int cameraPreviewLayout = 0x7f0a0122;
        public static final int checking = 0x7f0a014f;
        public static final int closeBtn = 0x7f0a0166;
        public static final int takePictureBtn = 0x7f0a06c6;
        public static final int takePictureChange = 0x7f0a2f51; // 0x7f0a06c7 is content_start_guide_line's
    }


    public static final class layout {
        private layout() {}
        public static final int camera_operation_activity = 0x7f0d009a;
    }


    public static final class string {
        private string() {}
        public static final int take_picture_notify = 0x7f13052d;
        public static final int take_picture_title = 0x7f13052e;
    }

}
