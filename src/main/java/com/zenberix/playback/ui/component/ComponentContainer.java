/*
 * Hosts playback component views in one FrameLayout and routes their events. init creates the
 * ComponentManager that holds the components and an EventDispatcher over it. It then adds each
 * component's view at a layer chosen by its ComponentKey ordinal, binding the status getter and
 * the internal listener. Component events reach that listener: -80037 and -80038 remove or create
 * a component by key, and every other code goes to the outer listener and the dispatcher. The add,
 * release and replace methods use the manager without a null check, so init must run first.
 */
package com.zenberix.playback.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.ppt.LPPPTView;
import com.zenberix.playback.error.PBErrorComponent;
import com.zenberix.playback.finishview.PBFinishViewComponent;
import com.zenberix.playback.loading.PBLoadingComponent;
import com.zenberix.playback.ui.component.guide.GuideComponent;
import com.zenberix.playback.ui.event.EventDispatcher;
import com.zenberix.playback.ui.listener.ComponentEventListener;
import com.zenberix.playback.ui.listener.ComponentFilter;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.playback.ui.listener.PlayerStatusGetter;

import java.util.List;

public final class ComponentContainer extends FrameLayout {

    private PlayerStatusGetter statusGetter;

    private ComponentEventListener outerEventListener;

    private ComponentManager manager;

    private EventDispatcher eventDispatcher;

    /**
     * This value is copied into the manager only inside init, so calling setPartnerType after init
     * does not change the manager.
     */
    private LPConstants.PartnerType partnerType = LPConstants.PartnerType.GT;

    public ComponentContainer(@NonNull Context context) {
        super(context);
    }

    /**
     * Only these four keys can be created on demand. Any other key gives null, so
     * addComponentByKey and event -80038 do nothing for it unless the manager already holds it.
     */
    private IComponent generateComponentByKey(ComponentKey key) {
        switch (key) {
            case ERROR_COMPONENT:
                return new PBErrorComponent(getContext());
            case LOADING_COMPONENT:
                return new PBLoadingComponent(getContext());
            case GUIDE_COMPONENT:
                return new GuideComponent(getContext());
            case FINISH_VIEW_COMPONENT:
                return new PBFinishViewComponent(getContext());
            default:
                return null;
        }
    }

    /**
     * Returns the index of the first child whose key ordinal is at least this component's, so the
     * new view goes just beneath that child; -1 makes addView append it on top. With children
     * PPT_COMPONENT (3) and CONTROLLER_COMPONENT (8), adding CHAT_COMPONENT (5) returns 1, which
     * places it between them. Reaching a child the manager does not know returns -1 at once.
     */
    private int getComponentLayerIndex(IComponent component) {
        int id = -1;
        int componentsCount = getChildCount();
        for (int i = 0; i < componentsCount; i++) {
            IComponent item = manager.getComponentByView(getChildAt(i));
            if (item == null)
                return -1;
            else if (component.getKey().ordinal() <= item.getKey().ordinal()) {
                return i;
            }
        }
        return id;
    }

    /**
     * Binding the internal listener is what lets the component's request and release events reach
     * this container.
     */
    private void performAddComponent(IComponent component) {
        ViewGroup.LayoutParams params = component.getLayoutParams();
        int layerIndex = getComponentLayerIndex(component);
        addView(component.getView(), layerIndex, params);
        component.bindStateGetter(statusGetter);
        component.setComponentEventListener(internalComponentEventListener);
    }

    public IComponent addComponent(IComponent component) {
        if (component == null)
            return component;
        manager.addComponent(component);
        performAddComponent(component);
        return component;
    }

    /**
     * Returns the existing component for a key instead of creating a second one.
     */
    public IComponent addComponentByKey(ComponentKey key) {
        IComponent component = manager.getComponentByKey(key);
        if (component != null)
            return component;
        component = generateComponentByKey(key);
        if (component == null)
            return component;
        manager.addComponent(component);
        performAddComponent(component);
        return component;
    }

    /**
     * Each component has its view removed and destroy called before the manager is released.
     */
    public void destroy() {
        manager.forEach(this::removeComponent);
        manager.release();
    }

    /**
     * Here the dispatcher is told first and the outer listener second; the internal listener below
     * uses the opposite order.
     */
    public void dispatchComponentEvent(int event, Bundle bundle) {
        if (eventDispatcher != null)
            eventDispatcher.dispatchComponentEvent(event, bundle);
        if (outerEventListener != null)
            outerEventListener.onComponentEvent(event, bundle);
    }

    public final void dispatchErrorEvent(int errCode, Bundle bundle) {
        if (eventDispatcher != null)
            eventDispatcher.dispatchErrorEvent(errCode, bundle);
    }

    public final void dispatchPlayEvent(int event, Bundle bundle) {
        if (eventDispatcher != null)
            eventDispatcher.dispatchPlayEvent(event, bundle);
    }

    public IComponent getComponentByKey(ComponentKey key) {
        if (manager == null)
            return null;
        return manager.getComponentByKey(key);
    }

    public void init(PlayerStatusGetter statusGetter, List<IComponent> components) {
        manager = new ComponentManager(getContext(), components);
        manager.setPartnerType(partnerType);
        eventDispatcher = new EventDispatcher(manager);
        this.statusGetter = statusGetter;
        manager.forEach(component -> performAddComponent(component));
    }

