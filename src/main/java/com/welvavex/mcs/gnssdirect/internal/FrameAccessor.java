package com.welvavex.mcs.gnssdirect.internal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.UUID;

/**
 * A helper class for commonly performed actions when dealing with the underlying frames.
 *
 * The numerical functions use the current byte order of the buffer, while
 * some (i.e. string) will switch to and assume a {@link ByteOrder#LITTLE_ENDIAN} encoding.
 *
 * These actions include several types of support
 *  - Getting and putting numerical data
 *  - Getting and putting booleans
 *  - Getting and putting UUIDs
 *  - Getting and putting Strings (assuming {@link ByteOrder#LITTLE_ENDIAN})
 */
public class FrameAccessor {

    /**
     * Gets a byte value from the internal buffer
     * @param encoded The stored encoding of the data
     * @return A byte value
     */
    public static byte getByte(ByteBuffer encoded) {
        return encoded.get();
    }

    /**
     * Puts a byte value in the internal buffer
     * @param data The data to place in the internal buffer
     * @param value The value to place in the internal buffer
     */
    public static void putByte(ByteBuffer data, byte value) {
        data.put(value);
    }

    /**
     * Gets an unsigned byte value from the internal buffer
     * @param encoded The stored encoding of the data
     * @return An unsigned byte value
     */
    public static short getUnsignedByte(ByteBuffer encoded) {
        // The mask turns the sign-extended byte into 0..255. For example, 0xFF reads as 255, not
        // -1.
        return (short)(encoded.get() & 0xFF);
    }

    /**
     * Puts an unsigned byte value in the internal buffer
     * @param data The data to place in the internal buffer
     * @param value The value to place in the internal buffer
     */
    public static void putUnsignedByte(ByteBuffer data, short value) {
        // Only the low 8 bits are stored. For example, 300 is written as 44.
        data.put((byte)value);
    }


    /**
     * Gets a short value from the internal buffer
     * @param encoded The stored encoding of the data
     * @return A short value
     */
    public static short getShort(ByteBuffer encoded) {
        return encoded.getShort();
    }

    /**
     * Puts a short value in the internal buffer
     * @param data The data to place in the internal buffer
     * @param value The value to place in the internal buffer
     */
    public static void putShort(ByteBuffer data, short value) {
        data.putShort(value);
    }

    /**
     * Gets an unsigned short value from the internal buffer
     * @param encoded The stored encoding of the data
     * @return An unsigned short value
     */
    public static int getUnsignedShort(ByteBuffer encoded) {
        // The mask gives 0..65535. For example, 0xFFFF reads as 65535.
        return (encoded.getShort() & 0xFFFF);
    }

    /**
     * Puts an unsigned short value in the internal buffer
     * @param data The data to place in the internal buffer
     * @param value The value to place in the internal buffer
     */
    public static void putUnsignedShort(ByteBuffer data, int value) {
        // Only the low 16 bits are stored, so values above 65535 wrap.
        data.putShort((short)value);
    }


    /**
     * Gets an int value from the internal buffer
     * @param encoded The stored encoding of the data
     * @return An int value
     */
    public static int getInt(ByteBuffer encoded) {
        return encoded.getInt();
    }

    /**
     * Puts an int value in the internal buffer
     * @param data The data to place in the internal buffer
     * @param value The value to place in the internal buffer
     */
    public static void putInt(ByteBuffer data, int value) {
        data.putInt(value);
    }

    /**
     * Gets an unsigned int value from the internal buffer
     * @param encoded The stored encoding of the data
     * @return An unsigned int value
     */
    public static long getUnsignedInt(ByteBuffer encoded) {
        // The long mask keeps the value non-negative. For example, 0xFFFFFFFF reads as 4294967295.
        return (encoded.getInt() & 0xFFFFFFFFL);
    }

    /**
     * Puts an unsigned int value in the internal buffer
     * @param data The data to place in the internal buffer
     * @param value The value to place in the internal buffer
     */
    public static void putUnsignedInt(ByteBuffer data, long value) {
        // Only the low 32 bits of the long are written.
        data.putInt((int)value);
    }


    /**
     * Gets a long value from the internal buffer
     * @param encoded The stored encoding of the data
     * @return A long value
     */
    public static long getLong(ByteBuffer encoded) {
        return encoded.getLong();
    }

