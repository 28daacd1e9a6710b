/*
 * Tracks up to 128 animators so they can be cancelled together. Each registered animator gets one
 * shared end listener that drops it from the list when it finishes. When the list is full, the
 * oldest entry is cancelled and evicted. release cancels and forgets all of them. Entries are
 * matched by reference and keyed by an increasing counter.
 */
package com.baijiahulian.live.ui.teamwork.grouping.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SimpleAnimatorManager {

    private final int animatorPoolMaxSize = 128;
    private int animatorCounter = 0;
    private final ArrayList<AnimatorItem> animatorItems = new ArrayList<>();
    private final AnimatorEndListener listener = new AnimatorEndListener();

    public ObjectAnimator createObjectAnimator(Object target, String propertyName, float... values) {
        // Items are appended, so index 0 is the oldest; cancelling and removing it first keeps the
        // list at 128 entries.
        if (animatorItems.size() >= animatorPoolMaxSize) {
            animatorItems.get(0).cancel();
            animatorItems.remove(0);
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, propertyName, values);
        objectAnimator.addListener(listener);
        animatorItems.add(new AnimatorItem(++animatorCounter, objectAnimator));
        return objectAnimator;
    }

    /**
     * Registers an animator built elsewhere so it leaves the list when it ends and is cancelled by
     * release; no eviction is done here.
     */
    public void postToRecycleBin(@NotNull Animator animator) {
        animator.addListener(listener);
        animatorItems.add(new AnimatorItem(++animatorCounter, animator));
    }

    class AnimatorEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator anim) {
            super.onAnimationEnd(anim);
            if (anim == null) {
                return;
            }
            // Stops at the first entry that holds this exact instance, so an animator registered
            // twice leaves one entry behind.
            for (int i = 0; i < animatorItems.size(); ++i) {
                if (animatorItems.get(i).getAnimator() == anim) {
                    animatorItems.remove(i);
                    break;
                }
            }
        }
    }

    public void release() {
        for (int i = 0; i < animatorItems.size(); ++i) {
            animatorItems.get(i).cancel();
        }
        animatorItems.clear();
    }

    static class AnimatorItem {

        private final int key;
        private final Animator animator;

        AnimatorItem(int key, @NotNull Animator animator) {
            this.key = key;
            this.animator = animator;
        }

        /**
         * Listeners are removed before cancelling because cancel fires onAnimationEnd, and the
         * shared listener would otherwise remove entries while release or the eviction step is
         * using the list.
         */
        public void cancel() {
            animator.removeAllListeners();
            animator.cancel();
        }

        public Animator getAnimator() {
            return animator;
        }

        public int getKey() {
            return key;
        }
    }
}
