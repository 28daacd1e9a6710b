package com.zenberix.playback.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenberix.playback.ui.R;

/**
 * View animations of the playback chat's quick-reply statistics: a row slides in from the right
 * (with the given delay animation), the panel leaves in place.
 */
public class AnimHelper {

    public static void rightEnter(Context context, View view, int animRes) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        view.startAnimation(animation);
    }

    public static void situExit(Context context, View view, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.liveback_dialog_situ_exit);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
