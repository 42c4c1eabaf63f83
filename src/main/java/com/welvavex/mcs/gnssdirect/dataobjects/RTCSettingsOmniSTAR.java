/*
 * Holds an immutable set of OmniSTAR receiver settings: service type, satellite type, frequency in
 * hertz and data rate. The constructor is the only place values are checked, and clone copies
 * through it, so every instance, copies included, has non-null types and non-negative numbers.
 * equals and hashCode both use all four fields.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import com.welvavex.mcs.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;

/** Stores realtime settings */
public final class RTCSettingsOmniSTAR implements Cloneable
{
    public RTCSettingsOmniSTAR(
        @NonNull final OmniSTARServiceType serviceType,
        @NonNull final OmniSTARSatelliteType satelliteType,
        final long freqHz,
        final int dataRate)
    {
        if (null == serviceType)
        {
            throw new IllegalArgumentException("ServiceType cannot be null");
        }
        if (null == satelliteType)
        {
            throw new IllegalArgumentException("SatelliteType cannot be null");
        }
        // Only negative values are rejected, so a frequency or data rate of zero passes.
        if (freqHz < 0)
        {
            throw new IllegalArgumentException("Frequency must be a positive number");
        }
        if (dataRate < 0)
        {
            throw new IllegalArgumentException("DataRate must be a positive number");
        }

        mServiceType = serviceType;
        mSatelliteType = satelliteType;
        mFrequencyHz = freqHz;
        mDataRate = dataRate;
    }

    public final OmniSTARServiceType serviceType()
    {
        return mServiceType;
    }

    public final OmniSTARSatelliteType satelliteType()
    {
        return mSatelliteType;
    }

    public final long frequencyHz()
    {
        return mFrequencyHz;
    }

    public final int dataRate()
    {
        return mDataRate;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Every field is an enum or a primitive, so a new object built from the same values is an
        // independent copy.
        return new RTCSettingsOmniSTAR(
            mServiceType,
            mSatelliteType,
            mFrequencyHz,
            mDataRate);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        // The class check runs before the identity check; the result is the same either way,
        // because an object always matches its own class.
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
                final RTCSettingsOmniSTAR other = (RTCSettingsOmniSTAR) obj;
                return
                    serviceType().equals(other.serviceType()) &&
                    satelliteType().equals(other.satelliteType()) &&
                    frequencyHz() == other.mFrequencyHz &&
                    (dataRate() == other.dataRate());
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
        int hash = 17;
        // Enum ordinals are used rather than enum hashCode, so the value depends on declaration
        // order and not on object identity; reordering the enum constants changes it.
        hash = hash * 31 + this.mServiceType.ordinal();
        hash = hash * 31 + this.mSatelliteType.ordinal();
        // Folds the 64-bit frequency into 32 bits by XORing its high half into its low half. Any
        // value below 2^32 contributes itself, so 1000 adds 1000, while 0x100000001 folds to 0.
        hash = hash * 31 + (int) (this.mFrequencyHz ^ (this.mFrequencyHz >>> 32));
        hash = hash * 31 + this.mDataRate;
        return hash;
    }

    @NonNull private final OmniSTARServiceType mServiceType;
    @NonNull private final OmniSTARSatelliteType mSatelliteType;
    private final long mFrequencyHz;
    private final int mDataRate;
}
