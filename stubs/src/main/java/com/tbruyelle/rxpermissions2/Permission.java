// Stand-in for the RxPermissions library in this project: the answer for one or more permissions.
package com.tbruyelle.rxpermissions2;

public class Permission {
    /** The permission names, joined with ", " when combined. */
    public final String name;
    public final boolean granted;
    /** A denied permission may still be asked for again (not "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
