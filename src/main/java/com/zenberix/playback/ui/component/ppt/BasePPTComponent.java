/*
 * Shows an LPPPTView inside an inflated frame and resizes that frame from the video-on flag of
 * media-change events sent by a bound PBRoom. The frame is inflated in onCreateComponentView and
 * the slide view is found in onInitView, and both must happen before bindPBRoom. bindPBRoom
 * subscribes on the main thread, attaches the room and registers the slide view with the activity
 * lifecycle. Each change sets the frame to 1 by 1 pixel when video is off or 100 by 75 dp when on.
 * Clicks post event -80032, player event -80027 sets visibility, and unBindPBRoom or destroy
 * reverses the binding.
 */
package com.zenberix.playback.ui.component.ppt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valravia.android.zenberix_basesdk.util.DisplayUtils;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.zenberix.pbvm.PBRoom;
import com.zenberix.pbvm.models.LPMediaModel;
import com.zenberix.pbvm.ppt.LPPPTView;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.wzzbvideoplayer.event.BundlePool;
import com.zenberix.wzzbvideoplayer.util.LPRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * description: ppt viewcomponent
 */
abstract class BasePPTComponent extends BaseComponent {

    private FrameLayout pptContainer;
    private LPPPTView lppptView;
    private Disposable disposableOfMediaStatusChange;

    private PBRoom pbRoom;

    /**
     * Starts true, turns false at the first video-off change and true again at the next video-on
     * change, so each toast shows once per transition instead of on every repeated event.
     */
    private boolean isHidden = true;

    BasePPTComponent(Context context) {
        super(context);
    }

    /**
     * Shrinking to 1 by 1 pixel instead of hiding leaves the frame in the layout while video is
     * off; pptContainer must already exist.
     */
    private void doOperationByIsVideoOn(boolean isVideoOn) {
        ViewGroup.LayoutParams layoutParams = pptContainer.getLayoutParams();
        if (!isVideoOn) {
            layoutParams.width = 1;
            layoutParams.height = 1;
        } else {
            layoutParams.width = DisplayUtils.dip2px(getContext(), 100.0F);
            layoutParams.height = DisplayUtils.dip2px(getContext(), 75.0F);
        }
        pptContainer.setLayoutParams(layoutParams);
    }

    public void bindPBRoom(PBRoom pbRoom) {
        // Only one room is bound at a time and later calls return at once until unBindPBRoom. onInitView must already
        // have run, because lppptView is used below.
        if (this.pbRoom != null) {
            return;
        }

        this.pbRoom = pbRoom;
        disposableOfMediaStatusChange = pbRoom.getPBRoomServer().getObservableOfMediaChange().observeOn(AndroidSchedulers.mainThread()).subscribe((LPMediaModel mediaModel) -> {

            // Event -80034 goes out on every video-off change, but toasts depend on isHidden.
            // Example: changes off, off, on post -80034 twice, toast at the first off and toast at
            // the on.
            if (!mediaModel.isVideoOn()) {
                notifyComponentEvent(-80034, BundlePool.obtain());
                if (isHidden) {
                    UIToastUtil.showToast(getContext(), "老师关闭了摄像头");
                    isHidden = false;
                }
            } else {
                if (!isHidden) {
                    UIToastUtil.showToast(getContext(), "老师打开了摄像头");
                    isHidden = true;
                }
            }

            doOperationByIsVideoOn(mediaModel.isVideoOn());

        });

        // Lifecycle observation only happens when the context is an AppCompatActivity; other
        // contexts get no lifecycle callbacks for lppptView.
        lppptView.attachPBRoom(pbRoom);
        if (getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) getContext()).getLifecycle().addObserver(lppptView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        unBindPBRoom();
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.PPT_COMPONENT;
    }

    public LPPPTView getPPTView() {
        return lppptView;
    }

    @Override
    public View getView() {
        return pptContainer;
    }

    @Override
    public void onComponentEvent(int eventCode, Bundle bundle) {
        super.onComponentEvent(eventCode, bundle);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View onCreateComponentView(Context context) {
        pptContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.wzzb_playback_ppt_view, null);
        return pptContainer;
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        pptContainer.setOnClickListener(v -> notifyComponentEvent(-80032, BundlePool.obtain()));
    }

    @Override
    protected void onInitView() {
        lppptView = (LPPPTView) findViewById(R.id.ppt);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);

        switch (eventCode) {
            case -80027:
                // Only the exact string "1" shows the frame; any other value, including null,
                // makes it INVISIBLE, which keeps its layout space.
                String isShowString = bundle.getString("string_data");
                if ("1".equals(isShowString)) {
                    getView().setVisibility(View.VISIBLE);
                } else {
                    getView().setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets isHidden and restores the 100 by 75 dp size so a later bindPBRoom starts from the
     * video-on state; clearing pbRoom is what lets that next bind proceed.
     */
    public void unBindPBRoom() {
        if (pbRoom == null) {
            return;
        }

        if (lppptView != null) {
            lppptView.onDestroyView();
        }

        isHidden = true;
        doOperationByIsVideoOn(true);

        LPRxUtils.dispose(disposableOfMediaStatusChange);
        disposableOfMediaStatusChange = null;
        pbRoom = null;
    }
}