    /**
     * Puts a long value in the internal buffer
     * @param data The data to place in the internal buffer
     * @param value The value to place in the internal buffer
     */
    public static void putLong(ByteBuffer data, long value) {
        data.putLong(value);
    }


    /**
     * Gets a double value from the internal buffer.
     *
     * If control of the endian of the encoding is needed, consider using {@link ByteBuffer#slice()},
     * change the endian of the slice ({@link ByteBuffer#order(ByteOrder)}), and perform the
     * desired data retrieval operation
     * @param encoded The stored encoding of the data
     * @return A double value
     */
    public static double getDouble(ByteBuffer encoded) {
        return encoded.getDouble();
    }

    /**
     * Puts a double value in the internal buffer
     * @param data The data to place in the internal buffer
     * @param value The value to place in the internal buffer
     */
    public static void putDouble(ByteBuffer data, double value) {
        data.putDouble(value);
    }

    /**
     * Returns a pretty-printed string for the data available within the buffer
     *
     * The output is two-hex-digits-per byte, followed by lines containing markers for the
     * current position, limit, and capacity
     * @param data The data buffer to describe
     * @return A pretty-printed string of the contents of a byte buffer
     */
    public static String prettyPrint(ByteBuffer data) {
        int position = data.position();
        int limit = data.limit();
        int capacity = data.capacity();
        // array() requires an array-backed buffer. The whole backing array is printed, regardless
        // of position, limit or arrayOffset.
        byte[] backing = data.array();

        StringBuilder buffer = new StringBuilder(backing.length * 3 * 4);


        // Each byte takes 3 characters, so marker columns below line up with the bytes.
        for (byte b : backing) {
            buffer.append(String.format(Locale.US, "%02X ", b));
        }
        buffer.append('\n');

        // Data Bars
        for (int i = 0; i <= capacity; i ++) {
            if ((i == position) || (i == limit) || (i == capacity)) {
                buffer.append("^  ");
            } else {
                buffer.append("   ");
            }
        }
        buffer.append('\n');

        // Position Markers
        for (int i = 0; i <= capacity; i++) {
            if (i == position) {
                buffer.append("p  ");
            } else if ((i == limit) || (i == capacity)) {
                buffer.append("|  ");
            } else {
                buffer.append("   ");
            }
        }
        buffer.append('\n');

        // Limit Markers
        for (int i = 0; i <= capacity; i++) {
            if (i == limit) {
                buffer.append("l  ");
            } else if (i == capacity) {
                buffer.append("|  ");
            } else {
                buffer.append("   ");
            }
        }
        buffer.append('\n');

        // Capacity Markers
        for (int i = 0; i <= capacity; i++) {
            if (i == capacity) {
                buffer.append("c  ");
            } else {
                buffer.append("   ");
            }
        }
        buffer.append('\n');


        return buffer.toString();
    }

    /**
     * Fetches and removes a {@link UUID} from the {@link ByteBuffer}
     * @param encoded An encoded buffer with the UUID encoded
     * @return A UUID value
     */
    public static UUID getUuid(ByteBuffer encoded) {
        // The buffer's byte order is saved so it can be restored on the normal exit path. The
        // fields below switch the order temporarily.
        ByteOrder buffersOldEndian = encoded.order();

        // Read the first three fields as little endian
        encoded.order(ByteOrder.LITTLE_ENDIAN);
        // This reads the 16-byte mixed-endian layout: the first three fields are little endian and
        // the last 8 bytes are taken as-is. For example, bytes 33 22 11 00 55 44 77 66 give a most
        // significant half of 0x0011223344556677.
        int startingPosition = encoded.position();
        int timeLow = encoded.getInt();
        short timeMid = encoded.getShort();
        short timeHighAndVersion = encoded.getShort();

        // Reverse the endian-ess (Using Big Endian)
        encoded.position(startingPosition);
        // The first 8 bytes are rewritten in place in big-endian order, so the buffer must be
        // writable. After this call those bytes no longer hold the original encoding.
        encoded.order(ByteOrder.BIG_ENDIAN);

        encoded.putInt(timeLow);
        encoded.putShort(timeMid);
        encoded.putShort(timeHighAndVersion);

        // Read both halves back as big endian
        encoded.position(startingPosition);
        // Position ends 16 bytes past the start, so exactly one UUID is consumed.
        long mostSignificant = encoded.getLong();
        long leastSignificant = encoded.getLong();
        encoded.order(buffersOldEndian);
        return new UUID(mostSignificant, leastSignificant);
    }

