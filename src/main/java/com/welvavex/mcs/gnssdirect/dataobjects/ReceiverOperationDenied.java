package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Tells that the server refused a requested receiver operation. The denial carries no details.
 */
public final class ReceiverOperationDenied {
}