    /**
     * Receives every event a bound component sends through notifyComponentEvent. Codes -80037 and
     * -80038 are handled here and not forwarded; their bundle must carry a ComponentKey under
     * serializable_data.
     */
    protected ComponentEventListener internalComponentEventListener = new ComponentEventListener() {
        @Override
        public void onComponentEvent(int event, Bundle bundle) {
            switch (event) {
                case -80037:
                    ComponentKey componentKey =
                            (ComponentKey) bundle.getSerializable("serializable_data");
                    releaseComponentByKey(componentKey);
                    break;
                case -80038:
                    ComponentKey componentKey2 =
                            (ComponentKey) bundle.getSerializable("serializable_data");
                    addComponentByKey(componentKey2);
                    break;
                default:
                    if (outerEventListener != null)
                        outerEventListener.onComponentEvent(event, bundle);
                    if (eventDispatcher != null)
                        eventDispatcher.dispatchComponentEvent(event, bundle);
                    break;
            }
        }
    };

    /**
     * Removes the view and destroys the component before dropping it from the manager; a key with
     * no component is ignored.
     */
    public void releaseComponentByKey(ComponentKey key) {
        IComponent component = manager.getComponentByKey(key);
        if (component != null) {
            removeComponent(component);
            manager.removeComponent(component);
        }
    }

    public void removeComponent(IComponent component) {
        removeView(component.getView());
        component.destroy();
    }

    /**
     * Removes and destroys any component already held under the same key before adding the new
     * one.
     */
    public void replaceComponent(IComponent component) {
        if (component != null) {
            releaseComponentByKey(component.getKey());
            manager.addComponent(component);
            performAddComponent(component);
        }
    }

    public void setComponentEventListener(ComponentEventListener outerEventListener) {
        this.outerEventListener = outerEventListener;
    }

    public void setPartnerType(LPConstants.PartnerType type) {
        partnerType = type;
    }

    /**
     * Both the video and PPT components must already be held, or getView throws. The swap runs
     * only when the PPT surface's first child is an LPPPTView. That view is stopped, both surfaces
     * are cleared, the two first children trade places, and the view is started again.
     */
    public void switchPPTToBigView(){
        FrameLayout videoSurface = (FrameLayout) getComponentByKey(ComponentKey.ZENBERIX_VIDEO_VIEW).getView();
        FrameLayout pptSurface = (FrameLayout) getComponentByKey(ComponentKey.PPT_COMPONENT).getView();
        View pptView = pptSurface.getChildAt(0);
        View videoView = videoSurface.getChildAt(0);
        if (pptView instanceof LPPPTView){
            LPPPTView pptView1 = (LPPPTView) pptView;
            pptView1.onStop();
            videoSurface.removeAllViews();
            pptSurface.removeAllViews();
            videoSurface.addView(pptView, 0);
            pptSurface.addView(videoView, 0);
            pptView1.onStart();
        }
    }

    /**
     * Unlike the two methods around it, this swaps the first children whatever they are. It calls
     * onStop and onStart only on whichever one is an LPPPTView, and only while that view reports
     * being attached.
     */
    public void switchPPTToVideoView(){
        FrameLayout videoSurface = (FrameLayout) getComponentByKey(ComponentKey.ZENBERIX_VIDEO_VIEW).getView();
        FrameLayout pptSurface = (FrameLayout) getComponentByKey(ComponentKey.PPT_COMPONENT).getView();
        View pptView = pptSurface.getChildAt(0);
        View videoView = videoSurface.getChildAt(0);
        if (pptView instanceof LPPPTView){
            LPPPTView pptView1 = (LPPPTView) pptView;
            if (pptView1.isAttached()) {
                pptView1.onStop();
            }
        }else if (videoView instanceof LPPPTView){
            LPPPTView pptView1 = (LPPPTView) videoView;
            if (pptView1.isAttached()) {
                pptView1.onStop();
            }
        }


        videoSurface.removeAllViews();
        pptSurface.removeAllViews();
        videoSurface.addView(pptView, 0);
        pptSurface.addView(videoView, 0);

        if (pptView instanceof LPPPTView){
            LPPPTView pptView1 = (LPPPTView) pptView;
            if (pptView1.isAttached()) {
                pptView1.onStart();
            }
        }else if (videoView instanceof LPPPTView){
            LPPPTView pptView1 = (LPPPTView) videoView;
            if (pptView1.isAttached()) {
                pptView1.onStart();
            }
        }

    }

    /**
     * The reverse of switchPPTToBigView: it runs only when the video surface currently holds the
     * LPPPTView, and it moves that view back to the PPT surface.
     */
    public void switchVideoToBigView(){
        FrameLayout videoSurface = (FrameLayout) getComponentByKey(ComponentKey.ZENBERIX_VIDEO_VIEW).getView();
        FrameLayout pptSurface = (FrameLayout) getComponentByKey(ComponentKey.PPT_COMPONENT).getView();
        View pptView = pptSurface.getChildAt(0);
        View videoView = videoSurface.getChildAt(0);
        if (videoView instanceof LPPPTView){
            LPPPTView pptView1 = (LPPPTView) videoView;
            pptView1.onStop();
            videoSurface.removeAllViews();
            pptSurface.removeAllViews();
            videoSurface.addView(pptView, 0);
            pptSurface.addView(videoView, 0);
            pptView1.onStart();
        }
    }

    /**
     * Same as the unfiltered form, but passes the filter to the dispatcher along with the event.
     */
    public final void dispatchErrorEvent(ComponentFilter filter, int errCode, Bundle bundle) {
        if (eventDispatcher != null)
            eventDispatcher.dispatchErrorEvent(filter, errCode, bundle);
    }

    public final void dispatchPlayEvent(ComponentFilter filter, int event, Bundle bundle) {
        if (eventDispatcher != null)
            eventDispatcher.dispatchPlayEvent(filter, event, bundle);
    }
}
