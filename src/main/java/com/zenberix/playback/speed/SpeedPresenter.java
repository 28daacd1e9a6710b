package com.zenberix.playback.speed;

import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

/**
 * Hands the speed picked in the panel to the controller (-80010, the speed as float_data), and
 * tells it when the panel closes (-80019, the controller shows itself again).
 */
public class SpeedPresenter implements SpeedContract.Presenter {

    private SpeedContract.View view;
    private IComponent router;

    public SpeedPresenter(SpeedContract.View view) {
        this.view = view;
    }

    @Override
    public void changeSpeed(float speed) {
        if (router != null) {
            router.onComponentEvent(-80010, BundlePool.obtain(speed));
        }
    }

    @Override
    public void onDismiss() {
        if (router != null) {
            router.onComponentEvent(-80019, BundlePool.obtain());
        }
    }

    @Override
    public void setRouter(BaseRouter router) {
        this.router = (IComponent) router;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void destroy() {
        router = null;
        view = null;
    }
}
