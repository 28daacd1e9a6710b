/*
 * Holds the ordered list of playback UI components and lets callers look one up by key or view,
 * walk them with an optional filter, add or remove entries, or clear them. If the constructor gets
 * no list or an empty one, it builds a default set. That set depends on the partner type and the
 * player environment. The list order is the order in which both forEach methods visit components.
 */
package com.zenberix.playback.ui.component;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenberix.pbvm.LPConstants;
import com.zenberix.playback.buffering.PBBufferingComponent;
import com.zenberix.playback.chat.PBChatComponent;
import com.zenberix.playback.controller.PBControllerComponent;
import com.zenberix.playback.error.PBErrorComponent;
import com.zenberix.playback.eyecare.PBEyeCareComponent;
import com.zenberix.playback.gesture.PBGestureComponent;
import com.zenberix.playback.loading.PBLoadingComponent;
import com.zenberix.playback.ui.component.custom.CustomComponent;
import com.zenberix.playback.ui.component.log.LogComponent;
import com.zenberix.playback.ui.component.oldchat.OldChatComponent;
import com.zenberix.playback.ui.component.ppt.PPTComponent;
import com.zenberix.playback.ui.component.video.VideoComponent;
import com.zenberix.playback.ui.listener.ComponentFilter;
import com.zenberix.playback.ui.listener.ComponentOnEachListener;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;
import com.zenberix.wzzbvideoplayer.constant.PlayerEnv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * desc : 组件管理器<p>
 */
public class ComponentManager {

    private Context context;
    /**
     * Either the caller's list, assigned as given, or a CopyOnWriteArrayList. With the latter,
     * adding or removing during forEach does not throw, and the running loop keeps seeing the old
     * snapshot.
     */
    private List<IComponent> componentList;
    /**
     * Read only by generateDefaultComponentList, which only the constructor calls. setPartnerType
     * can only run after construction, so a default list is always built for GT, and later changes
     * leave existing entries as they are.
     */
    private LPConstants.PartnerType partnerType = LPConstants.PartnerType.GT;

    ComponentManager(Context context, List<IComponent> componentList) {
        this.context = context;

        if (null == componentList || componentList.isEmpty()) {
            this.componentList = new CopyOnWriteArrayList<>();
            generateDefaultComponentList();
        } else {
            this.componentList = componentList;
        }

    }

    /**
     * Appends components in a fixed order. Both branches start with VideoComponent and end with
     * eye care, error and loading, and LogComponent is added only outside the PROD environment. A
     * partner type that is neither HK nor GT leaves only VideoComponent.
     */
    private void generateDefaultComponentList() {
        componentList.add(new VideoComponent(context));
        if (partnerType == LPConstants.PartnerType.HK) {
            componentList.add(new PBChatComponent(context));
            componentList.add(new PBBufferingComponent(context));
            componentList.add(new PBGestureComponent(context));
            componentList.add(new PPTComponent(context));
            componentList.add(new OldChatComponent(context));
            componentList.add(new PBControllerComponent(context));
            if (PlayerConstants.PLAYER_ENV != PlayerEnv.PROD) {
                componentList.add(new LogComponent(context));
            }

            componentList.add(new PBEyeCareComponent(context));
            componentList.add(new PBErrorComponent(context));
            componentList.add(new PBLoadingComponent(context));
        } else if (partnerType == LPConstants.PartnerType.GT) {
            // One controller instance is handed to the gesture component here and added to the
            // list further down, so both share the same object. The HK branch gives the gesture
            // component no controller.
            PBControllerComponent pbControllerComponent = new PBControllerComponent(context);
            componentList.add(new CustomComponent(context));
            componentList.add(new PBChatComponent(context));
            componentList.add(new PBBufferingComponent(context));
            componentList.add(new PBGestureComponent(context, pbControllerComponent));
            componentList.add(new PPTComponent(context));
            componentList.add(new OldChatComponent(context));
            if (PlayerConstants.PLAYER_ENV != PlayerEnv.PROD) {
                componentList.add(new LogComponent(context));
            }
            componentList.add(pbControllerComponent);
            componentList.add(new PBEyeCareComponent(context));
            componentList.add(new PBErrorComponent(context));
            componentList.add(new PBLoadingComponent(context));
        }
    }

    void addComponent(IComponent component) {
        this.componentList.add(component);
    }

    public void forEach(ComponentOnEachListener listener) {
        for (IComponent component : componentList) {
            listener.onEach(component);
        }
    }

    /**
     * Returns the first component whose key is the same reference as key, or null when none
     * matches; later duplicates are never reached.
     */
    @Nullable
    IComponent getComponentByKey(ComponentKey key) {
        IComponent target = null;
        for (IComponent component : componentList) {
            if (key == component.getKey()) {
                target = component;
                break;
            }
        }

        return target;
    }

    /**
     * Compares views by reference, so a null view matches the first component whose getView
     * returns null. Returns null when nothing matches.
     */
    IComponent getComponentByView(View view) {
        IComponent target = null;
        for (IComponent component : componentList) {
            if (component.getView() == view) {
                target = component;
                break;
            }
        }

        return target;
    }

    /**
     * Empties the list without calling anything on the components; afterwards both lookups return
     * null and forEach visits nothing.
     */
    void release() {
        componentList.clear();
    }

    void removeComponent(IComponent component) {
        // List.remove(Object) uses equals and drops only the first matching entry.
        componentList.remove(component);
    }

    public void setPartnerType(LPConstants.PartnerType partnerType) {
        this.partnerType = partnerType;
    }

    public void forEach(ComponentFilter filter, ComponentOnEachListener listener) {
        for (IComponent component : componentList) {
            // A null filter visits every component, the same as the one-argument forEach.
            if (filter == null || filter.filter(component)) {
                listener.onEach(component);
            }
        }
    }
}
