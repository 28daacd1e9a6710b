/*
 * Hosts PublishCommentFragment in content_frame, passing it the lecture id, exercise id and type
 * from the intent as int arguments, each defaulting to −1. It forwards configuration changes and
 * back-key presses to that fragment. The fragment field is set only in onCreate, so those forwards
 * depend on it having run.
 */
package com.callaria.superclass.homework.oldexercisev1.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.base.fragment.BaseFragment;

public class TeacherPublishCommentActivity extends BaseActivity {
    private BaseFragment fragment;
    public static final String LECTURE_ID = "lecture_id";
    public static final String EXERCISE_ID = "exercise_id";
    public static final String TYPE = "type";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fragment.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classassignments_teacherpublistcommentactivity);
        fragment = new PublishCommentFragment();
        Bundle args = new Bundle();
        args.putInt(LECTURE_ID, getIntent().getIntExtra(LECTURE_ID,-1));
        args.putInt(EXERCISE_ID, getIntent().getIntExtra(EXERCISE_ID,-1));
        args.putInt(TYPE, getIntent().getIntExtra(TYPE, -1));
        fragment.setArguments(args);
        // Each onCreate, including a recreation, replaces the frame with a new fragment instance.
        // commitAllowingStateLoss commits even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's onKeyBack runs first; the super result is still returned, so the default
        // back handling follows.
        if (event.KEYCODE_BACK == keyCode) {
            fragment.onKeyBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
