package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.GNSSType;

/**
 * A satellite id: its GNSS system and PRN. The hash code is the id as it goes on the wire, the
 * GNSSType number in the high byte and the PRN in the low byte.
 */
public final class SVID {
    private final GNSSType mType;
    private final int mPrn;

    public SVID(GNSSType p_type, int p_prn) {
        mType = p_type;
        mPrn = p_prn;
    }

    /**
     * A system number past the last GNSSType reads as INVALID.
     */
    public static SVID fromHashCode(int hashCode) {
        int typeId = (hashCode >> 8) & 0xFF;
        GNSSType[] types = GNSSType.values();
        GNSSType type = (typeId < types.length) ? types[typeId] : GNSSType.INVALID;
        return new SVID(type, hashCode & 0xFF);
    }

    public GNSSType type() { return mType; }

    public int prn() { return mPrn; }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof SVID) && ((SVID) obj).hashCode() == hashCode();
    }

    @Override
    public int hashCode() {
        return (mType.ordinal() << 8) | (mPrn & 0xFF);
    }
}
