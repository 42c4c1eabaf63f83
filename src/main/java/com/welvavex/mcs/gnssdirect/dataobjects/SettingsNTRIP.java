/*
 * Holds the settings for an NTRIP source (source details, username and password), all fixed at
 * construction. The constructor rejects null for all three values and rejects empty source
 * details, but allows an empty username or password, so every getter returns a non-null value.
 * Equality and hashing use all three strings, and clone rebuilds the object through the same
 * constructor.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

public final class SettingsNTRIP implements Cloneable {
    @NonNull
    private final String mSourceDetails;
    @NonNull
    private final String mUsername;
    @NonNull
    private final String mPassword;

    public SettingsNTRIP(@NonNull String p_sourceDetails, @NonNull String p_userID, @NonNull String p_password) {
        // Source details are required; other values are optional.
        // Developer must opt into "empty" and send an empty String,
        // no null will be tolerated here.
        if (p_sourceDetails == null || p_sourceDetails.isEmpty()) {
            throw new IllegalArgumentException("SourceDetails cannot be empty or null");
        }
        if (p_userID == null) {
            throw new IllegalArgumentException("Username cannot be null");
        }
        if (p_password == null) {
            throw new IllegalArgumentException("Password cannot be null");
        }

        mSourceDetails = p_sourceDetails;
        mUsername = p_userID;
        mPassword = p_password;
    }

    public String sourceDetails() {
        return mSourceDetails;
    }

    public String username() {
        return mUsername;
    }

    public String password() {
        return mPassword;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The copy shares the same String instances, which pass the constructor's checks again
        // because they passed them once already.
        return new SettingsNTRIP(mSourceDetails, mUsername, mPassword);
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj != null) {
            if (this == obj) {
                result = true;
            } else  if (getClass().equals(obj.getClass())) {
                SettingsNTRIP ntripObj = (SettingsNTRIP) obj;
                // Uses String.equals, so all three fields, including the password, must match
                // exactly and with the same case.
                result = sourceDetails().equals(ntripObj.sourceDetails()) &&
                        username().equals(ntripObj.username()) &&
                        password().equals(ntripObj.password());
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 17;
        // Folds the three hashes as 31 * (31 * (31 * 17 + source) + username) + password, and int
        // overflow wraps silently.
        result = prime * result + sourceDetails().hashCode();
        result = prime * result + username().hashCode();
        result = prime * result + password().hashCode();
        return result;
    }
}