    /**
     * Puts a {@link UUID} at the current position of the {@link ByteBuffer}
     * @param data The buffer to place the UUID into
     * @param value The value to place in the buffer
     */
    public static void putUuid(ByteBuffer data, UUID value) {
        // The caller's byte order is restored at the end, so a mixed-endian write never leaks into
        // later numeric puts.
        ByteOrder oldEndian = data.order();

        data.order(ByteOrder.BIG_ENDIAN);
        // Reversing what we do in getUuid, we write the most significant half, then go back to the beginning, and reverse the endianness
        int startingPosition = data.position();

        // The most significant half is staged in big-endian order, then read back as fields so
        // each field can be rewritten little endian. The least significant half is written big
        // endian without change.
        data.putLong(value.getMostSignificantBits());
        data.position(startingPosition);

        int timeLow = data.getInt();
        short timeMid = data.getShort();
        short timeHighAndVersion = data.getShort();

        data.position(startingPosition);
        data.order(ByteOrder.LITTLE_ENDIAN);
        data.putInt(timeLow);
        data.putShort(timeMid);
        data.putShort(timeHighAndVersion);

        data.order(ByteOrder.BIG_ENDIAN);
        data.putLong(value.getLeastSignificantBits());

        data.order(oldEndian);
    }

    /**
     * Gets a string from the ByteBuffer.  This method assumes little endian encoding.
     * @param encoded The encoded data source of the string data
     * @return A String constructed from the data contained in the buffer
     */
    public static String getString(ByteBuffer encoded) {
        String returnString;
        ByteOrder oldEndian = encoded.order();
        encoded.order(ByteOrder.LITTLE_ENDIAN);
        // The length is a 2-byte little-endian unsigned prefix counting UTF-8 bytes, not
        // characters. "hé" is stored as 03 00 68 C3 A9.
        int length = getUnsignedShort(encoded);

        // A zero length consumes only the two prefix bytes and returns an empty string.
        if (length == 0) {
            encoded.order(oldEndian);
            returnString = "";
        } else {
            byte[] temp = new byte[length];

            encoded.get(temp);
            encoded.order(oldEndian);

            Charset utf8 = Charset.forName("UTF-8");
            returnString = new String(temp, utf8);
        }

        return returnString;
    }


    /**
     * Encodes the provided string data into the buffer.  This method assumes little endian encoding
     * @param encoded The encoded data source of the string data
     * @param stringValue The String to encode into the buffer
     */
    public static void putString(ByteBuffer encoded, String stringValue) {
        ByteOrder oldEndian = encoded.order();
        encoded.order(ByteOrder.LITTLE_ENDIAN);
        Charset utf8 = Charset.forName("UTF-8");
        ByteBuffer encodedBuffer = utf8.encode(stringValue);
        // encode() returns a buffer whose limit is the encoded byte count, so the prefix matches
        // the byte count getString() reads back.
        encoded.putShort((short)encodedBuffer.limit());
        encoded.put(encodedBuffer);
        encoded.order(oldEndian);
    }

    /**
     * Boolean values are encoded as either 0 or 1.  This will fetch and reconstruct the boolean
     * value based on the next byte in the buffer.
     * @param encoded The encoded data source of the boolean data
     * @return The boolean value from the encoded buffer
     */
    public static boolean getBoolean(ByteBuffer encoded) throws FramingException {
        // The byte is consumed before validation, so a FramingException leaves the position one
        // byte further on.
        byte value = encoded.get();

        final boolean result;

        switch (value) {
            case 0:
                result = false;
                break;

            case 1:
                result = true;
                break;

            // Only 0 and 1 are accepted. Any other byte is treated as a framing error, not as
            // true.
            default:
                throw new FramingException();
        }

        return result;
    }


    /**
     * Boolean values are encoded as either 0 (false) or 1 (true).
     * This will encode and place the appropriate byte value into the buffer
     * based on the incoming boolean value.
     * @param encoded The buffer to place the boolean data into
     * @param value The boolean value to encode
     */
    public static void putBoolean(ByteBuffer encoded, boolean value) {
        encoded.put(value ? (byte)1 : (byte)0);
    }
}
