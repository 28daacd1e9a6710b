/*
 * Hosts a fragment named in the launching intent's extras and shows it with no enter or exit
 * animation. When a touch goes down outside the focused EditText, it hides the soft keyboard,
 * unless a registered HiddenKeyboardListener returns false. A registered OnKeyDownListener sees
 * each key press before the activity's own handling. Both listeners live in plain fields, and each
 * setter replaces the previous one.
 */
package com.callaria.superclass.common.share;

import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.ui.base.activity.BaseActivity;

public class ShareTranslucentNoAnimPluginsActivity extends BaseActivity {

    /**
     * While null, the keyboard is hidden on every qualifying touch.
     */
    HiddenKeyboardListener mHiddenKeyboardListener;
    /**
     * While null, every key goes straight to the base handling.
     */
    OnKeyDownListener mOnKeyDownListener;

    public interface HiddenKeyboardListener {
        boolean isAutoHiddenKeyboard();
    }

    public interface OnKeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * A null token means there is no focused window to act on, so the call is skipped.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its box,
     * measured in window coordinates; the edges count as outside. Example: left 100 and width 200
     * give right 300, so x = 300 hides the keyboard and x = 150 (with y inside) keeps it.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {
                    0, 0
            };
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the moves and the release of one gesture do not repeat
        // the check.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mHiddenKeyboardListener == null || mHiddenKeyboardListener.isAutoHiddenKeyboard()) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        // The event is always passed on, so the touched view still gets it after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so that the close plays no exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Container that receives the fragment; subclasses may return another view id.
     */
    public int getContentLayoutId() {
        return android.R.id.content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation no fragment is instantiated here, and the saved fragment-state entry is
        // removed from the bundle.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        } else {
            Bundle bundle = getIntent().getExtras();
            // The "FRAGMENT" extra holds the fragment's class name, and the whole extras bundle
            // becomes its arguments.
            if (bundle != null && bundle.containsKey("FRAGMENT")) {
                Fragment fragment = Fragment.instantiate(this, bundle.getString("FRAGMENT"), bundle);
                getSupportFragmentManager().beginTransaction().replace(getContentLayoutId(), fragment).commit();
            }
        }

        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result from the listener consumes the key; false falls through to the base
        // handling.
        if (mOnKeyDownListener != null) {
            if (mOnKeyDownListener.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setHiddenKeyboardListener(HiddenKeyboardListener listener) {
        mHiddenKeyboardListener = listener;
    }

    public void setOnKeyDownListener(OnKeyDownListener listener) {
        mOnKeyDownListener = listener;
    }
}
