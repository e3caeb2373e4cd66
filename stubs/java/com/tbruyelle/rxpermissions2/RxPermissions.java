// Stand-in for rxpermissions2's RxPermissions: asks through the platform's permission API, from a
// headless fragment of the activity or fragment, and emits the answers. Subscribe on the main thread.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentManager fragmentManager;
    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
        context = activity;
    }

    public RxPermissions(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
        context = fragment.requireContext();
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** Emits once: the permissions' results combined into one. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestAll(permissions).map(Permission::combine);
    }

    private Observable<List<Permission>> requestAll(final String... permissions) {
        return Observable.create(emitter -> {
            final List<Permission> result = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED) {
                    result.add(new Permission(p, true, false));
                } else {
                    toAsk.add(p);
                }
            }
            if (toAsk.isEmpty()) {
                emitter.onNext(result);
                emitter.onComplete();
                return;
            }
            fragment().request(toAsk.toArray(new String[0]), asked -> {
                result.addAll(asked);
                emitter.onNext(result);
                emitter.onComplete();
            });
        });
    }

    private RxPermissionsFragment fragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
