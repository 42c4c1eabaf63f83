/*
 * Three authorization outcomes: not authorized, authorized, or client too old.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum AuthorizationResponse {
    NOT_AUTHORIZED, AUTHORIZED, CLIENT_TOO_OLD
}
