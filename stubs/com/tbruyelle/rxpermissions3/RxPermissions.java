// Stand-in for RxPermissions 3 (com.github.tbruyelle:rxpermissions, JitPack only): asks the system for runtime
// permissions through a headless fragment of the activity and emits the answers as RxJava 3 observables.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.ReplaySubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /** One value: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** One value per permission. */
    public Observable<Permission> requestEach(final String... permissions) {
        return ask(permissions).flatMapIterable(list -> list);
    }

    /** One value for all: granted when all are, showing a rationale when any asks for one. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return ask(permissions).map(list -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission p : list) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(p.name);
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    /**
     * Runs as soon as request, requestEach or requestEachCombined is called, not on subscribe as
     * in RxPermissions; and once any permission is missing it asks the system for all of them,
     * where RxPermissions answers granted ones at once and asks only for the rest.
     */
    private Observable<List<Permission>> ask(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            List<Permission> all = new ArrayList<>();
            for (String permission : permissions) {
                all.add(new Permission(permission, true, false));
            }
            return Observable.just(all);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment.ask(permissions);
    }

    /** The headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private ReplaySubject<List<Permission>> pending;

        public RequestFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        Observable<List<Permission>> ask(String[] permissions) {
            ReplaySubject<List<Permission>> subject = ReplaySubject.create();
            // A second ask before the answer replaces this subject, so the first observable never
            // emits; RxPermissions keeps one subject per permission name.
            pending = subject;
            requestPermissions(permissions, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            List<Permission> answers = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                answers.add(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            ReplaySubject<List<Permission>> subject = pending;
            pending = null;
            subject.onNext(answers);
            subject.onComplete();
        }
    }
}
