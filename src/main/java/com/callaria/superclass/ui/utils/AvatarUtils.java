/*
 * Picks default avatar drawables: the same image for every gender, and a randomly chosen male or
 * female teacher image.
 */
package com.callaria.superclass.ui.utils;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.ui.R;

import java.util.Random;

public class AvatarUtils {

    private static Random sRandom;

    /**
     * @return 默认头像
     */
    public static int getDefaultAvatar(int gender) {
        return R.drawable.morentouxiang;
    }

    /** 随机返回男老师或女老师的默认头像 */
    public static synchronized int getDefaultTeacherAvatar() {
        // Random is created lazily, and synchronized keeps it to one instance.
        if (sRandom == null) {
            sRandom = new Random();
        }
        // nextInt(2) + 1 is 1 or 2. A 2 gives the male image and a 1 the female image, each about
        // half the time.
        if ((sRandom.nextInt(2) + 1) % 2 == 0) {
            return R.drawable.maleteacher;
        }
        return R.drawable.femaleteacher;
    }

    public static int getMyDefaultAvatar() {
        return getDefaultAvatar(SignInUser.getInstance().getGender());
    }

}
