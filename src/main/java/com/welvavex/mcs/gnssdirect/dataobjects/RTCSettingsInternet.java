/*
 * Holds an immutable description of an internet correction source: its server type, base type,
 * optional URI and, for NTRIP, its NTRIP settings. Each of the three constructors limits which
 * fields may be set. The NTRIP one forces the server type to NTRIP and requires all its arguments,
 * the general one allows a null URI but never sets NTRIP settings, and the type-only one leaves
 * the URI null and the base type AUTO. clone, equals and hashCode all read the same four fields,
 * so a new field must be added to each of them.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.enums.SourceBaseType;

import java.util.Locale;

/** Stores realtime settings */
public final class RTCSettingsInternet implements Cloneable
{
    @NonNull private final InternetServerType mServerType;
    @NonNull private final SourceBaseType mSourceBaseType;
    private final Uri mUri;
    private final SettingsNTRIP mNTRIPSettings;

    /** Creates an RTCSettingsInternet object. */
    public RTCSettingsInternet(
        final SourceBaseType sourceBaseType,
        final Uri sourceUri,
        final SettingsNTRIP ntripSettings)
    {
        // Unlike the non-NTRIP constructor, this one requires the URI as well as the base type and
        // NTRIP settings.
        if (null == sourceBaseType)
        {
            throw new IllegalArgumentException("SourceBaseType cannot be null");
        }
        if (null == sourceUri)
        {
            throw new IllegalArgumentException("SourceUri cannot be null");
        }
        if (null == ntripSettings)
        {
            throw new IllegalArgumentException("NTRIP Settings object cannot be null");
        }

        // The server type is not a parameter here, so any object that holds NTRIP settings reports
        // NTRIP.
        mServerType = InternetServerType.NTRIP;
        mSourceBaseType = sourceBaseType;
        mUri = sourceUri;
        mNTRIPSettings = ntripSettings;
    }

    /** Creates an RTCSettingsInternet object.
     This is for connections that do not use NTRIP. */
    public RTCSettingsInternet(
        @NonNull final InternetServerType serverType,
        @NonNull final SourceBaseType sourceBaseType,
        final Uri sourceUri)
    {
        // The @NonNull annotations are not enforced at run time, so these checks are what turn a
        // null into an IllegalArgumentException; the URI is not checked and may be null.
        if (null == serverType)
        {
            throw new IllegalArgumentException("ServerType cannot be null");
        }
        if (null == sourceBaseType)
        {
            throw new IllegalArgumentException("SourceBaseType cannot be null");
        }

        mServerType = serverType;
        mSourceBaseType = sourceBaseType;
        mUri = sourceUri;
        mNTRIPSettings = null;
    }

    /** Creates an RTCSettingsInternet object. */
    public RTCSettingsInternet(final InternetServerType serverType)
    {
        if (null == serverType)
        {
            throw new IllegalArgumentException("ServerType cannot be null");
        }

        mServerType = serverType;
        mUri = null;
        mNTRIPSettings = null;
        // AUTO is the base type used when only a server type is given.
        mSourceBaseType = SourceBaseType.AUTO;
    }

    public InternetServerType serverType()
    {
        return mServerType;
    }

    /** The base type. */
    public final SourceBaseType sourceBaseType() {return mSourceBaseType;}

    /** The source Uri. */
    public final Uri uri()
    {
        return mUri;
    }

    /** Settings that control the behavior of the NTRIP connection. May be null. */
    public final SettingsNTRIP ntripSettings()
    {
        return mNTRIPSettings;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // The constructor to use follows from how the object was built. Non-null NTRIP settings
        // come only from the NTRIP constructor, whose server type is always NTRIP, so both
        // branches reproduce all four fields. The null-URI case works because the non-NTRIP
        // constructor does not check the URI.
        if (null == mNTRIPSettings)
        {
            return new RTCSettingsInternet(
                mServerType,
                mSourceBaseType,
                mUri);
        }
        else
        {
            return new RTCSettingsInternet(
                mSourceBaseType,
                mUri,
                (SettingsNTRIP)mNTRIPSettings.clone());
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (obj == this)
        {
            return true;
        }

        if (getClass().equals(obj.getClass()))
        {
            // compare objects
            final RTCSettingsInternet other = (RTCSettingsInternet) obj;
            // Null-safe comparison: two null URIs are equal, a null and a non-null one are not;
            // the NTRIP settings on the next line follow the same rule.
            final boolean uriEquals = uri() == null ? other.uri() == null : uri().equals(other.uri());
            final boolean ntripSettingsEquals = ntripSettings() == null ? other.ntripSettings() == null : ntripSettings().equals(other.ntripSettings());
            return
                serverType().equals(other.serverType()) &&
                sourceBaseType().equals(other.sourceBaseType()) &&
                uriEquals &&
                ntripSettingsEquals;
        }
        else
        {
            // dissimilar types
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        int hash = 17;
        // Worked example: 17 * 31 = 527. With server ordinal s, base ordinal b, and a null URI and
        // null NTRIP settings, the result is (527 + s) * 31 + b = 16337 + 31s + b. Null fields add
        // nothing, which stays consistent with equals because equal objects have the same null
        // fields.
        hash = hash * 31 + this.mServerType.ordinal();

        if (null != mSourceBaseType)
        {
            hash = hash * 31 + this.mSourceBaseType.ordinal();
        }
        if (null != mNTRIPSettings)
        {
            hash = hash * 31 + this.mNTRIPSettings.hashCode();
        }
        if (null != mUri)
        {
            hash = hash * 31 + this.mUri.hashCode();
        }
        return hash;
    }

    @Override
    public String toString()
    {
        return String.format(Locale.US,
            "serverType: %s, baseType: %s, uri: %s, ntrip: %s",
            mServerType, mSourceBaseType, mUri, mNTRIPSettings);
    }
}
