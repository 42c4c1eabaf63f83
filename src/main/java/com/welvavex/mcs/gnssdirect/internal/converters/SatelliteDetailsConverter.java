/*
 * Decodes a satellite details payload in a fixed field order: an SVID, a dictionary of per-band
 * details, elevation and azimuth as doubles, then four flags for tracked, manually disabled,
 * unhealthy and used in solution. Each reading method sets little-endian order and restores the
 * previous order in finally, so nested calls leave the outer setting intact. The SVID is read
 * through SVIDConverter, which uses big-endian for its own two bytes.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.SVBandDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.SVID;
import com.welvavex.mcs.gnssdirect.dataobjects.SatelliteDetails;
import com.welvavex.mcs.gnssdirect.enums.SVBandType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts between ByteBuffers and SatelliteDetails objects
 */
class SatelliteDetailsConverter {

    public SatelliteDetails convert(ByteBuffer payload) throws FramingException {
        return toSatelliteDetails(payload);
    }

    private SatelliteDetails toSatelliteDetails(ByteBuffer buffer) throws FramingException {
        ByteOrder originalOrder = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // The buffer is little-endian here, yet the SVID is read big-endian, because
            // SVIDConverter sets its own order and restores this one afterwards.
            SVID svid = new SVIDConverter().convert(buffer);
            Map<SVBandType, SVBandDetails> svBandDetailsMap = toSVBandDetailsMap(buffer);
            double elevationDegrees = FrameAccessor.getDouble(buffer);
            double azimuthDegrees = FrameAccessor.getDouble(buffer);
            boolean isTracked = FrameAccessor.getBoolean(buffer);
            boolean isManuallyDisabled = FrameAccessor.getBoolean(buffer);
            boolean isUnhealthy = FrameAccessor.getBoolean(buffer);
            boolean isUsedInSolution = FrameAccessor.getBoolean(buffer);
            return new SatelliteDetails(svid, svBandDetailsMap, elevationDegrees, azimuthDegrees, isTracked, isManuallyDisabled, isUnhealthy, isUsedInSolution);
        } finally {
            buffer.order(originalOrder);
        }
    }

    /**
     * Reads an int count, then that many entries, each a type id byte followed by band details. A
     * count of zero or less yields an empty map, and a repeated type id keeps only the last entry.
     */
    public Map<SVBandType, SVBandDetails> toSVBandDetailsMap(ByteBuffer payload) throws FramingException {
        Map<SVBandType, SVBandDetails> retval = new HashMap<SVBandType, SVBandDetails>();
        ByteOrder originalOrder = payload.order();
        try {
            payload.order(ByteOrder.LITTLE_ENDIAN);
            int dictionarySize = FrameAccessor.getInt(payload);
            for (int index = 0; index < dictionarySize; index++) {
                byte enumType = FrameAccessor.getByte(payload);
                SVBandDetails svBandDetails = toSVBandDetails(payload);
                retval.put(SVBandType.fromSVBandTypeId(enumType), svBandDetails);
            }
        } finally {
            payload.order(originalOrder);
        }
        return retval;
    }

    /**
     * Reads the cn0 value as a double, then the demodulating flag and the differential-corrections
     * flag.
     */
    public SVBandDetails toSVBandDetails(ByteBuffer payload) throws FramingException {
        ByteOrder originalOrder = payload.order();
        try {
            payload.order(ByteOrder.LITTLE_ENDIAN);
            double cn0 = FrameAccessor.getDouble(payload);
            boolean isDemodulating = FrameAccessor.getBoolean(payload);
            boolean isDecodingDifferentialCorrections = FrameAccessor.getBoolean(payload);
            return new SVBandDetails(cn0, isDemodulating, isDecodingDifferentialCorrections);
        } finally {
            payload.order(originalOrder);
        }
    }
}
