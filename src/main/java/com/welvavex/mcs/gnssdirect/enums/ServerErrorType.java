/*
 * Three server error kinds: not authorized, timeout, or client not supported.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum ServerErrorType {
    NOT_AUTHORIZED, TIMEOUT, CLIENT_NOT_SUPPORTED
}
