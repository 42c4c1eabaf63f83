/*
 * Holds the receiver's position output frequency, which defaults to OneHz. Both the constructor
 * and the setter reject null, so the field is never null after construction. Equality, hashing and
 * cloning depend only on this frequency type.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import com.welvavex.mcs.gnssdirect.enums.PositionFrequencyType;

public final class ReceiverSettings implements Cloneable {
    @NonNull
    private PositionFrequencyType mPositionFrequencyType;

    public ReceiverSettings() {
        mPositionFrequencyType = PositionFrequencyType.OneHz;
    }

    public ReceiverSettings(PositionFrequencyType p_positionFrequencyType) {
        if (p_positionFrequencyType == null) {
            throw new IllegalArgumentException("Position Frequency must not be null.");
        }
        mPositionFrequencyType = p_positionFrequencyType;
    }

    public PositionFrequencyType positionFrequencyType() { return mPositionFrequencyType; }

    public void positionFrequencyType(PositionFrequencyType p_positionFrequencyType) {
        if (p_positionFrequencyType == null) {
            throw new IllegalArgumentException("Position Frequency must not be null.");
        }
        mPositionFrequencyType = p_positionFrequencyType;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else  if (getClass().equals(obj.getClass())) {
                ReceiverSettings rs = (ReceiverSettings) obj;
                result = positionFrequencyType().equals(rs.positionFrequencyType());
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Scales the type's numeric id by 17 * 31 = 527, so an id of 2 hashes to 1054, and types
        // that share an id share a hash.
        return positionFrequencyType().positionFrequencyTypeId() * 17 * 31;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Copies through the validating constructor, and the copy shares the same frequency type
        // object.
        return new ReceiverSettings(mPositionFrequencyType);
    }
}
