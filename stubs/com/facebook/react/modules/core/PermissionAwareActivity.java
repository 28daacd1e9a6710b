// Stand-in for React Native's com.facebook.react.modules.core.PermissionAwareActivity (React Native
// isn't served): a host that checks and asks for permissions for the React side.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    int checkPermission(String permission, int pid, int uid);

    int checkSelfPermission(String permission);

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
