/*
 * Holds the app id, app name and authorization key as one value. Its constructor refuses null
 * input, so the three accessors never return null.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import android.os.ParcelUuid;
import android.support.annotation.NonNull;

public final class AuthorizationInfo {

    @NonNull
    private final ParcelUuid mAppId;

    @NonNull
    private final String mAppName;

    @NonNull
    private final String mAppKey;

    public ParcelUuid appId() {
        return this.mAppId;
    }

    public String appName() {
        return this.mAppName;
    }

    public String authorizationKey() {
        return this.mAppKey;
    }

    /**
     * Class Constructor
     * @param appId app id
     * @param appName app name
     * @param authorizationKey Authorization Key
     */

    public AuthorizationInfo(
            @NonNull final ParcelUuid appId,
            @NonNull final String appName,
            @NonNull final String authorizationKey
    ) {
        // Also refuses a ParcelUuid that wraps a null UUID. The message doesn't say which argument
        // failed, and empty strings are accepted.
        if ((appId == null) || (appId.getUuid() == null) || (appName == null) || (authorizationKey == null)) {
            throw new IllegalArgumentException("All parameters are required");
        }

        this.mAppId = appId;
        this.mAppName = appName;
        this.mAppKey = authorizationKey;
    }

}
