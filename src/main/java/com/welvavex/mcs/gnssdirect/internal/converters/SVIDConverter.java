package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.SVID;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts between ByteBuffers and SVID objects
 */
class SVIDConverter {

    /**
     * Reads a SVID, stored as a big-endian unsigned short hash code.
     *
     * @param buffer The buffer to read from
     * @return The SVID read
     */
    public SVID convert(ByteBuffer buffer) {
        ByteOrder originalOrder = buffer.order();
        try {
            // SVIDs are the one big-endian field inside otherwise little-endian payloads. The
            // caller's order is restored afterwards.
            buffer.order(ByteOrder.BIG_ENDIAN);
            int hashcode = FrameAccessor.getUnsignedShort(buffer);
            return SVID.fromHashCode(hashcode);
        } finally {
            buffer.order(originalOrder);
        }
    }

    /**
     * Reads a count byte followed by that many SVIDs.
     *
     * @param buffer The buffer to read from
     * @return The SVIDs read
     */
    public List<SVID> convertList(ByteBuffer buffer) {
        List<SVID> list = new ArrayList<SVID>();
        ByteOrder originalOrder = buffer.order();
        try {
            buffer.order(ByteOrder.BIG_ENDIAN);
            // The count is an unsigned byte, so up to 255 SVIDs are read.
            short reportCount = FrameAccessor.getUnsignedByte(buffer);
            for (short reportIndex = 0; reportIndex < reportCount; reportIndex++) {
                // Each element takes two bytes, so a count of 3 consumes 1 + 3 × 2 = 7 bytes.
                SVID svid = convert(buffer);
                list.add(svid);
            }
        } finally {
            buffer.order(originalOrder);
        }
        return list;
    }
}
