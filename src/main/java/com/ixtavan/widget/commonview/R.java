package com.ixtavan.widget.commonview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int arcCapRound = 2130968637;
        public static final int arcbgColor = 2130968639;
        public static final int baselineColor = 2130968692;
        public static final int bgShow = 2130968705;
        public static final int borderWidth = 2130968715;
        public static final int circle_progress = 2130968915;
        public static final int cirque_is_anim = 2130968922;
        public static final int cirque_max_progress = 2130968923;
        public static final int cirque_min_progress = 2130968924;
        public static final int corner = 2130969042;
        public static final int degree = 2130969087;
        public static final int direction = 2130969094;
        public static final int innnerColor = 2130969315;
        public static final int inside_color = 2130969317;
        public static final int inside_width = 2130969318;
        public static final int invalidateTime = 2130969319;
        public static final int maxValue = 2130969559;
        public static final int max_progress = 2130969562;
        public static final int outerColor = 2130969690;
        public static final int outside_color = 2130969691;
        public static final int outside_radius = 2130969692;
        public static final int progressColor = 2130969742;
        public static final int progressStyle = 2130969743;
        public static final int progress_bg_color = 2130969745;
        public static final int progress_width = 2130969746;
        public static final int radius = 2130969754;
        public static final int rtl = 2130969807;
        public static final int space = 2130969876;
        public static final int tickDensity = 2130970104;
        public static final int tickWidth = 2130970112;
        public static final int typeface = 2130970177;
        public static final int unprogresColor = 2130970195;
        public static final int waveColor = 2130970213;
        public static final int waveStokeWidth = 2130970219;

        private attr() {
        }
    }

    public static final class color {
        public static final int border_text = 2131099780;
        public static final int color_FFA544 = 2131099833;
        public static final int common_btn_available_text_color = 2131099849;
        public static final int common_btn_unavailable_text_color = 2131099850;
        public static final int dot_selected = 2131099908;
        public static final int dot_un_selected = 2131099909;

        private color() {
        }
    }

    public static final class drawable {
        public static final int answer_complete_corner_bg = 2131230942;
        public static final int answer_complete_no_corner_bg = 2131230943;
        public static final int bg_common_big_btn = 2131230952;
        public static final int bg_common_big_btn_light_orange = 2131230953;
        public static final int bg_common_big_btn_orange = 2131230954;
        public static final int bg_common_big_btn_unavailable = 2131230955;
        public static final int bg_corner_big_btn_hollow = 2131231020;
        public static final int choice_candy_transparent_circle = 2131231133;
        public static final int choice_candy_yellow_circle = 2131231134;
        public static final int choice_default = 2131231135;
        public static final int choice_default_pic = 2131231136;
        public static final int choice_pic_stem_bg = 2131231137;
        public static final int choice_select_right = 2131231138;
        public static final int choice_select_right_transparent = 2131231139;
        public static final int choice_selection_cartoons_white_bg = 2131231140;
        public static final int choice_selection_cartoons_yellow_bg = 2131231141;
        public static final int choice_selection_text_bg = 2131231142;
        public static final int choice_sem_bg = 2131231143;
        public static final int cirque_bg = 2131231144;
        public static final int common_voice = 2131231170;
        public static final int count_down_progressbar_bg = 2131231171;
        public static final int count_down_shape_progressbar_bg = 2131231172;
        public static final int count_down_shape_progressbar_progress = 2131231173;
        public static final int count_down_shape_progressbar_progress2 = 2131231174;
        public static final int gift_white_circle_bg = 2131231334;
        public static final int gift_yellow_circle_bg = 2131231335;
        public static final int jindutiao_bg = 2131231633;
        public static final int jindutiao_enable = 2131231634;
        public static final int option_select_right_icon = 2131231819;
        public static final int option_select_right_icon_bg = 2131231820;
        public static final int process_divider = 2131231854;
        public static final int question_choice_stem_bg = 2131231899;
        public static final int question_picture_bg = 2131231901;
        public static final int radio_custom_edit_recycleview_scrollbar_thumb_bg = 2131231903;
        public static final int radio_custom_edit_recycleview_scrollbar_track_bg = 2131231904;
        public static final int record_mic_icon = 2131231912;
        public static final int recycleview_scrollbar_thumb_bg = 2131231914;
        public static final int recycleview_scrollbar_thumb_bg_explain = 2131231915;
        public static final int recycleview_scrollbar_track_bg = 2131231916;
        public static final int recycleview_scrollbar_track_bg_explain = 2131231917;
        public static final int replay_arrow = 2131231918;
        public static final int ring_dot = 2131231950;
        public static final int selection_cartoons_item_bg = 2131231977;
        public static final int selection_gift_item_bg = 2131231978;
        public static final int selection_picture_item_bg = 2131231980;
        public static final int selection_word_item_bg = 2131231981;
        public static final int shape_222222_20 = 2131231998;
        public static final int shape_white_15 = 2131232048;
        public static final int shape_white_4 = 2131232049;
        public static final int speaker_white_bg = 2131232051;
        public static final int voice_bg = 2131232121;
        public static final int voice_record_gray = 2131232123;
        public static final int voice_stem_bg = 2131232124;
        public static final int voice_stem_bg_feed_back = 2131232125;
        public static final int white_circle_bg = 2131232127;
        public static final int white_oval_bg = 2131232128;
        public static final int yellow_circle_bg = 2131232137;

        private drawable() {
        }
    }

    public static final class id {
        public static final int arc = 2131361973;
        public static final int bottom = 2131362026;
        public static final int bubbleImage = 2131362064;
        public static final int bubbleSelectionBg = 2131362065;
        public static final int cartoonsImage = 2131362093;
        public static final int cartoonsSelectionBg = 2131362094;
        public static final int cartoonsSelectionItem = 2131362095;
        public static final int choicePicStemImg = 2131362133;
        public static final int choicePicStemVoiceLottie = 2131362134;
        public static final int choiceRightView = 2131362136;
        public static final int choiceWordStemBackground = 2131362138;
        public static final int choiceWordStemLottie = 2131362139;
        public static final int choiceWordStemTv = 2131362140;
        public static final int countDownProgressView = 2131362215;
        public static final int count_down_progress_view = 2131362217;
        public static final int currentTextView = 2131362257;
        public static final int left = 2131362671;
        public static final int syrabex_view = 2131362816;
        public static final int microphone_view = 2131362863;
        public static final int mute_state_lottie_view = 2131362962;
        public static final int optionBottomBg = 2131363054;
        public static final int optionSelectionBg = 2131363055;
        public static final int optionSelectonIcon = 2131363056;
        public static final int optionSelectonIconBg = 2131363057;
        public static final int pictureImage = 2131363134;
        public static final int pictureSelectionItem = 2131363136;
        public static final int previousTextView = 2131363161;
        public static final int progressBg = 2131363173;
        public static final int progressComplete = 2131363174;
        public static final int progressView = 2131363178;
        public static final int readPoemRootView = 2131363216;
        public static final int recyclerView = 2131363238;
        public static final int repeat_view = 2131363245;
        public static final int right = 2131363314;
        public static final int tick = 2131363577;
        public static final int top = 2131363602;
        public static final int voiceBgImageView = 2131363736;
        public static final int voiceImageView = 2131363737;
        public static final int voiceLottieView = 2131363738;
        public static final int voiceMicIcon = 2131363739;
        public static final int voiceStemBgImg = 2131363740;
        public static final int voiceStemImg = 2131363741;
        public static final int voiceStemLottieView = 2131363742;
        public static final int voiceStemWordsTv = 2131363743;
        public static final int voice_mic_icon = 2131363748;
        public static final int voice_play = 2131363749;
        public static final int waveViewLottieView = 2131363755;
        public static final int wave_lottie_view = 2131363756;
        public static final int wordSelectionItem = 2131363774;
        public static final int wordSelectionText = 2131363775;
        public static final int wordSelectionTvLayout = 2131363776;

        private id() {
        }
    }

    public static final class layout {
        public static final int answer_item_bubble_layout = 2131558546;
        public static final int answer_item_cartoons_layout = 2131558547;
        public static final int answer_item_picture_layout = 2131558548;
        public static final int answer_item_word_layout = 2131558549;
        public static final int choice_option_right_layout = 2131558565;
        public static final int choice_option_view_layout = 2131558566;
        public static final int choice_picture_stem_layout = 2131558567;
        public static final int choice_word_stem_layout = 2131558568;
        public static final int common_voice_layout = 2131558571;
        public static final int count_down_progress_bar_view_layout = 2131558573;
        public static final int layout_voice_record_microphone_view = 2131558836;
        public static final int layout_voice_record_repeat_view = 2131558837;
        public static final int layout_voice_record_view = 2131558838;
        public static final int layout_voice_record_view_new = 2131558839;
        public static final int readpoem_stem_layout = 2131558954;
        public static final int view_poem_read = 2131558979;
        public static final int voice_stem_layout = 2131558981;

        private layout() {
        }
    }

    public static final class string {
        public static final int draw_circle = 2131952111;

        private string() {
        }
    }

    public static final class styleable {
        public static final int ArcProgress_arcCapRound = 0;
        public static final int ArcProgress_arcbgColor = 1;
        public static final int ArcProgress_bgShow = 2;
        public static final int ArcProgress_borderWidth = 3;
        public static final int ArcProgress_degree = 4;
        public static final int ArcProgress_progressColor = 5;
        public static final int ArcProgress_progressStyle = 6;
        public static final int ArcProgress_radius = 7;
        public static final int ArcProgress_tickDensity = 8;
        public static final int ArcProgress_tickWidth = 9;
        public static final int ArcProgress_unprogresColor = 10;
        public static final int CirqueView_cirque_is_anim = 0;
        public static final int CirqueView_cirque_max_progress = 1;
        public static final int CirqueView_cirque_min_progress = 2;
        public static final int CornerConstraintLayout_corner = 0;
        public static final int CornerFrameLayout_corner = 0;
        public static final int CustomCircleProgressBar_circle_progress = 0;
        public static final int CustomCircleProgressBar_direction = 1;
        public static final int CustomCircleProgressBar_inside_color = 2;
        public static final int CustomCircleProgressBar_inside_width = 3;
        public static final int CustomCircleProgressBar_max_progress = 4;
        public static final int CustomCircleProgressBar_outside_color = 5;
        public static final int CustomCircleProgressBar_outside_radius = 6;
        public static final int CustomCircleProgressBar_progress_bg_color = 7;
        public static final int CustomCircleProgressBar_progress_width = 8;
        public static final int FontTextView_typeface = 0;
        public static final int StrokeTextView_innnerColor = 0;
        public static final int StrokeTextView_outerColor = 1;
        public static final int[] ArcProgress = {
                R.attr.arcCapRound, R.attr.arcbgColor, R.attr.bgShow, R.attr.borderWidth,
                R.attr.degree, R.attr.progressColor, R.attr.progressStyle, R.attr.radius,
                R.attr.tickDensity, R.attr.tickWidth, R.attr.unprogresColor
        };
        public static final int[] CirqueView = {
                R.attr.cirque_is_anim, R.attr.cirque_max_progress, R.attr.cirque_min_progress
        };
        public static final int[] CornerConstraintLayout = {
                R.attr.corner
        };
        public static final int[] CornerFrameLayout = {
                R.attr.corner
        };
        public static final int[] CustomCircleProgressBar = {
                R.attr.circle_progress, R.attr.direction, R.attr.inside_color, R.attr.inside_width,
                R.attr.max_progress, R.attr.outside_color, R.attr.outside_radius, R.attr.progress_bg_color,
                R.attr.progress_width
        };
        public static final int[] FontTextView = {
                R.attr.typeface
        };
        public static final int[] StrokeTextView = {
                R.attr.innnerColor, R.attr.outerColor
        };
        public static final int[] WaveView = {
                R.attr.baselineColor, R.attr.invalidateTime, R.attr.maxValue, R.attr.rtl,
                R.attr.space, R.attr.waveColor, R.attr.waveStokeWidth
        };
        public static final int WaveView_baselineColor = 0;
        public static final int WaveView_invalidateTime = 1;
        public static final int WaveView_maxValue = 2;
        public static final int WaveView_rtl = 3;
        public static final int WaveView_space = 4;
        public static final int WaveView_waveColor = 5;
        public static final int WaveView_waveStokeWidth = 6;

        private styleable() {
        }
    }
}
