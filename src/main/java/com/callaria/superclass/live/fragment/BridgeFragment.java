/*
 * Keeps a set of Callback objects. For each lifecycle step and for permission results, it first
 * runs the Fragment's own handling and then forwards the call to every registered callback.
 * Permission requests started with requestPermissionsCompat come back through the same fan-out, so
 * each callback must check requestCode itself. onDestroy notifies the callbacks and then empties
 * the set.
 */
package com.callaria.superclass.live.fragment;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

/**
 * 功能: 将宿主的生命周期及权限请求结果分发给已注册的 Callback
 */
public final class BridgeFragment extends Fragment {
    public final static String TAG = BridgeFragment.class.getName();

    /**
     * A HashSet, so a callback registered twice still receives each event once, and the delivery
     * order is unspecified.
     */
    private Set<Callback> mCallbackSet = new HashSet<>(2);

    public interface Callback {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

        void onResume();

        void onStart();

        void onPause();

        void onStop();

        void onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every callback sees every result, whichever callback made the request.
        for (Callback callback : mCallbackSet) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Callback callback : mCallbackSet) {
            if (callback != null) {
                callback.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (Callback callback : mCallbackSet) {
            if (callback != null) {
                callback.onStart();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (Callback callback : mCallbackSet) {
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (Callback callback : mCallbackSet) {
            if (callback != null) {
                callback.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Callback callback : mCallbackSet) {
            if (callback != null) {
                callback.onDestroy();
            }
        }
        // Cleared after notifying, so this set holds no callback beyond the fragment's
        // destruction.
        mCallbackSet.clear();
    }

    public void addCallback(@NonNull Callback callback) {
        mCallbackSet.add(callback);
    }

    public void removeCallback(@NonNull Callback callback) {
        mCallbackSet.remove(callback);
    }

    /**
     * Example: requestPermissionsCompat(new String[]{Manifest.permission.CAMERA}, 7) ends with
     * onRequestPermissionsResult for requestCode 7 being forwarded to all callbacks.
     */
    public void requestPermissionsCompat(@NonNull String[] permissions, @IntRange(from = 0) int requestCode) {
        requestPermissions(permissions, requestCode);
    }
}
