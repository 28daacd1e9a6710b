/*
 * Playback UI component that shows the end-of-video screen and routes events between that view and
 * the shared presenter. An incoming event 1001 carries the finished video id to the view. The
 * view's replay and next clicks are broadcast as events 10002 and 10003. When those codes arrive
 * in onComponentEvent, the presenter is asked to replay or to load the next item. The view is
 * created in onCreateComponentView, and its listener is cleared in destroy.
 */
package com.callaria.superclass.live.material.end;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.live.material.PlayMaterialComponentModel;
import com.callaria.superclass.live.model.MaterialsDirData;
import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;

import java.io.Serializable;

/**
 * description:结束组件
 */
public class MaterialEndComponent extends BaseComponent implements MaterialEndComponentModel.View {
    private MaterialVideoPlayEndView mView;
    private String mCurrentMaterialVideoId;
    private PlayMaterialComponentModel.Presenter mPresenter;

    public MaterialEndComponent(Context context, PlayMaterialComponentModel.Presenter presenter) {
        super(context);
        mPresenter = presenter;
    }

    /**
     * Clears the view's back-reference so later clicks no longer reach this component.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mView != null) {
            mView.setMaterialEndView(null);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * Code 1001 needs a bundle holding material_video_id. Code 1000 removes the guide component.
     * Code 10003 loads the next item only when the bundle holds a DirListBean, and it takes the
     * context from mView, so it relies on onCreateComponentView having run.
     */
    @Override
    public void onComponentEvent(int code, Bundle msg) {
        super.onComponentEvent(code, msg);
        if (code == 1001 && msg != null) {
            mCurrentMaterialVideoId = msg.getString("material_video_id");
            if (mView != null) {
                mView.setData(mCurrentMaterialVideoId);
            }
        } else if (code == 1000) {
            mPresenter.removeMaterialGuideComponent();
        } else if (code == 10003) {
            if (msg != null) {
                Serializable next = msg.getSerializable("next_material");
                if (next instanceof MaterialsDirData.DirListBean) {
                    mPresenter.loadNextMaterialData(mView.getContext(),
                            (MaterialsDirData.DirListBean)next);
                }
            }
        } else if (code == 10002) {
                mPresenter.replay();
        }
    }

    @Override
    protected void onInitListeners() {
    }

    @Override
    protected View onCreateComponentView(Context context) {
        // A full-size view, registered with this component as the receiver of its replay and next
        // clicks.
        mView = new MaterialVideoPlayEndView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(params);
        mView.setMaterialEndView(this);
        return mView;
    }

    @Override
    public void onPlayNext(MaterialsDirData.DirListBean next) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("next_material", next);
        notifyComponentEvent(10003, bundle);
    }

    @Override
    protected void onInitView() {
    }

    @Override
    public void onRePlay() {
        // Replay needs no payload, so the bundle is null.
        notifyComponentEvent(10002, null);
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.FINISH_VIEW_COMPONENT;
    }

}
