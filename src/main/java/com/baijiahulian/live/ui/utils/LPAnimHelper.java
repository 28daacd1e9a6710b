/*
 * Static helpers that show and hide views with XML slide animations or plain visibility changes.
 * The timed variants play an enter, then schedule an exit after a delay through one static
 * Disposable shared by all three. While a timer is pending, a further timed call still plays its
 * enter but schedules no exit of its own. Enter animations show the view when they start, and exit
 * animations hide it with GONE when they end.
 */
package com.baijiahulian.live.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baijiahulian.live.ui.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LPAnimHelper extends BaseAnimHelper{
    private Handler handler = new Handler();
    private static Disposable disposable;
    public static void bottomEnter(final Context context, final View view){
        if (view == null || context == null) {
            return;
        }
        // Cancels any running animation on the view, so the new one starts from its first frame.
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.live_dialog_bottom_enter);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is shown as the slide begins, so it is visible while moving in.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    public static void bottomEnterExit(final Context context, final View view, int delay, TimeUnit unit){
        bottomEnter(context,view);
        // Only one delayed exit can be pending at a time. Until the current one fires, this view's
        // exit is not scheduled.
        if(disposable == null || disposable.isDisposed()) {
            // interval with take(1) emits once after the delay, and observeOn moves the exit onto
            // the main thread, which view changes need.
            disposable = Observable.interval(delay, unit).take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            bottomExit(context,view);
                            // Clears the shared field, so the next timed call can schedule its own
                            // exit.
                            disposable.dispose();
                            disposable = null;
                        }
                    });
        }
    }

    /**
     * Plays the same bottom enter and timed bottom exit as bottomEnterExit and shares the same
     * pending-timer slot.
     */
    public static void rightLeftExit(final Context context, final View view, int delay, TimeUnit unit){
        bottomEnter(context,view);
        if(disposable == null || disposable.isDisposed()) {
            disposable = Observable.interval(delay, unit).take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            bottomExit(context,view);
                            disposable.dispose();
                            disposable = null;
                        }
                    });
        }
    }

    /**
     * Shows the view at once, with no animation.
     */
    public static void toastEnter(final Context context, final View view){
        if (view == null || context == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    public static void toastExit(final Context context, final View view){
        if (view == null || context == null) {
            return;
        }
        // Hides the view at once, with no animation.
        view.setVisibility(View.GONE);
    }

    public static void bottomExit(final Context context, final View view){
        if (view == null || context == null) {
            return;
        }
        view.clearAnimation();

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.live_dialog_bottom_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding only at the end keeps the view visible while it slides out.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    public static void bottomToastExit(final Context context, final View view, int delay, TimeUnit unit){
        // Like bottomEnterExit, but the view appears and disappears instantly instead of sliding.
        toastEnter(context,view);
        if(disposable == null || disposable.isDisposed()) {
            disposable = Observable.interval(delay, unit).take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            toastExit(context,view);
                            disposable.dispose();
                            disposable = null;
                        }
                    });
        }
    }

    public static void leftEnterAnim(final Context context, final View view) {
        if (context == null || view == null) {
            return;
        }

        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.live_dialog_left_enter);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is shown at the start, so it is visible while sliding in from the left.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    public static void leftExitAnim(final Context context, final View view) {
        if (context == null || view == null) {
            return;
        }

        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.live_dialog_left_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden when the slide-out finishes.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * enterId can be any animation resource. Unlike bottomEnter, the view becomes visible only
     * when the animation ends.
     */
    public static void rightEnter(final Context context, final View view, final int enterId) {
        if (view == null || context == null) {
            return;
        }
        view.clearAnimation();

        Animation animation = AnimationUtils.loadAnimation(context, enterId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    public static void situExit(final Context context, final View view,
                                Animation.AnimationListener animListener) {
        if (view == null || context == null) {
            return;
        }
        view.clearAnimation();

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.liveback_dialog_situ_exit);
        // The caller's listener is the only code that reacts to this animation, so no visibility
        // is changed here.
        animation.setAnimationListener(animListener);
        view.startAnimation(animation);
    }
}
