/*
 * Wraps one immutable flag that says whether SBAS test mode is allowed. clone, equals and hashCode
 * all work from that single boolean, so two instances are equal exactly when their flags match.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

/** Stores realtime settings */
public final class RTCSettingsSBAS implements Cloneable
{
    public RTCSettingsSBAS(final boolean allowTestMode)
    {
        mAllowTestMode = allowTestMode;
    }

    /** Whether or not to enable testmode */
    public boolean allowTestMode()
    {
        return mAllowTestMode;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // The copy is built from the flag alone; a boolean needs no deep copy.
        return new RTCSettingsSBAS(mAllowTestMode);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (getClass().equals(obj.getClass()))
        {
            if (obj == this)
            {
                // reference equals
                return true;
            }
            else
            {
                // compare objects
                final RTCSettingsSBAS other = (RTCSettingsSBAS) obj;
                return allowTestMode() == other.allowTestMode();
            }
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
        // True maps to 1 and false to 0, so equal objects always share a hash and only two hash
        // values exist.
        return mAllowTestMode ? 1 : 0;
    }

    /** Whether or not to enable test mode. */
    private final boolean mAllowTestMode;
}
