/*
 * Overrides where the Reanimated package gets its React instance manager, returning the one held
 * by the shared ReactNativeManager host.
 */
package com.callaria.superclass.packages;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.callaria.superclass.ReactNativeManager;
import com.swmansion.reanimated.ReanimatedPackage;

public class GTReanimatedPackage extends ReanimatedPackage {
    @Override
    public ReactInstanceManager getReactInstanceManager(ReactApplicationContext applicationContext) {
        // The context argument is not used; the manager always comes from the singleton's host.
        return ReactNativeManager.INSTANCE.getMReactNativeHost().getReactInstanceManager();
    }
}
