/*
 * One-method callback given the UserPermission, the single string the server sent.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;

public interface UserPermissionRequiredListener {
    void onUserPermissionRequired(UserPermission userPermission);
}
