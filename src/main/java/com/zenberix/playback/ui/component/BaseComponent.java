/*
 * Base for playback UI components. The constructor builds the view and runs the setup hooks in a
 * fixed order. onPlayerEvent turns a few player codes into hook calls. The request methods send
 * numbered events through the listener that ComponentContainer installs; that listener is null
 * until the component is added, so anything sent earlier is dropped. The fragment and permission
 * helpers cast the context to an activity, so it must be an AppCompatActivity.
 */
package com.zenberix.playback.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;
import com.zenberix.playback.ui.listener.ComponentEventListener;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.playback.ui.listener.PlayerStatusGetter;
import com.zenberix.wzzbvideoplayer.event.BundlePool;
import com.zenberix.wzzbvideoplayer.player.PlayerStatus;

import java.util.List;

public abstract class BaseComponent implements IComponent {

    private ComponentEventListener componentEventListener;
    private Context context;
    private View view;
    protected float mWidth;
    protected float mHeight;
    protected float mProfiledWidth;
    protected float mProfiledHeight;
    protected float profiledScreenDialogWidth;
    protected PlayerStatusGetter statusGetter;

    /**
     * The hooks run in this order: onCreateComponentView, initPresenter, onInitView,
     * onInitListeners. They run inside the superclass constructor, so subclass field initializers
     * have not run yet when they are called. onViewCreated is posted rather than called so it runs
     * after construction, on the view's queue or, with no view, on the main thread.
     */
    public BaseComponent(Context context) {
        this.context = context;
        this.view = onCreateComponentView(context);
        initPresenter();
        onInitView();
        onInitListeners();
        if (view != null)
            view.post(this::onViewCreated);
        else
            new Handler(Looper.getMainLooper()).post(this::onViewCreated);
    }

    @Override
    public void bindStateGetter(PlayerStatusGetter statusGetter) {
        this.statusGetter = statusGetter;
    }

    /**
     * Sets this component as the presenter's router before handing the presenter to the view.
     */
    protected <V extends BaseView, P extends BasePresenter> void bindVP(V view, P presenter) {
        presenter.setRouter(this);
        view.setPresenter(presenter);
    }

    /**
     * dismissAllowingStateLoss lets this run even after the activity has saved its state. Only
     * fragments of type BaseDialogFragment are closed.
     */
    protected void closeAllDialogFragments() {
        List<Fragment> fragments = ((AppCompatActivity)context).getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseDialogFragment)
                ((BaseDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public void destroy() {

    }

    protected void disposePermission(Bundle bundle) {
    }

    protected BaseDialogFragment findFragmentByTag(String tag) {
        return (BaseDialogFragment) ((AppCompatActivity)context).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Requires onCreateComponentView to have returned a view; with a null view this throws.
     */
    protected final <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    protected final Context getContext() {
        return context;
    }

    @Override
    public View getView() {
        return view;
    }

    protected void initData() {

    }

    protected void initPresenter(){}

    /**
     * Drops the event silently while no listener is set. That is the case until ComponentContainer
     * binds its internal listener when the component is added.
     */
    public final void notifyComponentEvent(int event, Bundle bundle) {
        if (componentEventListener != null)
            componentEventListener.onComponentEvent(event, bundle);
    }

    @Override
    public void onComponentEvent(int event, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int errCode, Bundle bundle) {

    }

    protected void onInitListeners() {
    }

    protected void onInitView() {

    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // Overrides should call super to keep these cases. -99031 runs initData every time the
        // bundle's status is STATE_STARTED. -80015 stores the four measured sizes, then calls
        // onViewMeasuredOver. -50017 hands permission results to disposePermission. The bundle
        // must be non-null for these codes.
        switch (event) {
            case -99031:
                if (bundle.getSerializable("serializable_data") == PlayerStatus.STATE_STARTED)
                    initData();
                break;
            case -80015:
                mWidth = bundle.getFloat("float_arg1");
                mHeight = bundle.getFloat("float_arg2");
                mProfiledWidth = bundle.getFloat("float_arg3");
                mProfiledHeight = bundle.getFloat("float_arg4");
                onViewMeasuredOver();
                break;
            case -50017:
                disposePermission(bundle);
                break;
        }
    }

    protected void onViewCreated() {
    }

    protected void onViewMeasuredOver() {
    }

    /**
     * Asks the container to remove this component. ComponentContainer handles -80037 by reading
     * the key from the bundle, removing the view, calling destroy and dropping the component from
     * its manager.
     */
    protected final void releaseComponent() {
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable("serializable_data", getKey());
        notifyComponentEvent(-80037, bundle);
    }

    /**
     * Each helper below wraps one event code: play -80001, seek -80002, pause -80003, replay
     * -80004 with a null bundle, stop -80005, rate -80006. The container passes every code except
     * -80037 and -80038 to its outer listener and dispatcher.
     */
    protected final void requestCustomEvent(int event, Bundle bundle) {
        notifyComponentEvent(event, bundle);
    }

    protected final void requestPause(Bundle bundle) {
        notifyComponentEvent(-80003, bundle);
    }

    protected final void requestPlay(Bundle bundle) {
        notifyComponentEvent(-80001, bundle);
    }

    protected void requestRate(Bundle bundle) {
        notifyComponentEvent(-80006, bundle);
    }

    protected final void requestReplay() {
        notifyComponentEvent(-80004, null);
    }

    public final void requestSeek(Bundle bundle) {
        notifyComponentEvent(-80002, bundle);
    }

    protected final void requestStop(Bundle bundle) {
        notifyComponentEvent(-80005, bundle);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts a system
     * request and returns false; the answer arrives later as event -50017 through
     * disposePermission.
     */
    protected boolean requestSystemPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(getContext(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    (Activity) getContext(), permission)) {
                ActivityCompat.requestPermissions(((Activity) getContext()), new String[]{permission},
                        requestCode);
            } else {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{permission},
                        requestCode);
            }
        } else {
            return true;
        }
        return false;
    }

    protected abstract View onCreateComponentView(Context context);

    @Override
    public final void setComponentEventListener(ComponentEventListener componentEventListener) {
        this.componentEventListener = componentEventListener;
    }

    /**
     * The tag is the class simple name plus the hash code, so a MyDialog instance with hash 1234
     * gets the tag MyDialog1234. executePendingTransactions applies the add at once, so isAdded is
     * already true and a repeat call for the same fragment does nothing.
     */
    protected void showDialogFragment(Context context, BaseDialogFragment fragment) {
        if (fragment == null)
            return;
        if (!fragment.isAdded() && ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName() + fragment.hashCode()) == null) {
            ((AppCompatActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, fragment.getClass().getSimpleName() + fragment.hashCode())
                    .commitAllowingStateLoss();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
        }
    }

    public void showDialogFragment(Context context, DialogFragment fragment) {
        if (fragment == null)
            return;
        if (!fragment.isAdded() && ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName() + fragment.hashCode()) == null) {
            ((AppCompatActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, fragment.getClass().getSimpleName() + fragment.hashCode())
                    .commitAllowingStateLoss();
            ((AppCompatActivity) context).getSupportFragmentManager().executePendingTransactions();
        }
    }
}
