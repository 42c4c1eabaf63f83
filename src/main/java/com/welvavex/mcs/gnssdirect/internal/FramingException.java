package com.welvavex.mcs.gnssdirect.internal;

/**
 * Thrown when a payload holds a value that its field can't take, such as a boolean byte other than
 * 0 or 1.
 */
public class FramingException extends Exception {
}
