/*
 * Base for full-screen activities that keep the screen on. onCreate sets the window flags, then
 * calls getLayoutId, initViews and init in that order, and subclasses fill in the abstract hooks.
 * From onStart it subscribes to ReactiveNetwork connectivity on the io scheduler, copies each
 * event's type and state into netType and netState on the main thread, then calls
 * onNetStateChanged. onDestroy passes the subscription to LPRxUtils.unSubscribe. The first window
 * focus change runs onActivityRenderOver once, and permission results are forwarded to
 * onPermissionsResult.
 */
package com.valravia.android.zenberix_basesdk.activity;

import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.valravia.android.zenberix_basesdk.util.LPRxUtils;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class WzzbBaseActivity extends AppCompatActivity {

    /**
     * Kept so onStart can tell whether a live subscription already exists; it is null until the
     * first onStart.
     */
    private Disposable disposableOfNetStatusChange;
    public static final int DOWN_STORAGE_REQ_CODE = 1001;
    /**
     * Latest values from the connectivity stream, written on the main thread just before
     * onNetStateChanged, so subclasses read them there; until the first event netType is 0 and
     * netState is null.
     */
    protected NetworkInfo.State netState;
    protected int netType;
    /**
     * Makes onActivityRenderOver fire on the first focus change only, for the life of this
     * instance.
     */
    private boolean isRenderOver = false;
    /**
     * 设置Activity的layoutId
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化views
     */
    protected abstract void initViews();

    /**
     * 初始化，与initViews配合使用
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 监测网络状态变化回调，可以在此进行UI的处理
     */
    protected abstract void onNetStateChanged();

    /**
     * 动态权限处理
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 授权结果
     */
    protected abstract void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * Activity 已经渲染完毕，用于异步获取控件大小等操作
     */
    protected abstract void onActivityRenderOver();
    /**
     * 网络触发的监听回调
     */
    private void requestNetType() {
        // Repeated onStart calls reuse the live stream instead of stacking subscriptions; a new
        // one is made only on the first start or after the old one is disposed.
        if (disposableOfNetStatusChange == null || disposableOfNetStatusChange.isDisposed()) {
            disposableOfNetStatusChange = ReactiveNetwork.observeNetworkConnectivity(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Connectivity>() {
                        // Runs on the main thread because of observeOn, so onNetStateChanged may
                        // touch views.
                        @Override public void accept(Connectivity connectivity) throws Exception {
                            if (connectivity != null) {
                                netType = connectivity.type();
                                netState = connectivity.state();
                                onNetStateChanged();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are only printed; netType and netState keep their last values.
                        @Override public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * The cast takes whatever type the call site assigns to, so a wrong type fails there with
     * ClassCastException, and an unknown id gives null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T fvbId(int id) {
        return (T) findViewById(id);
    }

    /**
     * 清除onSaveInstanceState的回到
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The entry under this key is removed before super.onCreate reads the bundle, so fragments
        // saved under it are not restored.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        // Window flags and the no-title feature are set before setContentView, because window
        // features cannot be requested once content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up views, and initViews runs before
        // init so init can use them.
        setContentView(getLayoutId());
        initViews();
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is released here and not in onStop, so events keep arriving while the
        // activity is stopped.
        LPRxUtils.unSubscribe(disposableOfNetStatusChange);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestNetType();
    }

    /**
     * 点击空白区域隐藏键盘.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, a touch that no view consumed hides the keyboard and returns the
        // result of hideSoftInputFromWindow, skipping super.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return (manager != null) && manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On every focus gain the status and navigation bars are hidden again; sticky mode lets a
        // swipe show them for a short time.
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // The first focus change, gained or lost, comes after the window is laid out, so view
        // sizes can be read in onActivityRenderOver.
        if (!isRenderOver) {
            onActivityRenderOver();
            isRenderOver = true;
        }
    }

    /**
     * 判断系统权限，必要的话会弹出申请权限对话框
     *
     * @param permission  申请的权限
     * @param requestCode 申请的请求码
     * @return true: 已经获得权限;
     * false:未获得权限并不代表申请后不会拥有此权限
     */
    protected boolean requestSystemPermission(String permission, final int requestCode) {
        // Returns true only when the permission is already granted. Otherwise it always starts a
        // request, showing a toast first when a rationale is due, and returns false. The answer
        // arrives later in onPermissionsResult with the same requestCode.
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                UIToastUtil.showToast(this, "需要您开启权限哦~");
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
            return false;
        } else {
            return true;
        }
    }

    protected void showDialogFragment(BaseDialogFragment dialogFragment) {
        // The tag is the class simple name plus hashCode, so a MyDialog with hash 12345 gets
        // "MyDialog12345". A fragment that is already added, or whose tag is already present, is
        // not added again.
        if (dialogFragment.isAdded() || getSupportFragmentManager().findFragmentByTag(dialogFragment.getClass().getSimpleName() + dialogFragment.hashCode()) != null) {
            return;
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the add can be
        // lost if state is restored.
        getSupportFragmentManager().beginTransaction().add(dialogFragment, dialogFragment.getClass().getSimpleName() + dialogFragment.hashCode()).commitAllowingStateLoss();
    }
}
