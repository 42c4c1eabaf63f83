package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Information about the current hardware state of the device.
 */
public final class HardwareStatus {

    /**
     * Only carries the values. Nothing here keeps the percentages within 0 to 100.
     */
    private final boolean mIsCharging;

    private final double mPowerPercent;

    private final double mBatteryLowPercent;

    private final double mBatteryDeadPercent;

    /**
     * The two antenna flags are independent. The class does not prevent externalAntenna being true
     * while antennaConnected is false.
     */
    private final boolean mAntennaConnected;

    private final boolean mExternalAntenna;

    /**
     * Class Constructor
     * @param isCharging Indicates if the device is being charged
     * @param powerPercent Current percent of device Battery charged
     * @param batteryLowPercent Percent threshold at which the device is considered to be low charged
     * @param batteryDeadPercent Percent threshold at which the device is considered to be discharged
     * @param antennaConnected Indicates if the Antenna is connected
     * @param externalAntenna Indicates if the Antenna is external
     */
    public HardwareStatus(
            final boolean isCharging,
            final double powerPercent,
            final double batteryLowPercent,
            final double batteryDeadPercent,
            final boolean antennaConnected,
            final boolean externalAntenna
    ) {
        // No validation. In particular, nothing checks that batteryDeadPercent is at or below
        // batteryLowPercent, or that powerPercent is within range.
        this.mIsCharging = isCharging;
        this.mPowerPercent = powerPercent;
        this.mBatteryLowPercent = batteryLowPercent;
        this.mBatteryDeadPercent = batteryDeadPercent;
        this.mAntennaConnected = antennaConnected;
        this.mExternalAntenna = externalAntenna;
    }

    /**
     * Indicates if the device is being charged
     */
    public boolean isCharging() {
        return this.mIsCharging;
    }

    /**
     * Current percent of device Battery charged
     */
    public double powerPercent() {
        return this.mPowerPercent;
    }

    /**
     * Percent threshold at which the device is considered to be low charged
     */
    public double batteryLowPercent() {
        return this.mBatteryLowPercent;
    }

    /**
     * Percent threshold at which the device is considered to be discharged
     */
    public double batteryDeadPercent() {
        return this.mBatteryDeadPercent;
    }

    /**
     * Indicates if the Antenna is connected
     */
    public boolean antennaConnected() {
        return this.mAntennaConnected;
    }

    /**
     * Indicates if the Antenna is external
     */
    public boolean externalAntenna() {
        return this.mExternalAntenna;
    }
}
