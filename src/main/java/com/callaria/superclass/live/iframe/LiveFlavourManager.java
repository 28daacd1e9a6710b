/*
 * Resolves a flavour tag to the class that implements it by asking a chain of interceptors in
 * order. The builder collects custom interceptors and a playback flag. The constructor then
 * appends one default interceptor, for live or playback mode, after them.
 */
package com.callaria.superclass.live.iframe;

import com.callaria.superclass.live.commandsignal.interceptor.DefLiveFlavourInterceptor;
import com.callaria.superclass.live.commandsignal.interceptor.DefPlaybackFlavourInterceptor;
import com.callaria.superclass.live.commandsignal.interceptor.ILiveFlavourInterceptor;
import com.callaria.superclass.live.model.LiveProfileManager;

import java.util.ArrayList;
import java.util.List;

public class LiveFlavourManager {

    private List<ILiveFlavourInterceptor> mInterceptors = new ArrayList<>();

    /**
     * Custom interceptors come first, so any of them that returns a class overrides the appended
     * default.
     */
    public LiveFlavourManager(Builder builder) {
        mInterceptors.addAll(builder.mInterceptors);
        if (builder.isPlayback) {
            mInterceptors.add(new DefPlaybackFlavourInterceptor());
        } else {
            mInterceptors.add(new DefLiveFlavourInterceptor());
        }
    }

    /**
     * Returns the first non-null class, or null when every interceptor, including the default,
     * declines the tag.
     */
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

        public Builder addFlavourIntercept(ILiveFlavourInterceptor flavourIntercept) {
            mInterceptors.add(flavourIntercept);
            return this;
        }

        public LiveFlavourManager build() {
            return new LiveFlavourManager(this);
        }

        public Builder isPlayback() {
            isPlayback = true;
            return this;
        }
    }
}
