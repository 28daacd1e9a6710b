// Stand-in for React Native's com.facebook.hermes.reactexecutor.HermesExecutorFactory (Hermes isn't
// served): the factory of the Hermes JS engine. No engine is made here.
package com.facebook.hermes.reactexecutor;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

public class HermesExecutorFactory implements JavaScriptExecutorFactory {
    public HermesExecutorFactory() {
    }

    @Override
    public String toString() {
        return "JSIExecutor+HermesRuntime";
    }
}
