package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * RTC ITRF epoch settings.
 */
public final class RTCSettingsITRFEpoch implements Cloneable {
    /**
     * @param frameFlag Frame flag. Default value is 0x02.
     * @param epoch Epoch. Default value is 0.
     * @param tectonicPlate Tectonic plate number. Default value is 0.
     * @param applyFlag Apply flag. Default value is 0xFFFF.
     */
    public RTCSettingsITRFEpoch(
            final int frameFlag,
            final int epoch,
            final int tectonicPlate,
            final int applyFlag) {
        // Values are stored as given, with no range checks on any field.
        mFrameFlag = frameFlag;
        mEpoch = epoch;
        mTectonicPlate = tectonicPlate;
        mApplyFlag = applyFlag;
    }

    /**
     * Initializes the instance of the RTCSettingsITRFEpoch with
     * default values: frame flag - 2; epoch - 0; tectonic plate - 0 and apply flag - 65535.
     */
    public RTCSettingsITRFEpoch() {
        // Matches the Javadoc defaults: frameFlag 2 (0x02) and applyFlag 65535 (0xFFFF).
        this(2, 0, 0, 65535);
    }

    /**
     * @return frame flag
     */
    public int frameFlag() {
        return mFrameFlag;
    }

    /**
     * @return epoch
     */
    public int epoch() {
        return mEpoch;
    }

    /**
     * @return tectonic plate
     */
    public int tectonicPlate() {
        return mTectonicPlate;
    }

    /**
     * @return apply flag
     */
    public int applyFlag() {
        return mApplyFlag;
    }

    /**
     * Copies all four fields into a new instance. It never actually throws
     * CloneNotSupportedException.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new RTCSettingsITRFEpoch(mFrameFlag, mEpoch, mTectonicPlate, mApplyFlag);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other != null) {
            if (this == other) {
                result = true;
            } else if (this.getClass().equals(other.getClass())) {
                RTCSettingsITRFEpoch cast = (RTCSettingsITRFEpoch) other;
                // All four fields take part in equality. Keep this list in step with hashCode.
                result = (this.mFrameFlag == cast.mFrameFlag)
                        && (this.mEpoch == cast.mEpoch)
                        && (this.mTectonicPlate == cast.mTectonicPlate)
                        && (this.mApplyFlag == cast.mApplyFlag);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // For the defaults (2, 0, 0, 65535): 527 + 2 = 529, then 16399, then 508369, then
        // 15759439, then 15824974. Large field values wrap silently in int arithmetic.
        return (((prime * 17 + this.frameFlag()) * prime + this.epoch()) * prime
                + this.tectonicPlate()) * prime
                + this.applyFlag();
    }

    private final int mFrameFlag;
    private final int mEpoch;
    private final int mApplyFlag;
    private final int mTectonicPlate;
}
