/*
 * Hosts a three-page submission pager (voice, photo, text) that opens on the photo page. The voice
 * and photo fragments share one SkipPageListener so they can move the pager. Scrolling switches
 * fullscreen on and off. On the text page it also releases the camera and posts ShowKeybordEvent,
 * which the text fragment answers by opening the keyboard. The activity closes itself on
 * FinishExerciseSubmitPageEvent, and it exposes the intent's tag, which the fragments copy into
 * each ExerciseSubmitDataEvent they post.
 */
package com.callaria.superclass.homework.oldexercisev2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.camera.CameraInterface;
import com.callaria.superclass.homework.common.event.FinishExerciseSubmitPageEvent;
import com.callaria.superclass.homework.oldexercisev2.event.ShowKeybordEvent;
import com.callaria.superclass.homework.oldexercisev2.view.ViewPagerSlide;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.base.adapter.CommonFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseSubmitActivity extends BaseActivity {
    private static final float MIN_SCALE = 0.75f;
    private ViewPagerSlide viewPager;
    private String tagEventBus;
    /**
     * Shared by the voice and photo pages; a request that arrives before onCreate binds the pager
     * is ignored.
     */
    private SkipPageListener skipPageListener = new SkipPageListener() {
        @Override
        public void onSkipPage(int pagePosition) {
            if (viewPager != null)
                viewPager.setCurrentItem(pagePosition);
        }
    };

    public interface SkipPageListener {
        void onSkipPage(int pagePosition);
    }

    /**
     * List order fixes the page indices (voice 0, photo 1, text 2), and the onPageScrolled check
     * and setCurrentItem(1) depend on it. The text page gets no skip listener.
     */
    private List<Fragment> initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        ExerciseVoiceFragment exerciseVoiceFragment = new ExerciseVoiceFragment();
        exerciseVoiceFragment.setOnSkipPageListener(skipPageListener);
        fragments.add(exerciseVoiceFragment);
        ExercisePhotoFragment exercisePhotoFragment = new ExercisePhotoFragment();
        exercisePhotoFragment.setOnSkipPageListener(skipPageListener);
        fragments.add(exercisePhotoFragment);
        ExerciseTextFragment exerciseTextFragment = new ExerciseTextFragment();
        fragments.add(exerciseTextFragment);
        return fragments;
    }

    /**
     * Sets FLAG_FULLSCREEN through the window attributes and adds FLAG_LAYOUT_NO_LIMITS;
     * setNoFullScreen undoes both. Both are called on every scroll callback, so they repeat many
     * times during one swipe.
     */
    private void setFullScreen() {
        WindowManager.LayoutParams lp =
                getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; // Fullscreen mode
        getWindow().setAttributes(lp);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void setNoFullScreen() {
        WindowManager.LayoutParams lp =
                getWindow().getAttributes();
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN); // Non-fullscreen mode
        getWindow().setAttributes(lp);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public ExerciseSubmitActivity() {
        super();
    }

    public String getEventBusTag() {
        return tagEventBus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_exercise_exercisesubmit_activity);
        // Paired with unregister in onDestroy; onEvent below receives nothing without it.
        EventBus.getDefault().register(this);
        viewPager = findViewById(R.id.exercisesubmit_viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only position is tested, not the offset. While the reported page is 2, every
                // scroll callback passes false to setSlide, releases the camera, leaves fullscreen
                // and posts ShowKeybordEvent again.
                viewPager.setSlide(position != 2);
                if (position == 2) {
                    CameraInterface.getInstance().doDestroyCamera();
                    setNoFullScreen();
                    EventBus.getDefault().post(new ShowKeybordEvent());
                } else {
                    setFullScreen();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //设置适配器
        CommonFragmentPagerAdapter fragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), initFragments());
        viewPager.setAdapter(fragmentPagerAdapter);
        // false jumps to the photo page without animation.
        viewPager.setCurrentItem(1, false);
        // Stays null if the intent lacks the extra; the fragments copy it unchanged into their
        // event tags.
        tagEventBus = getIntent().getStringExtra("tag_eventbus");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(final FinishExerciseSubmitPageEvent event) {
        // POSTING delivers on the poster's thread; the isFinishing check stops a repeated event
        // from calling finish again.
        if (event == null || isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * Sets RESULT_CANCELED with an empty intent; the fragments send their content by EventBus, not
     * through this result.
     */
    public void setDataAndFinsh() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
}
