package com.ixtavan.pay;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int bottom_in = 2130771982;
        public static final int bottom_out = 2130771983;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int common_close_gray_icon = 2131231148;
        public static final int coupon_icon = 2131231175;
        public static final int pay_activity_close_icon = 2131231826;
        public static final int pay_back = 2131231827;
        public static final int pay_stay_cancle_bg = 2131231831;
        public static final int pay_way_select_icon = 2131231832;
        public static final int pay_way_un_select_icon = 2131231833;
        public static final int pay_way_wx_icon = 2131231834;
        public static final int pay_way_zfb_icon = 2131231835;
        public static final int selection_pay_way_bg = 2131231979;
        public static final int shape_f46a42_18 = 2131232005;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bgImageView = 2131362008;
        public static final int closeBtn = 2131362150;
        public static final int couponAccount = 2131362222;
        public static final int couponTv = 2131362223;
        public static final int divider = 2131362338;
        public static final int dividerLine = 2131362340;
        public static final int goBackBtn = 2131362517;
        public static final int payAtNow = 2131363095;
        public static final int payCloseImageView = 2131363096;
        public static final int payCloseImageViewLayout = 2131363097;
        public static final int productFavorable = 2131363165;
        public static final int productFavorableTv = 2131363166;
        public static final int productName = 2131363167;
        public static final int productOriginalPrice = 2131363168;
        public static final int productTotalPrice = 2131363169;
        public static final int productTotalPriceTv = 2131363170;
        public static final int rootLayout = 2131363329;
        public static final int selectPayWay = 2131363381;
        public static final int selectPayWayRg = 2131363382;
        public static final int toolbar = 2131363598;
        public static final int videoContainer = 2131363705;
        public static final int webTitle = 2131363758;
        public static final int webView = 2131363759;
        public static final int wxPayWayIv = 2131363790;
        public static final int wxPayWayRb = 2131363791;
        public static final int wxPayWayRl = 2131363792;
        public static final int zfbPayWayIv = 2131363806;
        public static final int zfbPayWayRb = 2131363807;
        public static final int zfbPayWayRl = 2131363808;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_pay = 2131558482;
        public static final int fragment_pay_cancel_dialog = 2131558624;
        public static final int fragment_pay_dialog = 2131558625;

        private layout() {
        }
    }

    public static final class string {
        public static final int coupon_discount = 2131952075;
        public static final int coupon_discount_money = 2131952076;
        public static final int coupon_name_and_discount = 2131952077;
        public static final int pay_at_now = 2131952522;
        public static final int pay_info = 2131952524;
        public static final int price = 2131952726;
        public static final int select_pay_way = 2131952863;
        public static final int total_price = 2131952983;
        public static final int unlock_now = 2131952993;

        private string() {
        }
    }

    public static final class style {
        public static final int BottomDialogAnimation = 2132017443;
        public static final int Custom_Dialog_FullScreen = 2132017454;

        private style() {
        }
    }
}
