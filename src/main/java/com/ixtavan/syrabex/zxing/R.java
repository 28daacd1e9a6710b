package com.ixtavan.syrabex.zxing;

/**
 * Class declaring application resources IDs where the compiler 
 * is not capable of automatically linking them. 
 */
public final class R {
    private R() {
    }

    public static final class attr {
        /**
         * 取景框四个角的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int corner_color = 2130969054;
        /**
         * 取景框的框框的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int frame_color = 2130969251;
        /**
         * 取景框下返回的结果文本
         * <p>Must be a string value, using '\\' to escape special characters.
         */
        public static final int label_text = 2130969365;
        /**
         * 取景框下文本的字体颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int label_text_color = 2130969366;
        /**
         * 取景框下文本的字体大小
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as "<code>14.5sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * <p>This may also be a reference to a resource (in the form
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         * theme attribute (in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         * containing a value of this type.
         */
        public static final int label_text_size = 2130969367;
        /**
         * 取景框扫描线的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int laser_color = 2130969369;
        /**
         * 扫描框四周阴影的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int mask_color = 2130969502;
        /**
         * 扫描结果paintBitmabArgb的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int result_color = 2130969773;
        /**
         * 扫描结果ResultPoint的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int result_point_color = 2130969774;
        private attr() {
        }

    }

    public static final class color {
        public static final int color_202237_81 = 2131099823;
        public static final int colorAccent = 2131099818;
        public static final int colorPrimary = 2131099819;
        public static final int colorPrimaryDark = 2131099820;
        /**
         * 取景框四个角的颜色
         */
        public static final int corner_color = 2131099862;
        /**
         * 取景框扫描线的颜色
         */
        public static final int laser_color = 2131099944;
        /**
         * 扫描results point
         */
        public static final int result_point_color = 2131100712;
        /**
         * 扫描结果视图颜色
         */
        public static final int result_view = 2131100713;
        /**
         * 取景框的框框的颜色
         */
        public static final int viewfinder_frame = 2131100857;
        /**
         * 扫描框四周阴影的颜色
         */
        public static final int viewfinder_mask = 2131100858;
        private color() {
        }

    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131231420;
        public static final int ic_launcher_foreground = 2131231421;
        public static final int launcher_icon = 2131231635;
        public static final int scan_animation = 2131231957;
        public static final int scan_bg = 2131231958;
        public static final int scan_icon_flashlight_defaulted = 2131231959;
        public static final int scan_icon_flashlight_selected = 2131231960;
        /**
         * 分享二维码下面标志
         */
        public static final int share_via_barcode = 2131232050;
        public static final int zxing_icon_arrow_back_white = 2131232138;
        private drawable() {
        }

    }

    public static final class id {
        /**
         * camera自动对焦的消息标识
         */
        public static final int auto_focus = 2131361990;
        public static final int btn_back = 2131362061;
        public static final int btn_flash = 2131362062;
        /**
         * 解码开启的消息标识
         */
        public static final int decode = 2131362282;
        /**
         * 解码失败的消息标识
         */
        public static final int decode_failed = 2131362283;
        /**
         * 解码成功的消息标识
         */
        public static final int decode_succeeded = 2131362284;
        /**
         * 产品查询的消息标识
         */
        public static final int launch_product_query = 2131362648;
        /**
         * 退出扫描的消息标识
         */
        public static final int quit = 2131363202;
        /**
         * 重启扫描的消息标识
         */
        public static final int restart_preview = 2131363255;
        /**
         *  从界面上返回扫描结果,传值到父界面
         */
        public static final int return_scan_result = 2131363261;
        public static final int scan_local = 2131363341;
        public static final int scanner_view = 2131363342;
        public static final int toolbar = 2131363598;
        public static final int tv_album = 2131363629;
        public static final int txt_title = 2131363679;
        public static final int viewfinder_content = 2131363728;
        /**
         * 编码失败的消息标识
         */
        public static final int encode_failed = 2131362387;
        /**
         * 编码成功的消息标识
         */
        public static final int encode_succeeded = 2131362388;
        /**
         * 搜索书本内容成功和失败的消息标识
         */
        public static final int search_book_contents_failed = 2131363357;
        public static final int search_book_contents_succeeded = 2131363358;
        private id() {
        }

    }

    public static final class layout {
        public static final int activity_scanner = 2131558495;
        public static final int toolbar_scanner = 2131558964;
        private layout() {
        }

    }

    public static final class menu {
        public static final int scanner_menu = 2131689479;
        private menu() {
        }

    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755151;
        public static final int ic_launcher_round = 2131755153;
        private mipmap() {
        }

    }

