/*
 * A static registry and fan-out for fragment lifecycle events. Fragments arrive as Object, so each
 * dispatch method first returns when no callbacks are registered, then requires
 * FragmentUtils.isFragment, and then calls every registered IFragmentLifecycleCallbacks, catching
 * and printing each exception per listener. Dispatch methods exist only for setUserVisibleHint,
 * onViewCreated, onResume, onPause and onHiddenChanged. The methods are static, so any code that
 * sees a fragment event can call them without an instance.
 */
package com.valravia.hubble.sdk.autotrack.monitor.lifecycle;

import android.os.Bundle;
import android.view.View;

import com.valravia.hubble.sdk.autotrack.util.FragmentUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FragmentLifecycleCallbackDispatcher {
    /**
     * A HashSet gives no order among callbacks and stores equal ones once. It is not synchronized,
     * and adding or removing during a dispatch loop would throw ConcurrentModificationException
     * outside the per-listener catch, so changes should not happen from inside a callback or from
     * another thread mid-dispatch.
     */
    private static final Set<IFragmentLifecycleCallbacks> FRAGMENT_CALLBACKS = new HashSet<>();

    public static void addFragmentCallbacks(IFragmentLifecycleCallbacks fragmentCallbacks) {
        if(fragmentCallbacks == null){
            return;
        }
        // Adding the same callback twice keeps one entry.
        FRAGMENT_CALLBACKS.add(fragmentCallbacks);
    }

    public static void removeFragmentCallbacks(IFragmentLifecycleCallbacks fragmentCallbacks) {
        if(fragmentCallbacks == null){
            return;
        }
        FRAGMENT_CALLBACKS.remove(fragmentCallbacks);
    }

    /**
     * A null list is ignored and an empty list adds nothing; otherwise every element is added.
     */
    public static void addFragmentCallbacks(List<IFragmentLifecycleCallbacks> list) {
        if(list == null){
            return;
        }
        FRAGMENT_CALLBACKS.addAll(list);
    }

    public static void dispatchFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        // The cheap size check comes first, so the isFragment test is skipped when nothing is
        // listening.
        if(FRAGMENT_CALLBACKS.size() <= 0){
            return;
        }
        // Objects that FragmentUtils does not recognise as fragments are dropped, so no listener
        // ever receives them.
        if(!FragmentUtils.isFragment(fragment)){
            return;
        }
        for(IFragmentLifecycleCallbacks fragmentCallbacks : FRAGMENT_CALLBACKS){
            try{
                fragmentCallbacks.setUserVisibleHint(fragment,isVisibleToUser);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void dispatchFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState){
        if(FRAGMENT_CALLBACKS.size() <= 0){
            return;
        }
        if(!FragmentUtils.isFragment(fragment)){
            return;
        }
        for(IFragmentLifecycleCallbacks fragmentCallbacks : FRAGMENT_CALLBACKS){
            try{
                fragmentCallbacks.onViewCreated(fragment,view,savedInstanceState);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void dispatchFragmentResume(Object fragment){
        if(FRAGMENT_CALLBACKS.size() <= 0){
            return;
        }
        if(!FragmentUtils.isFragment(fragment)){
            return;
        }
        for(IFragmentLifecycleCallbacks fragmentCallbacks : FRAGMENT_CALLBACKS){
            try{
                fragmentCallbacks.onResume(fragment);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void dispatchFragmentPause(Object fragment){
        if(FRAGMENT_CALLBACKS.size() <= 0){
            return;
        }
        if(!FragmentUtils.isFragment(fragment)){
            return;
        }
        for(IFragmentLifecycleCallbacks fragmentCallbacks : FRAGMENT_CALLBACKS){
            try{
                fragmentCallbacks.onPause(fragment);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void dispatchOnHiddenChanged(Object fragment, boolean hidden){
        if(FRAGMENT_CALLBACKS.size() <= 0){
            return;
        }
        if(!FragmentUtils.isFragment(fragment)){
            return;
        }
        for(IFragmentLifecycleCallbacks fragmentCallbacks : FRAGMENT_CALLBACKS){
            try{
                fragmentCallbacks.onHiddenChanged(fragment,hidden);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
