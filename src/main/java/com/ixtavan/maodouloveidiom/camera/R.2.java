package com.ixtavan.maodouloveidiom.camera;

public final class R {

    public static final class color {
        public static final int color_AF5408 = 2131100096;
        public static final int color_DC7213 = 2131100117;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_corner_13_black_a24 = 2131231235;
        public static final int notify_icon = 2131234762;
        public static final int take_picture_bg = 2131236416;
        public static final int take_picture_btn = 2131236417;
        public static final int take_picture_change = 2131236418;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cameraOperationView = 2131362832;
        public static final int cameraPreviewLayout = 2131362833;
        public static final int checking = 2131363055;
        public static final int closeBtn = 2131363265;
        public static final int takePictureBtn = 2131369672;
        public static final int takePictureChange = 2131369673;

        private id() {
        }
    }

    public static final class layout {
        public static final int camera_operation_activity = 2131558792;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int icon_camera_operation_back = 2131755135;
        public static final int icon_camera_operation_tip = 2131755136;
        public static final int icon_phase_read_works_section_carema = 2131755192;
        public static final int take_picture_bg = 2131755476;
        public static final int take_picture_btn = 2131755477;
        public static final int take_picture_change = 2131755478;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int take_picture_notify = 2131955383;
        public static final int take_picture_title = 2131955384;

        private string() {
        }
    }

    private R() {
    }
}
