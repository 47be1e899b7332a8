// Stand-in for XXPermissions' OnPermissionCallback: told which permissions were granted or denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all: every requested permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** never: some denied permission was denied for good (the system will not ask again) */
    void onDenied(List<String> permissions, boolean never);
}
