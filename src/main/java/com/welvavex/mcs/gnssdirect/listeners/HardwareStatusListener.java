/*
 * One-method callback that receives each HardwareStatus the engine delivers.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;

public interface HardwareStatusListener {
    void onHardwareStatusReceived(HardwareStatus hardwareStatus);
}
