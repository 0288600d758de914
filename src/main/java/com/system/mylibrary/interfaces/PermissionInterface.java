package com.system.mylibrary.interfaces;

/**
 * What PermissionHelper asks for, and the answer.
 */
public interface PermissionInterface {
    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
