/*
 * Gathers the realtime correction settings into one object: required common RTC settings plus
 * optional internet, OmniSTAR, SBAS and ITRF epoch settings, any of which may be null. The common
 * part is fixed at construction, while the setters can replace the optional parts. clone makes a
 * deep copy by cloning each non-null part, and equals and hashCode treat a null part as matching
 * only null.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

/** Stores realtime settings */
public final class RealtimeSettings implements Cloneable
{
    public RealtimeSettings(
        @NonNull final RTCSettings rtcSettings,
        final RTCSettingsInternet internetSettings,
        final RTCSettingsOmniSTAR omniSTARSettings,
        final RTCSettingsSBAS sbasSettings,
        final RTCSettingsITRFEpoch itrfEpochSettings)
    {
        // Only the common settings are required; a null is rejected here because equals and
        // hashCode call methods on them without a null check.
        if (null == rtcSettings)
        {
            throw new IllegalArgumentException("rtcSettings must not be null");
        }

        mRTCSettings = rtcSettings;
        mInternetSettings = internetSettings;
        mOmniSTARSettings = omniSTARSettings;
        mSBASSettings = sbasSettings;
        mITRFEpochSettings = itrfEpochSettings;
    }

    public RealtimeSettings()
    {
        // The default object has fresh common settings and every optional part null.
        this(new RTCSettings(), null, null, null, null);
    }

    /** Realtime Common Settings */
    public RTCSettings rtcSettings()
    {
        return mRTCSettings;
    }

    /** Provides the internet settings. */
    public RTCSettingsInternet internetSettings()
    {
        return mInternetSettings;
    }

    /**
     * Replacing an optional part changes hashCode and equals, so an instance must not be changed
     * while it sits in a hash-based collection.
     */
    public void internetSettings(RTCSettingsInternet internetSettings)
    {
        mInternetSettings = internetSettings;
    }

    public RTCSettingsOmniSTAR omniSTARSettings()
    {
        return mOmniSTARSettings;
    }

    public void omniSTARSettings(RTCSettingsOmniSTAR omniSTARSettings)
    {
        mOmniSTARSettings = omniSTARSettings;
    }

    /** Provides the SBAS settings. */
    public RTCSettingsSBAS sbasSettings()
    {
        return mSBASSettings;
    }

    public void sbasSettings(RTCSettingsSBAS sbas)
    {
        mSBASSettings = sbas;
    }

    public RTCSettingsITRFEpoch itrfEpochSettings()
    {
        return mITRFEpochSettings;
    }

    public void itrfEpochSettings(RTCSettingsITRFEpoch itrfEpochSettings)
    {
        mITRFEpochSettings = itrfEpochSettings;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Each copy starts null and is filled only when the matching part is present, so a null
        // part stays null in the clone.
        RTCSettings rtc = null;
        RTCSettingsInternet internet = null;
        RTCSettingsOmniSTAR omni = null;
        RTCSettingsSBAS sbas = null;
        RTCSettingsITRFEpoch itrf = null;

        // The constructor never lets mRTCSettings be null, so this branch always runs.
        if (null != mRTCSettings)
        {
            rtc = (RTCSettings)mRTCSettings.clone();
        }
        if (null != mInternetSettings)
        {
            internet = (RTCSettingsInternet)mInternetSettings.clone();
        }
        if (null != mOmniSTARSettings)
        {
            omni = (RTCSettingsOmniSTAR)mOmniSTARSettings.clone();
        }
        if (null != mSBASSettings)
        {
            sbas = (RTCSettingsSBAS)mSBASSettings.clone();
        }
        if (null != mITRFEpochSettings)
        {
            itrf = (RTCSettingsITRFEpoch)mITRFEpochSettings.clone();
        }

        // Passing the copies through the constructor repeats its null check on the common
        // settings.
        return new RealtimeSettings(
            rtc,
            internet,
            omni,
            sbas,
            itrf);
    }

    @Override
    public int hashCode()
    {
        int hash = 17;
        // Worked example: with only the common settings present and their hash h, the result is 17
        // * 31 + h = 527 + h. Each non-null optional part then multiplies the total by 31 and adds
        // its own hash.
        hash = hash * 31 + this.rtcSettings().hashCode();

        if (null != internetSettings())
        {
            hash = hash * 31 + this.internetSettings().hashCode();
        }
        if (null != omniSTARSettings())
        {
            hash = hash * 31 + this.omniSTARSettings().hashCode();
        }
        if (null != sbasSettings())
        {
            hash = hash * 31 + this.sbasSettings().hashCode();
        }
        if (null != itrfEpochSettings())
        {
            hash = hash * 31 + this.itrfEpochSettings().hashCode();
        }
        return hash;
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

        // Each optional part is compared null-safely, where two nulls are equal and one null is
        // not. The common settings are compared directly because they cannot be null.
        if (getClass().equals(obj.getClass()))
        {
            // compare objects
            final RealtimeSettings other = (RealtimeSettings)obj;
            final boolean internetSettingsEquals = internetSettings() == null ? other.internetSettings() == null : internetSettings().equals(other.internetSettings());
            final boolean omniSTARSettingsEquals = omniSTARSettings() == null ? other.omniSTARSettings() == null : omniSTARSettings().equals(other.omniSTARSettings());
            final boolean sbasSettingsEquals = sbasSettings() == null ? other.sbasSettings() == null : sbasSettings().equals(other.sbasSettings());
            final boolean itrfSettingsEquals = itrfEpochSettings() == null ? other.itrfEpochSettings() == null : itrfEpochSettings().equals(other.itrfEpochSettings());
            return
                rtcSettings().equals(other.rtcSettings()) &&
                internetSettingsEquals &&
                omniSTARSettingsEquals &&
                sbasSettingsEquals &&
                itrfSettingsEquals;
        }
        else
        {
            // dissimilar types
            return false;
        }
    }

    /** Realtime common settings */
    @NonNull
    private final RTCSettings mRTCSettings;
    /** Realtime internet settings */
    private RTCSettingsInternet mInternetSettings = null;
    /** Realtime omni star settings */
    private RTCSettingsOmniSTAR mOmniSTARSettings = null;
    /** Realtime SBAS settings */
    private RTCSettingsSBAS mSBASSettings = null;
    /** Realtime ITRF Epoch settings */
    private RTCSettingsITRFEpoch mITRFEpochSettings = null;
}
