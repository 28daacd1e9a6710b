package com.ixtavan.login;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int countDownInterval = 2130969055;
        public static final int finishedText = 2130969198;
        public static final int millisInFuture = 2130969584;
        public static final int tickText = 2130970110;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int age_item_bg = 2131230840;
        public static final int age_item_bg_pad = 2131230841;
        public static final int age_item_default = 2131230842;
        public static final int age_item_default_pad = 2131230843;
        public static final int age_item_select = 2131230844;
        public static final int age_item_select_pad = 2131230845;
        public static final int boy_icon = 2131231063;
        public static final int common_close_gray_icon = 2131231148;
        public static final int common_dialog_confirm = 2131231149;
        public static final int common_dialog_top_bg = 2131231150;
        public static final int dialog_header_private_protocol = 2131231214;
        public static final int edit_info_editview_bg = 2131231221;
        public static final int faf1dd_5 = 2131231308;
        public static final int fffbec_6 = 2131231309;
        public static final int fill_baby_bg = 2131231310;
        public static final int fill_baby_blue_circle = 2131231311;
        public static final int fill_baby_edit_bg = 2131231312;
        public static final int fill_baby_icon_birthday = 2131231313;
        public static final int fill_baby_icon_boy = 2131231314;
        public static final int fill_baby_icon_girl = 2131231315;
        public static final int fill_baby_next_btn_gray = 2131231316;
        public static final int fill_baby_next_btn_yellow = 2131231317;
        public static final int fill_baby_nick_name_icon = 2131231318;
        public static final int fill_baby_sex_mo_ren_bg = 2131231319;
        public static final int fill_baby_sex_nan_select_bg = 2131231320;
        public static final int fill_baby_sex_nv_select_bg = 2131231321;
        public static final int fill_baby_start_read_btn_gray = 2131231322;
        public static final int fill_baby_start_read_btn_yellow = 2131231323;
        public static final int fill_baby_title_birthday = 2131231324;
        public static final int fill_baby_title_nick_name = 2131231325;
        public static final int fill_baby_title_sex = 2131231326;
        public static final int fill_baby_yellow_circle = 2131231327;
        public static final int girl_icon = 2131231336;
        public static final int learn_review_class = 2131231639;
        public static final int level_birthday_icon = 2131231642;
        public static final int level_btn_bg = 2131231643;
        public static final int level_btn_bg_big = 2131231644;
        public static final int level_btn_bg_gray = 2131231645;
        public static final int level_change_bg = 2131231646;
        public static final int level_change_left_btn_bg = 2131231647;
        public static final int level_change_right_btn_bg = 2131231648;
        public static final int level_divider = 2131231649;
        public static final int level_divider_gray = 2131231650;
        public static final int level_divider_icon = 2131231651;
        public static final int level_nikename_icon = 2131231654;
        public static final int level_select_bottom_oval = 2131231655;
        public static final int level_select_icon = 2131231656;
        public static final int level_tv = 2131231657;
        public static final int level_tv_gray = 2131231658;
        public static final int login_baby_info_ok_btn = 2131231685;
        public static final int login_edit_bg = 2131231686;
        public static final int login_lan_bg = 2131231687;
        public static final int login_lan_title = 2131231688;
        public static final int login_lan_white_bg = 2131231689;
        public static final int login_level_divider_icon = 2131231690;
        public static final int login_notice_bg = 2131231691;
        public static final int login_ok_bg = 2131231692;
        public static final int login_ok_bg_default = 2131231693;
        public static final int login_onekey_icon = 2131231694;
        public static final int login_phone_title_bg = 2131231695;
        public static final int login_title_bg = 2131231696;
        public static final int login_title_icon = 2131231697;
        public static final int mannul_login_text_cursor = 2131231709;
        public static final int munal_login_text_cursor = 2131231792;
        public static final int next_bg = 2131231803;
        public static final int next_bg_ok = 2131231804;
        public static final int page_number_circle_bg = 2131231822;
        public static final int page_number_strip_bg = 2131231823;
        public static final int permission_audio_top_bg = 2131231836;
        public static final int permission_camera_top_bg = 2131231837;
        public static final int radio_change_to_custom_list_top_bg = 2131231902;
        public static final int read_protocol_scroll_bar_bg = 2131231911;
        public static final int sdk_get_code_bg = 2131231961;
        public static final int sdk_get_code_bg_again = 2131231962;
        public static final int sdk_get_code_time = 2131231963;
        public static final int sdk_login_back = 2131231964;
        public static final int sdk_login_btn_bg = 2131231965;
        public static final int sdk_login_icon_choose = 2131231966;
        public static final int sdk_login_icon_clean = 2131231967;
        public static final int sdk_login_icon_unchoose = 2131231968;
        public static final int sdk_login_lock = 2131231969;
        public static final int sdk_login_manul_bg = 2131231970;
        public static final int sdk_login_syrabex_icon = 2131231971;
        public static final int sdk_login_other_icon_arrow = 2131231972;
        public static final int sdk_login_phone = 2131231973;
        public static final int select_sex_icon = 2131231976;
        public static final int sex_select_icon = 2131231997;
        public static final int shape_bg_exit_dialog_confirm_new = 2131232001;
        public static final int shape_bottom_bg_permission_dialog = 2131232002;
        public static final int shape_f46a42_24_login = 2131232006;
        public static final int terms_checkbox = 2131232069;
        public static final int terms_checkbox_checked = 2131232070;
        public static final int terms_checkbox_selector = 2131232071;
        public static final int transfer_introduction_close = 2131232078;
        public static final int video_skip_btn_bg = 2131232118;
        public static final int webview_close_btn = 2131232126;
        public static final int works_upload_failed_top_bg = 2131232130;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ageItem = 2131361916;
        public static final int agreeCheckBox = 2131361918;
        public static final int backBtn = 2131361994;
        public static final int back_container = 2131361996;
        public static final int bindPhoneNumberFinish = 2131362009;
        public static final int birthdayBg = 2131362011;
        public static final int birthdayConstraintLayout = 2131362012;
        public static final int birthdayNextBtn = 2131362013;
        public static final int birthdayTitle = 2131362014;
        public static final int birthdayTitleIcon = 2131362015;
        public static final int bottomConstraintLayout = 2131362027;
        public static final int boyBg = 2131362039;
        public static final int boyIcon = 2131362040;
        public static final int boyText = 2131362041;
        public static final int boyTv = 2131362042;
        public static final int brithTips = 2131362045;
        public static final int brithdayBg = 2131362046;
        public static final int brithdayTitle = 2131362047;
        public static final int brithdayTitleIcon = 2131362048;
        public static final int codeDivider = 2131362159;
        public static final int commonDialogStyleOne = 2131362176;
        public static final int confirmBtn = 2131362183;
        public static final int contentTextView = 2131362193;
        public static final int divider = 2131362338;
        public static final int dividerBrithday = 2131362339;
        public static final int dividerNikeName = 2131362341;
        public static final int editAgeRecyclerView = 2131362377;
        public static final int editNicknameAndSexGroup = 2131362378;
        public static final int getVerificationCodeCountdown = 2131362504;
        public static final int girlBg = 2131362508;
        public static final int girlIcon = 2131362509;
        public static final int girlText = 2131362510;
        public static final int girlTv = 2131362511;
        public static final int inputPhoneNumberEditText = 2131362589;
        public static final int inputVerificationCodeEditText = 2131362590;
        public static final int leftBtn = 2131362672;
        public static final int loadingView = 2131362783;
        public static final int loginLanEditLayout = 2131362791;
        public static final int loginLoadingLayout = 2131362792;
        public static final int loginOneKey = 2131362793;
        public static final int loginPhoneLanTitleIcon = 2131362794;
        public static final int loginPhoneSubTitleTv = 2131362795;
        public static final int loginPhoneTitleBg = 2131362796;
        public static final int loginPhoneTitleTv = 2131362797;
        public static final int loginPrivateProtocol = 2131362798;
        public static final int middleView = 2131362866;
        public static final int nextBtn = 2131362999;
        public static final int nextBtnLayout = 2131363000;
        public static final int nickNameConstraintLayout = 2131363004;
        public static final int nickNameEdit = 2131363005;
        public static final int nickNameTitle = 2131363006;
        public static final int nickNextBtn = 2131363007;
        public static final int nikeNameBg = 2131363009;
        public static final int nikeNameEditView = 2131363010;
        public static final int nikeNameTitle = 2131363011;
        public static final int nikeNameTitleIcon = 2131363012;
        public static final int nikeTitle = 2131363013;
        public static final int oneText = 2131363036;
        public static final int onlyBrithdayTv = 2131363039;
        public static final int otherBindTextView = 2131363066;
        public static final int pageNumber1 = 2131363073;
        public static final int pageNumber2 = 2131363074;
        public static final int pageNumber3 = 2131363075;
        public static final int pageNumber4 = 2131363076;
        public static final int phoneClear = 2131363113;
        public static final int phoneIconImageView = 2131363114;
        public static final int phoneTitleTv = 2131363115;
        public static final int rightBtn = 2131363315;
        public static final int selectBoyIcon = 2131363379;
        public static final int selectGirlIcon = 2131363380;
        public static final int sexConstraintLayout = 2131363393;
        public static final int sexNextBtn = 2131363394;
        public static final int threeText = 2131363576;
        public static final int titleText = 2131363588;
        public static final int titleTextView = 2131363589;
        public static final int topConstraintLayout = 2131363603;
        public static final int topImageView = 2131363604;
        public static final int twoText = 2131363678;
        public static final int webView = 2131363759;
        public static final int wheelView = 2131363764;
        public static final int whiteLine = 2131363766;
        public static final int whiteLineBg = 2131363767;
        public static final int whiteLineDot = 2131363768;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_edit_boby_info_nikename = 2131558456;
        public static final int activity_fill_baby_info = 2131558464;
        public static final int activity_login = 2131558474;
        public static final int activity_login_lan_phone = 2131558475;
        public static final int activity_login_phone = 2131558476;
        public static final int activity_select_level = 2131558497;
        public static final int activity_shanyan_sdk_bottom = 2131558498;
        public static final int activity_shanyan_sdk_top = 2131558499;
        public static final int activity_web_view = 2131558503;
        public static final int include_loading_for_login = 2131558642;
        public static final int item_edit_age_layout = 2131558656;
        public static final int login_notice_dialog = 2131558842;

        private layout() {
        }
    }

    public static final class string {
        public static final int age_title = 2131951715;
        public static final int agree_terms_first = 2131951735;
        public static final int boy = 2131951940;
        public static final int common_cancel = 2131952048;
        public static final int common_confirm = 2131952049;
        public static final int common_confirm_exit = 2131952050;
        public static final int get_verification_code = 2131952204;
        public static final int girl = 2131952205;
        public static final int input_phone_number = 2131952245;
        public static final int input_right_phone_number = 2131952246;
        public static final int input_verification_code = 2131952249;
        public static final int login_phone_tips = 2131952320;
        public static final int nick_name_title = 2131952476;
        public static final int nickname = 2131952477;
        public static final int nickname_empty_tip = 2131952478;
        public static final int nickname_hint = 2131952480;
        public static final int nikenamehint = 2131952483;
        public static final int permission_camera_denied = 2131952671;
        public static final int permission_camera_setting = 2131952672;
        public static final int permission_confirm = 2131952673;
        public static final int permission_record_denied = 2131952675;
        public static final int permission_record_setting = 2131952676;
        public static final int permission_storage_denied = 2131952677;
        public static final int permission_storage_setting = 2131952678;
        public static final int warm_common_tip = 2131953017;
        public static final int welcome_login = 2131953025;

        private string() {
        }
    }

    public static final class style {
        public static final int LoginTransferDialogStyle = 2132017497;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CountdownButton = new int[]{R.attr.countDownInterval, R.attr.finishedText, R.attr.millisInFuture, R.attr.tickText};
        public static final int CountdownButton_countDownInterval = 0;
        public static final int CountdownButton_finishedText = 1;
        public static final int CountdownButton_millisInFuture = 2;
        public static final int CountdownButton_tickText = 3;

        private styleable() {
        }
    }
}
