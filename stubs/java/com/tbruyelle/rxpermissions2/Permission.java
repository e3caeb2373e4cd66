// Stand-in for rxpermissions2's Permission: one permission's (or a combined) request result.
package com.tbruyelle.rxpermissions2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    /** Granted when every one is; rationale when any one asks for it. */
    static Permission combine(List<Permission> permissions) {
        List<String> names = new ArrayList<>();
        boolean granted = true;
        boolean rationale = false;
        for (Permission p : permissions) {
            names.add(p.name);
            granted &= p.granted;
            rationale |= p.shouldShowRequestPermissionRationale;
        }
        return new Permission(TextUtils.join(", ", names), granted, rationale);
    }
}
