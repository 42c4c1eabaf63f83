package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;

import java.nio.ByteBuffer;

/**
 * Reads a user permission request: the permission as one string.
 */
class UserPermissionConverter {
    public UserPermission convert(ByteBuffer buffer) {
        return new UserPermission(FrameAccessor.getString(buffer));
    }
}
