/*
 * Declares the contract for a pluggable UI component. It gives a ComponentKey and a View that a
 * host adds to its container using getLayoutParams. The host dispatches player, error and
 * component events to it, and it can query player state through a bound PlayerStatusGetter. It
 * reports outward through a ComponentEventListener, and destroy ends its use.
 */
package com.zenberix.playback.ui.listener;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.playback.ui.component.ComponentKey;

public interface IComponent extends BaseRouter {

    /**
     * 得到唯一标记
     */
    public ComponentKey getKey();


    /**
     * 销毁
     */
    public void destroy();

    /**
     * 如果设置了，则会通知外面推送数据
     *
     * @param mComponentEventListener
     */
    public void setComponentEventListener(ComponentEventListener mComponentEventListener);


    /**
     * 得到状态绑定，可用于查询当前播放器的状态
     *
     * @param statusGetter
     */
    public void bindStateGetter(PlayerStatusGetter statusGetter);

    /**
     * 得到view对象，用来添加到对应的父容器中
     */
    public View getView();

    /**
     * 布局属性，默认宽高都为MATCH_PARENT
     */
    default public ViewGroup.LayoutParams getLayoutParams() {
        // Each call builds a new params object that fills the parent both ways. A component
        // needing another size or a container-specific params subclass overrides this method.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 数据推送，由外部统一给组件分发
     *
     * @param eventCode
     */
    public void onPlayerEvent(int eventCode, Bundle bundle);

    /**
     * 数据推送，由外部统一给组件分发
     *
     * @param code
     */
    public void onErrorEvent(int code, Bundle bundle);

    /**
     * 数据推送，由外部统一给组件分发
     *
     * @param code
     */
    public void onComponentEvent(int code, Bundle bundle);

}
