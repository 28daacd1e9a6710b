// Stand-in for the native bridge of the device-risk SDK (cn.zenbedex.android.shell.common.HelperJNI):
// its implementation is a native library that has no JVM build. Calls do nothing and return null.
package cn.zenbedex.android.shell.common;

public class HelperJNI {

    public static Object ₵₲₲₵₲₵¢(int code, Object[] args) {
        return null;
    }
}
