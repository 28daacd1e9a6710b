package com.dralania.emoji;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int gsx_emoji_appearance = 2131232851;
        public static final int gsx_emoji_cry = 2131232852;
        public static final int gsx_emoji_doubt = 2131232853;
        public static final int gsx_emoji_embarrassed = 2131232854;
        public static final int gsx_emoji_exhausted = 2131232855;
        public static final int gsx_emoji_giggle = 2131232856;
        public static final int gsx_emoji_heartstopper = 2131232857;
        public static final int gsx_emoji_heartstopper_n = 2131232858;
        public static final int gsx_emoji_naughty = 2131232859;
        public static final int gsx_emoji_powerful = 2131232860;
        public static final int gsx_emoji_proud = 2131232861;
        public static final int gsx_emoji_smile = 2131232862;
        public static final int gsx_emoji_speechless = 2131232863;
        public static final int gsx_emoji_struggle = 2131232864;
        public static final int gsx_emoji_surprise = 2131232865;
        public static final int gsx_emoji_weighs = 2131232866;
        public static final int gsx_emoji_worship = 2131232867;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951929;

        private string() {
        }
    }
}
