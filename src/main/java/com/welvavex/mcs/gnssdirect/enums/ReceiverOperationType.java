/*
 * Decodes a one-byte operation code into an operation type. There is no id field; the codes follow
 * each constant's position in the switch.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum ReceiverOperationType {
  NONE, // 0
  INSTALL_OPTION, // 1
  RESET, // 2
  POWER_DOWN; // 3

  /**
   * Code 2 returns RESET. Any byte outside 0–3, including negative bytes, leaves operationType
   * null, so null is returned.
   */
  public static ReceiverOperationType fromPacketCode(byte code) {
    ReceiverOperationType operationType = null;
    switch (code) {
      case 0:
        operationType = ReceiverOperationType.NONE;
        break;
      case 1:
        operationType = ReceiverOperationType.INSTALL_OPTION;
        break;
      case 2:
        operationType = ReceiverOperationType.RESET;
        break;
      case 3:
        operationType = ReceiverOperationType.POWER_DOWN;
        break;
    }
    return operationType;
  }
}
