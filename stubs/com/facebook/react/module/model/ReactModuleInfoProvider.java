// Stand-in for React Native's com.facebook.react.module.model.ReactModuleInfoProvider (React Native
// isn't served): the infos of a package's modules, by name.
package com.facebook.react.module.model;

import java.util.Map;

public interface ReactModuleInfoProvider {
    Map<String, ReactModuleInfo> getReactModuleInfos();
}