    public static final class raw {
        /**
         * 扫描成功的声音
         */
        public static final int beep = 2131886080;
        private raw() {
        }

    }

    public static final class string {
        public static final int text_album = 2131952950;
        public static final int text_flash = 2131952958;
        public static final int text_tips = 2131952967;
        /**
         * 二维码扫描
         */
        public static final int zxing_title = 2131953070;
        private string() {
        }

    }

    public static final class style {
        public static final int Theme_SyrabexChineseConfucianism = 2132017799;
        private style() {
        }

    }

    public static final class styleable {
        /**
         * 取景框四个角的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         * @attr name com.ixtavan.syrabex:corner_color
         */
        public static final int ViewfinderView_corner_color = 0;
        /**
         * 取景框的框框的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         * @attr name com.ixtavan.syrabex:frame_color
         */
        public static final int ViewfinderView_frame_color = 1;
        /**
         * 取景框下返回的结果文本
         * <p>Must be a string value, using '\\' to escape special characters.
         * <p>This is a private symbol.
         * @attr name com.ixtavan.syrabex:label_text
         */
        public static final int ViewfinderView_label_text = 2;
        /**
         * 取景框下文本的字体颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         * @attr name com.ixtavan.syrabex:label_text_color
         */
        public static final int ViewfinderView_label_text_color = 3;
        /**
         * 取景框下文本的字体大小
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as "<code>14.5sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and
         * mm (millimeters).
         * <p>This may also be a reference to a resource (in the form
         * "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         * theme attribute (in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         * containing a value of this type.
         * <p>This is a private symbol.
         * @attr name com.ixtavan.syrabex:label_text_size
         */
        public static final int ViewfinderView_label_text_size = 4;
        /**
         * 取景框扫描线的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         * @attr name com.ixtavan.syrabex:laser_color
         */
        public static final int ViewfinderView_laser_color = 5;
        /**
         * 扫描框四周阴影的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         * @attr name com.ixtavan.syrabex:mask_color
         */
        public static final int ViewfinderView_mask_color = 6;
        /**
         * 扫描结果paintBitmabArgb的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         * @attr name com.ixtavan.syrabex:result_color
         */
        public static final int ViewfinderView_result_color = 7;
        /**
         * 扫描结果ResultPoint的颜色
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         * @attr name com.ixtavan.syrabex:result_point_color
         */
        public static final int ViewfinderView_result_point_color = 8;
        /** Attributes that can be used with a ViewfinderView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ViewfinderView_corner_color com.ixtavan.syrabex:corner_color}</code></td><td>取景框四个角的颜色</td></tr>
           <tr><td><code>{@link #ViewfinderView_frame_color com.ixtavan.syrabex:frame_color}</code></td><td>取景框的框框的颜色</td></tr>
           <tr><td><code>{@link #ViewfinderView_label_text com.ixtavan.syrabex:label_text}</code></td><td>取景框下返回的结果文本</td></tr>
           <tr><td><code>{@link #ViewfinderView_label_text_color com.ixtavan.syrabex:label_text_color}</code></td><td>取景框下文本的字体颜色</td></tr>
           <tr><td><code>{@link #ViewfinderView_label_text_size com.ixtavan.syrabex:label_text_size}</code></td><td>取景框下文本的字体大小</td></tr>
           <tr><td><code>{@link #ViewfinderView_laser_color com.ixtavan.syrabex:laser_color}</code></td><td>取景框扫描线的颜色</td></tr>
           <tr><td><code>{@link #ViewfinderView_mask_color com.ixtavan.syrabex:mask_color}</code></td><td>扫描框四周阴影的颜色</td></tr>
           <tr><td><code>{@link #ViewfinderView_result_color com.ixtavan.syrabex:result_color}</code></td><td>扫描结果paintBitmabArgb的颜色</td></tr>
           <tr><td><code>{@link #ViewfinderView_result_point_color com.ixtavan.syrabex:result_point_color}</code></td><td>扫描结果ResultPoint的颜色</td></tr>
           </table>
           @see #ViewfinderView_corner_color
           @see #ViewfinderView_frame_color
           @see #ViewfinderView_label_text
           @see #ViewfinderView_label_text_color
           @see #ViewfinderView_label_text_size
           @see #ViewfinderView_laser_color
           @see #ViewfinderView_mask_color
           @see #ViewfinderView_result_color
           @see #ViewfinderView_result_point_color
         */
        public static final int[] ViewfinderView = {
            0x7f0401de, 0x7f0402a3, 0x7f040315, 0x7f040316,
            0x7f040317, 0x7f040319, 0x7f04039e, 0x7f0404ad,
            0x7f0404ae
        };
        private styleable() {
        }

    }
}
