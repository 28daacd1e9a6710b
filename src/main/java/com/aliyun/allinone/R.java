package com.aliyun.allinone;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int linear_max_ratio = 2130969457;

        private attr() {
        }
    }

    public static final class color {
        public static final int alivc_color_black = 2131099678;
        public static final int alivc_color_gry = 2131099679;
        public static final int alivc_version_color = 2131099763;
        public static final int bg_weak = 2131099770;
        public static final int border_infrared = 2131099778;
        public static final int border_medium = 2131099779;
        public static final int border_ultraweak = 2131099781;
        public static final int colorAccent = 2131099818;
        public static final int colorPrimary = 2131099819;
        public static final int colorPrimaryDark = 2131099820;
        public static final int color_07C2DE = 2131099821;
        public static final int color_background_black_alpha_30 = 2131099836;
        public static final int color_background_green = 2131099837;
        public static final int color_background_white = 2131099838;
        public static final int color_bg_border_model = 2131099839;
        public static final int color_bg_model = 2131099840;
        public static final int color_text_grey = 2131099843;
        public static final int color_text_white = 2131099844;
        public static final int color_title_text_black = 2131099845;
        public static final int colourful_border_weak = 2131099846;
        public static final int colourful_ic_strong = 2131099847;
        public static final int colourful_text_strong = 2131099848;
        public static final int darker_gray = 2131099863;
        public static final int fill_weak = 2131099925;
        public static final int grey_bg_color = 2131099939;
        public static final int ic_ultraweak = 2131099943;
        public static final int push_btn_border_color = 2131100709;
        public static final int red = 2131100711;
        public static final int shape_red_rectangle = 2131100733;
        public static final int sound_effect_background = 2131100734;
        public static final int switch_bar_on_color = 2131100736;
        public static final int text_black = 2131100745;
        public static final int text_blue = 2131100746;
        public static final int text_color_model_name = 2131100747;
        public static final int text_green = 2131100748;
        public static final int text_medium = 2131100749;
        public static final int text_strong = 2131100750;
        public static final int text_ultraweak = 2131100751;
        public static final int text_weak = 2131100752;
        public static final int thumbGradient = 2131100824;
        public static final int tips_color = 2131100825;
        public static final int title_bg_grey_color = 2131100826;
        public static final int title_color = 2131100827;
        public static final int trackGradient = 2131100830;
        public static final int transparent = 2131100831;
        public static final int wheel_black = 2131100859;
        public static final int wheel_text_color_1 = 2131100860;
        public static final int wheel_text_color_2 = 2131100861;
        public static final int wheel_white = 2131100862;
        public static final int yellow = 2131100864;

        private color() {
        }
    }

    public static final class drawable {
        public static final int dialog_bg = 2131231208;
        public static final int ic_launcher = 2131231419;

        private drawable() {
        }
    }

    public static final class id {
        public static final int dialog_bottom_space = 2131362314;
        public static final int dialog_btn_line = 2131362315;
        public static final int dialog_btn_top_line = 2131362316;
        public static final int dialog_cancel_btn = 2131362319;
        public static final int dialog_confirm_btn = 2131362320;
        public static final int dialog_content_container = 2131362321;
        public static final int dialog_content_container2 = 2131362322;
        public static final int dialog_content_layout = 2131362324;
        public static final int dialog_expand_content_container = 2131362325;
        public static final int dialog_tip_content = 2131362328;
        public static final int dialog_title = 2131362329;

        private id() {
        }
    }

    public static final class layout {
        public static final int common_dialog = 2131558569;

        private layout() {
        }
    }

    public static final class string {
        public static final int GOP = 2131951616;
        public static final int accompaniment = 2131951644;
        public static final int add_dynamic_failed = 2131951653;
        public static final int advance_config = 2131951655;
        public static final int answer = 2131951882;
        public static final int app_name = 2131951883;
        public static final int asynchronous_interface = 2131951890;
        public static final int audio_bitrate = 2131951891;
        public static final int audio_encode = 2131951892;
        public static final int audio_encodebuffer = 2131951893;
        public static final int audio_fps = 2131951894;
        public static final int audio_hardware_encode = 2131951895;
        public static final int audio_only_push_streaming = 2131951896;
        public static final int audio_profile = 2131951897;
        public static final int audio_sampling_rate = 2131951898;
        public static final int audio_uploadbuffer = 2131951899;
        public static final int auth_text = 2131951900;
        public static final int auto_focus = 2131951901;
        public static final int auto_reconnect = 2131951902;
        public static final int av_resolution_music_operations = 2131951903;
        public static final int b_frames = 2131951904;
        public static final int back = 2131951908;
        public static final int backdoor_bare_stream = 2131951910;
        public static final int backdoor_tip = 2131951911;
        public static final int backdoor_title = 2131951912;
        public static final int backgroud_music = 2131951913;
        public static final int beauty = 2131951915;
        public static final int beauty_bigeye = 2131951916;
        public static final int beauty_cheekpink = 2131951917;
        public static final int beauty_enable = 2131951918;
        public static final int beauty_off = 2131951919;
        public static final int beauty_off_tips = 2131951920;
        public static final int beauty_on = 2131951921;
        public static final int beauty_ruddy = 2131951922;
        public static final int beauty_setting = 2131951923;
        public static final int beauty_shortenface = 2131951924;
        public static final int beauty_skin_smooth = 2131951925;
        public static final int beauty_thinface = 2131951926;
        public static final int beauty_white = 2131951927;
        public static final int bgm_open_failed = 2131951928;
        public static final int bite_error = 2131951931;
        public static final int bitrate = 2131951932;
        public static final int bitrate_control = 2131951933;
        public static final int btn_confirm = 2131951943;
        public static final int buffer = 2131951944;
        public static final int camera = 2131951952;
        public static final int camera_off = 2131951953;
        public static final int camera_on = 2131951954;
        public static final int camera_setting = 2131951955;
        public static final int cancle = 2131951980;
        public static final int captrue_fps = 2131951981;
        public static final int capture = 2131951982;
        public static final int close_audio_denoise = 2131952042;
        public static final int close_ears_back = 2131952043;
        public static final int close_loop = 2131952044;
        public static final int close_mute = 2131952045;
        public static final int connect_fail = 2131952069;
        public static final int connecting_dialog_tips = 2131952070;
        public static final int data_args = 2131952090;
        public static final int data_channel_name_tv = 2131952091;
        public static final int dialog_title = 2131952096;
        public static final int display_mode = 2131952097;
        public static final int display_mode_cut = 2131952098;
        public static final int display_mode_fit = 2131952099;
        public static final int display_mode_full = 2131952100;
        public static final int dual_track = 2131952112;
        public static final int dy_add_button = 2131952115;
        public static final int dy_remove_button = 2131952116;
        public static final int earphone_mode = 2131952117;
        public static final int encode = 2131952120;
        public static final int extern_stream_main = 2131952192;
        public static final int external_audio_stream_tv = 2131952193;
        public static final int external_video_stream_tv = 2131952194;
        public static final int failed = 2131952197;
        public static final int flash = 2131952198;
        public static final int front_camera = 2131952200;
        public static final int h264 = 2131952210;
        public static final int h265 = 2131952211;
        public static final int h5_compatible_name_tv = 2131952212;
        public static final int hardware_encode = 2131952214;
        public static final int homeLeft = 2131952226;
        public static final int homeRight = 2131952227;
        public static final int image_push = 2131952236;
        public static final int init_fps = 2131952237;
        public static final int initial_bit_value = 2131952238;
        public static final int initial_bitrate = 2131952239;
        public static final int input_desc = 2131952242;
        public static final int interact_live = 2131952251;
        public static final int interact_setting = 2131952252;
        public static final int interaction_mode = 2131952253;
        public static final int internet_music = 2131952254;
        public static final int ispushing = 2131952256;
        public static final int landscape_model = 2131952259;
        public static final int license_declaration = 2131952291;
        public static final int license_declaration_text = 2131952292;
        public static final int local_info = 2131952299;
        public static final int local_log = 2131952300;
        public static final int mic_off = 2131952366;
        public static final int mic_on = 2131952367;
        public static final int mic_volume = 2131952368;
        public static final int min_bitrate = 2131952369;
        public static final int min_fps = 2131952370;
        public static final int min_rate_value = 2131952371;
        public static final int mirror_desc = 2131952373;
        public static final int mix_off = 2131952374;
        public static final int mix_on = 2131952375;
        public static final int more_setting_button = 2131952376;
        public static final int music_list = 2131952464;
        public static final int music_mode = 2131952465;
        public static final int narrowband_hd = 2131952468;
        public static final int network_detect = 2131952470;
        public static final int network_image = 2131952471;
        public static final int network_poor = 2131952472;
        public static final int network_recovery = 2131952473;
        public static final int no_camera_permission = 2131952484;
        public static final int no_internet_permission = 2131952486;
        public static final int no_music = 2131952487;
        public static final int no_read_bluetooth_connect_permission = 2131952489;
        public static final int no_read_external_storage_permission = 2131952490;
        public static final int no_read_phone_state_permission = 2131952491;
        public static final int no_record_audio_permission = 2131952492;
        public static final int no_record_bluetooth_permission = 2131952493;
        public static final int no_write_external_storage_permission = 2131952495;
        public static final int ok = 2131952497;
        public static final int only_audio_or_video_push = 2131952498;
        public static final int open_audio_denoise = 2131952499;
        public static final int open_audio_intelligent_denoise = 2131952500;
        public static final int open_ears_back = 2131952501;
        public static final int open_loop = 2131952503;
        public static final int open_mute = 2131952504;
        public static final int other_func = 2131952508;
        public static final int pause = 2131952518;
        public static final int pause_button = 2131952519;
        public static final int pause_image = 2131952520;
        public static final int pause_push = 2131952521;
        public static final int permission_alert_cancel_tip = 2131952669;
        public static final int permission_alert_submit_tip = 2131952670;
        public static final int permission_float_deny_toast = 2131952674;
        public static final int pk_live = 2131952718;
        public static final int portrait = 2131952724;
        public static final int privacy_off = 2131952727;
        public static final int privacy_on = 2131952728;
        public static final int privacy_text = 2131952729;
        public static final int publisher_log = 2131952734;
        public static final int pull_common_enter_name_tv = 2131952735;
        public static final int pull_interact_name_tv = 2131952736;
        public static final int pull_multi_interact_name_tv = 2131952737;
        public static final int pull_multi_pk_name = 2131952738;
        public static final int pull_rtc_enter_name_tv = 2131952739;
        public static final int pull_rts_enter_name = 2131952740;
        public static final int pull_rts_error_demote = 2131952741;
        public static final int pull_rts_input_hint = 2131952742;
        public static final int pull_rts_play = 2131952743;
        public static final int pull_rts_problem_playback_failed = 2131952744;
        public static final int pull_rts_problem_playback_failed_tip = 2131952745;
        public static final int pull_rts_problem_stuck_delay = 2131952746;
        public static final int pull_rts_problem_stuck_delay_step1 = 2131952747;
        public static final int pull_rts_problem_stuck_delay_step1_title = 2131952748;
        public static final int pull_rts_problem_stuck_delay_step2 = 2131952749;
        public static final int pull_rts_problem_stuck_delay_step2_title = 2131952750;
        public static final int pull_rts_problem_title = 2131952751;
        public static final int pull_rts_start_play = 2131952752;
        public static final int pull_rts_stop = 2131952753;
        public static final int pull_rts_trace_id = 2131952754;
        public static final int pull_rts_trace_id_copy = 2131952755;
        public static final int pull_rts_trace_id_info_close = 2131952756;
        public static final int pull_rts_trace_id_info_confirm = 2131952757;
        public static final int pull_rts_trace_id_info_copy_success = 2131952758;
        public static final int pull_rts_trace_id_info_error = 2131952759;
        public static final int pull_rts_trace_id_info_success = 2131952760;
        public static final int pull_rts_url_generate_tip = 2131952761;
        public static final int pull_rts_url_title = 2131952762;
        public static final int push = 2131952763;
        public static final int push_args = 2131952764;
        public static final int push_enter_name_tv = 2131952767;
        public static final int push_local_video_name_tv = 2131952768;
        public static final int push_main_bottom_tip = 2131952769;
        public static final int push_main_title_name = 2131952770;
        public static final int push_mode = 2131952771;
        public static final int push_orientation = 2131952772;
        public static final int push_title_name = 2131952773;
        public static final int push_url = 2131952774;
        public static final int pushing = 2131952775;
        public static final int quality_custom = 2131952777;
        public static final int quality_fluency_first = 2131952778;
        public static final int quality_resolution_first = 2131952779;
        public static final int queen_log_license_verify_feature_msg_0 = 2131952780;
        public static final int queen_log_license_verify_feature_msg_1 = 2131952781;
        public static final int queen_log_license_verify_feature_msg_2 = 2131952782;
        public static final int queen_log_license_verify_feature_msg_3 = 2131952783;
        public static final int queen_log_license_verify_feature_msg_4 = 2131952784;
        public static final int queen_log_license_verify_feature_msg_max = 2131952785;
        public static final int queen_log_license_verify_msg_0 = 2131952786;
        public static final int queen_log_license_verify_msg_1 = 2131952787;
        public static final int queen_log_license_verify_msg_2 = 2131952788;
        public static final int queen_log_license_verify_msg_3 = 2131952789;
        public static final int queen_log_license_verify_msg_4 = 2131952790;
        public static final int queen_log_license_verify_msg_5 = 2131952791;
        public static final int queen_log_license_verify_msg_6 = 2131952792;
        public static final int queen_log_license_verify_msg_7 = 2131952793;
        public static final int queen_log_license_verify_msg_8 = 2131952794;
        public static final int queen_log_license_verify_msg_max = 2131952795;
        public static final int queen_log_result_detect_face_none = 2131952796;
        public static final int queen_log_result_detect_face_num = 2131952797;
        public static final int queen_log_result_failed = 2131952798;
        public static final int queen_log_result_file_error = 2131952799;
        public static final int queen_log_result_file_not_exist = 2131952800;
        public static final int queen_log_result_file_unzip_error = 2131952801;
        public static final int queen_log_result_invalid_handle = 2131952802;
        public static final int queen_log_result_invalid_params = 2131952803;
        public static final int queen_log_result_net_error = 2131952804;
        public static final int queen_log_result_no_effect = 2131952805;
        public static final int queen_log_result_timeout = 2131952806;
        public static final int reconnect = 2131952818;
        public static final int reconnect_duration = 2131952819;
        public static final int reconnect_fail = 2131952820;
        public static final int reconnect_start = 2131952821;
        public static final int reconnect_success = 2131952822;
        public static final int reconnect_times = 2131952823;
        public static final int render = 2131952826;
        public static final int repush_button = 2131952836;
        public static final int resolution_label = 2131952843;
        public static final int resolution_label_desc = 2131952844;
        public static final int restart = 2131952845;
        public static final int restart_success = 2131952846;
        public static final int resume = 2131952847;
        public static final int resume_button = 2131952848;
        public static final int resume_push = 2131952849;
        public static final int screen_note = 2131952852;
        public static final int screen_note1 = 2131952853;
        public static final int screen_tool = 2131952854;
        public static final int sdk_error = 2131952855;
        public static final int second_rate = 2131952860;
        public static final int send_bitrate = 2131952865;
        public static final int send_frame_rate = 2131952866;
        public static final int send_message = 2131952867;
        public static final int senddata_timeout = 2131952868;
        public static final int setting_audio_aac_he = 2131952873;
        public static final int setting_audio_aac_hev2 = 2131952874;
        public static final int setting_audio_aac_lc = 2131952875;
        public static final int setting_audio_aac_ld = 2131952876;
        public static final int setting_pre_mirror = 2131952877;
        public static final int setting_push_mirror = 2131952878;
        public static final int setting_resolution_1080P = 2131952879;
        public static final int setting_resolution_180P = 2131952880;
        public static final int setting_resolution_240P = 2131952881;
        public static final int setting_resolution_360P = 2131952882;
        public static final int setting_resolution_480P = 2131952883;
        public static final int setting_resolution_540P = 2131952884;
        public static final int setting_resolution_720P = 2131952885;
        public static final int share_button = 2131952886;
        public static final int shot_pic_toast = 2131952887;
        public static final int single_track = 2131952890;
        public static final int slide_left_view_log = 2131952893;
        public static final int slide_right_view_log_char = 2131952894;
        public static final int snapshot = 2131952895;
        public static final int software_encode = 2131952896;
        public static final int sound_effect_change_voice = 2131952897;
        public static final int sound_effect_changevoice_babyboy = 2131952898;
        public static final int sound_effect_changevoice_babygirl = 2131952899;
        public static final int sound_effect_changevoice_daimo = 2131952900;
        public static final int sound_effect_changevoice_echo = 2131952901;
        public static final int sound_effect_changevoice_ktv = 2131952902;
        public static final int sound_effect_changevoice_off = 2131952903;
        public static final int sound_effect_changevoice_oldman = 2131952904;
        public static final int sound_effect_changevoice_robot = 2131952905;
        public static final int sound_effect_reverb = 2131952906;
        public static final int sound_effect_reverb_bathroom = 2131952907;
        public static final int sound_effect_reverb_churchhall = 2131952908;
        public static final int sound_effect_reverb_largeroom = 2131952909;
        public static final int sound_effect_reverb_mediumroom = 2131952910;
        public static final int sound_effect_reverb_off = 2131952911;
        public static final int sound_effect_reverb_smallroom_bright = 2131952912;
        public static final int sound_effect_reverb_smallroom_dark = 2131952913;
        public static final int sound_effect_reverb_vocal1 = 2131952914;
        public static final int sound_effect_reverb_vocal2 = 2131952915;
        public static final int sound_effect_title = 2131952916;
        public static final int sound_track = 2131952917;
        public static final int start = 2131952920;
        public static final int start_button = 2131952921;
        public static final int start_preview = 2131952925;
        public static final int start_preview_button = 2131952926;
        public static final int start_push = 2131952927;
        public static final int stop = 2131952929;
        public static final int stop_button = 2131952930;
        public static final int stop_preview = 2131952931;
        public static final int stop_preview_button = 2131952932;
        public static final int stop_push = 2131952933;
        public static final int stream_pusher_tip = 2131952934;
        public static final int success = 2131952937;
        public static final int system_error = 2131952939;
        public static final int target_bitrate = 2131952943;
        public static final int target_rate_value = 2131952944;
        public static final int url_auth = 2131952996;
        public static final int url_empty = 2131952997;
        public static final int variable_resolution = 2131952998;
        public static final int version_desc = 2131953000;
        public static final int video_encode = 2131953001;
        public static final int video_encodebuffer = 2131953002;
        public static final int video_encoder = 2131953003;
        public static final int video_fps = 2131953004;
        public static final int video_label_desc = 2131953005;
        public static final int video_only_push_streaming = 2131953006;
        public static final int video_push_streaming = 2131953007;
        public static final int video_renderbuffer = 2131953009;
        public static final int video_uploadbuffer = 2131953010;
        public static final int view_string_hint_pull_url = 2131953011;
        public static final int view_string_hint_push_url = 2131953012;
        public static final int voice = 2131953014;
        public static final int waiting_download_video_resources = 2131953016;
        public static final int watermark = 2131953018;
        public static final int watermark_open = 2131953019;
        public static final int watermark_setting = 2131953020;
        public static final int wating_push = 2131953021;

        private string() {
        }
    }

    public static final class style {
        public static final int AUILiveDialog = 2132017152;
        public static final int DialogStyle = 2132017457;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] mMaxRatio = {2130969457};
        public static final int mMaxRatio_linear_max_ratio = 0;

        private styleable() {
        }
    }
}
