/*
 * Writes an AuthorizationInfo into a packet payload for PacketFramer: the app UUID first, then the
 * app name, then the authorization key.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;

class AuthorizationInfoConverter implements PacketFramer.PayloadBuilder<AuthorizationInfo> {
    @Override
    public void build(ByteBuffer payload, AuthorizationInfo authorizationInfo) {
        // This write order fixes the payload layout, so a reader must decode the three fields in
        // the same sequence.
        FrameAccessor.putUuid(payload, authorizationInfo.appId().getUuid());
        FrameAccessor.putString(payload, authorizationInfo.appName());
        FrameAccessor.putString(payload, authorizationInfo.authorizationKey());
    }
}
