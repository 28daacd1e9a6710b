// Stand-in for React Native's com.facebook.react.shell.MainPackageConfig (React Native isn't served):
// options of the stock package; none are used here.
package com.facebook.react.shell;

public class MainPackageConfig {
}
