// Stand-in for React Native's com.facebook.react.modules.core.PermissionListener (React Native isn't
// served): told the result of a permission request; true when it is done listening.
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
