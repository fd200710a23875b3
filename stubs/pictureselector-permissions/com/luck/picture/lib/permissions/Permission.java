/*
 * Stand-in for PictureSelector's (v2.2.x) com.luck.picture.lib.permissions.Permission, missing from
 * the served v2.7.3-rc10: the outcome for one permission of an RxPermissions.requestEach.
 */
package com.luck.picture.lib.permissions;

public class Permission {
    public final String name;
    public final boolean granted;
    /** Denied, and the system would still show its dialog if asked again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
