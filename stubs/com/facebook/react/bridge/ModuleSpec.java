// Stand-in for React Native's com.facebook.react.bridge.ModuleSpec (React Native isn't served): a
// native module (or view manager) by name, made on first use by its provider.
package com.facebook.react.bridge;

public class ModuleSpec {
    /** Makes the module when it is first asked for. */
    public interface Provider<T> {
        T get();
    }

    private final Provider<? extends NativeModule> provider;

    private ModuleSpec(Provider<? extends NativeModule> provider) {
        this.provider = provider;
    }

    public static ModuleSpec viewManagerSpec(Provider<? extends NativeModule> provider) {
        return new ModuleSpec(provider);
    }

    public static ModuleSpec nativeModuleSpec(Provider<? extends NativeModule> provider) {
        return new ModuleSpec(provider);
    }

    public Provider<? extends NativeModule> getProvider() {
        return provider;
    }
}
