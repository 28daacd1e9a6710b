package com.syrabex.platform.aitalk;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int bg_ai_talk_avatar_circle = 2131231105;
        public static final int bg_ai_talk_mast_layer = 2131231106;
        public static final int bg_ai_talk_message_user = 2131231107;
        public static final int bg_ai_talk_message_virtual_man = 2131231108;
        public static final int ic_close_white = 2131233105;

        private drawable() {
        }
    }

    public static final class color {
        public static final int theme_color_black_a35 = 2131102151;

        private color() {
        }
    }

    public static final class id {
        public static final int breath_container = 2131362667;
        public static final int button_text = 2131362815;
        public static final int count_down_button = 2131363574;
        public static final int divider = 2131364193;
        public static final int count_down_view = 2131363588;
        public static final int speak_container = 2131369190;
        public static final int teacher_character = 2131369699;
        public static final int teacher_character_speak = 2131369700;
        public static final int talk_timer = 2131369676;
        public static final int listen_container = 2131366494;
        public static final int greet_container = 2131365283;
        public static final int chat_container = 2131363012;

        public static final int ai_talk_chat = 2131362221;
        public static final int content_view = 2131363531;
        public static final int messages = 2131367187;
        public static final int chat_bottom_guide = 2131363011;
        public static final int board_bottom_guide = 2131362606;
        public static final int content_start_guide_line = 2131363527;
        public static final int ai_talk_word_board = 2131362226;
        public static final int avatarGuide = 2131362430;
        public static final int avatarbg = 2131362520;
        public static final int avatarbglayout = 2131362521;
        public static final int avatarImageView = 2131362431;
        public static final int remind_toast = 2131368470;
        public static final int word_board_header_view = 2131371339;
        public static final int ai_talk_virtual_man_background = 2131362225;
        public static final int ai_talk_virtual_man = 2131362224;
        public static final int chat_tail_guide = 2131363041;
        public static final int board_tail_guide = 2131362613;
        public static final int ai_talk_bg = 2131362218;

        public static final int action_container = 2131361980;
        public static final int ai_talk_bg_player_container_first = 2131362219;
        public static final int ai_talk_bg_player_container_second = 2131362220;
        public static final int ai_talk_review_view = 2131362223;
        public static final int ai_talk_mast_layer = 2131362222;
        public static final int title = 2131370005;
        public static final int virtualman_group = 2131371186;
        public static final int rootContainer = 2131368683;
        public static final int messageContentLayout = 2131367157;
        public static final int closeButton = 2131363266;
        public static final int messageImageContainer = 2131367159;
        public static final int messageContainer = 2131367156;
        public static final int messageTextView = 2131367161;
        public static final int messageImage = 2131367158;
        public static final int messageText = 2131367160;
        public static final int imageContainer = 2131365482;
        public static final int message_guide_line = 2131367168;
        public static final int message_tail_guide = 2131367175;
        public static final int photoViewContainer = 2131367858;
        public static final int photoView = 2131367857;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_ai_talk_converter_player_view = 2131559535;
        public static final int layout_ai_talk_root_container = 2131559536;
        public static final int layout_ai_talk_root_container_mobile = 2131559537;
        public static final int layout_ai_talk_word_board = 2131559538;
        public static final int item_ai_talk_chat_virtual_man = 2131559352;
        public static final int item_ai_talk_chat_user = 2131559351;
        public static final int layout_video_talk_review = 2131560012;
        public static final int layout_video_talk_review_pad = 2131560013;
        public static final int dialog_image_preview = 2131559008;
        public static final int dilaog_image_preview_pad = 2131559084;
        public static final int item_chat_me = 2131559370;
        public static final int item_chat_other = 2131559378;
        public static final int item_chat_me_pad = 2131559373;
        public static final int item_chat_other_pad = 2131559381;

        public static final int item_chat_other_image = 2131559379;
        public static final int item_chat_me_image = 2131559371;
        public static final int item_chat_other_image_pad = 2131559380;
        public static final int item_chat_me_image_pad = 2131559372;
        private layout() {
        }
    }

    public static final class style {
        public static final int RoundedCornerImage = 2132017727;
        public static final int RoundedCornerImagePad = 2132017728;

        private style() {
        }
    }

    public static final class mipmap {
        public static final int icon_ai_talk_user_boy = 2131755126;
        public static final int icon_ai_talk_user_girl = 2131755128;
        public static final int icon_ai_talk_user_boy_or_girl = 2131755127;

        public static final int bg_video_talk_review = 2131755030;
        public static final int ic_close_button = 2131755078;

        private mipmap() {
        }
    }
}
