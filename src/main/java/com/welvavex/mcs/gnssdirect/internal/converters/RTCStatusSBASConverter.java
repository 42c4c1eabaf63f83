/*
 * Decodes SBAS status as a count byte followed by that many satellite detail records. Each record
 * is parsed by a SatelliteDetailsConverter that advances the shared buffer. The byte order is not
 * changed here, so the records are read in whatever order the buffer already has, and a count of
 * zero yields an empty list.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.SatelliteDetails;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.util.ArrayList;

class RTCStatusSBASConverter {
    public RTCStatusSBAS convert(ByteBuffer buffer) throws FramingException {
        SatelliteDetailsConverter detailsConverter = new SatelliteDetailsConverter();

        ArrayList<SatelliteDetails> svList = new ArrayList<SatelliteDetails>();
        byte count = FrameAccessor.getByte(buffer);

        for(byte x = 0; x < count; x++) {
            svList.add(x, detailsConverter.convert(buffer));
        }

        return new RTCStatusSBAS(svList);
    }
}
