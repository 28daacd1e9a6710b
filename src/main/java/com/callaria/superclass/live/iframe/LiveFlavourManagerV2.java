/*
 * Creates and caches one flavour instance per tag. getFlavourInstance returns the cached instance,
 * or asks the interceptors in builder order for a class and instantiates it by reflection. It
 * tries a no-argument constructor first and then one taking the proxy. destroy calls onExit on
 * every cached flavour and empties the cache. Unlike LiveFlavourManager, no default interceptor is
 * appended, so the builder requires at least one.
 */
package com.callaria.superclass.live.iframe;

import androidx.annotation.Nullable;

import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.live.commandsignal.interceptor.ILiveFlavourInterceptor;
import com.callaria.superclass.live.model.LiveProfileManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFlavourManagerV2 {

    private final List<ILiveFlavourInterceptor> mInterceptors = new ArrayList<>();
    /**
     * Keyed by tag. A failed creation stores null, which reads back as a miss, so the next lookup
     * for that tag retries creation.
     */
    private final Map<String, BaseLiveFlavour> mFlavours = new HashMap<>();
    @Nullable
    private final ILiveFlavourProxy liveFlavourProxy;

    public LiveFlavourManagerV2(Builder builder) {
        mInterceptors.addAll(builder.mInterceptors);
        liveFlavourProxy = builder.liveFlavourProxy;
    }

    private BaseLiveFlavour createLiveFlavour(String tag, LiveProfileManager profileManager){
        Class cls = getLiveFlavourClass(tag, profileManager);
        BaseLiveFlavour flavour = null;
        if(cls != null){
            try {
                flavour = (BaseLiveFlavour) cls.getConstructor().newInstance();
            } catch (Exception e) {
                // RankingsFlavour, for example, declares only a proxy constructor and is built
                // here; the stack trace is printed even when this fallback succeeds.
                if (e instanceof NoSuchMethodException) {
                    // 没有无参构造时，使用带代理的构造
                    flavour = createLiveFlavourWithFlavourProxy(cls);
                }
                e.printStackTrace();
            }
        }
        return flavour;
    }

    private BaseLiveFlavour createLiveFlavourWithFlavourProxy(Class cls){
        try {
            // The proxy is null when setLiveFlavourProxy was never called, and the flavour then
            // receives null.
            return (BaseLiveFlavour) cls.getConstructor(ILiveFlavourProxy.class).newInstance(liveFlavourProxy);
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return null;
    }

    public void destroy() {
        // The return value of onExit is ignored; after the clear, the next lookup builds fresh
        // instances.
        for(BaseLiveFlavour flavour : mFlavours.values()){
            if(flavour != null){
                flavour.onExit();
            }
        }
        mFlavours.clear();
    }

    public BaseLiveFlavour getFlavourInstance(String tag) {
        // Passes a null profile manager, so interceptors must cope with it.
        return getFlavourInstance(tag, null);
    }

    public BaseLiveFlavour getFlavourInstance(String tag, LiveProfileManager profileManager) {
        BaseLiveFlavour instance = mFlavours.get(tag);
        if(instance == null){
            instance = createLiveFlavour(tag, profileManager);
            mFlavours.put(tag, instance);
        }
        return instance;
    }

    public Class<?> getLiveFlavourClass(String tag, LiveProfileManager profileManager) {
        for (ILiveFlavourInterceptor interceptor : mInterceptors) {
            Class<?> c = interceptor.process(tag, profileManager);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    public static class Builder {
        private List<ILiveFlavourInterceptor> mInterceptors = new ArrayList<>();
        private boolean isPlayback;
        @Nullable
        private ILiveFlavourProxy liveFlavourProxy;

        public Builder addFlavourIntercept(ILiveFlavourInterceptor flavourIntercept) {
            mInterceptors.add(flavourIntercept);
            return this;
        }

        public LiveFlavourManagerV2 build() {
            // With no interceptor every lookup would return null, so build throws instead.
            if(mInterceptors.size() <= 0){
                throw new RuntimeException("You must implement a default FlavourIntercept");
            }
            return new LiveFlavourManagerV2(this);
        }

        public Builder isPlayback() {
            isPlayback = true;
            return this;
        }

        public Builder setLiveFlavourProxy(ILiveFlavourProxy proxy){
            liveFlavourProxy = proxy;
            return this;
        }
    }
}
