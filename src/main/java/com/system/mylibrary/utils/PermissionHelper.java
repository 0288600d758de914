package com.system.mylibrary.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.system.mylibrary.interfaces.PermissionInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions the interface names that are not granted yet.
 */
public class PermissionHelper {
    private final Activity activity;
    private final PermissionInterface permissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        this.activity = activity;
        this.permissionInterface = permissionInterface;
    }

    /**
     * All granted: requestPermissionsSuccess at once. Otherwise the missing ones are requested;
     * the answer goes to the activity's onRequestPermissionsResult.
     */
    public void requestPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissionInterface.getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionInterface.requestPermissionsSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]),
                    permissionInterface.getPermissionsRequestCode());
        }
    }
}
