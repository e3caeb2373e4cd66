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

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    /** The fragment must be attached when a request is subscribed to. */
    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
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
            Context context = activity != null ? activity : fragment.requireContext();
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
            headless().request(toAsk.toArray(new String[0]), asked -> {
                // Already-granted permissions come first in the list, followed by the ones just
                // asked, so a combined name can differ from the order the permissions were passed
                // in. The library keeps that order.
                result.addAll(asked);
                emitter.onNext(result);
                emitter.onComplete();
            });
        });
    }

    private RxPermissionsFragment headless() {
        FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        RxPermissionsFragment headless = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (headless == null) {
            headless = new RxPermissionsFragment();
            fm.beginTransaction().add(headless, TAG).commitNow();
        }
        return headless;
    }
}
