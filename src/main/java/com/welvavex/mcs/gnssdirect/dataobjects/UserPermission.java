package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * The permission that the server asks the user to grant, as the server words it.
 */
public final class UserPermission {
    private final String mPermission;

    public UserPermission(String p_permission) {
        mPermission = p_permission;
    }

    public String permission() { return mPermission; }
}
