package com.welvavex.mcs.gnssdirect.dataobjects;

/** Stores the realtime status of ITRF Epoch transformations */
public final class RTCStatusITRFEpoch
{
    /**
     * Mutable: each getter and setter pair shares a name and differs only by argument.
     */
    public long frameFlag() {
        return mFrameFlag;
    }

    public long epoch() {
        return mEpoch;
    }

    public long tectonicPlate() {
        return mTectonicPlate;
    }

    public double velocityX() {
        return mVelocityX;
    }

    public double velocityY() {
        return mVelocityY;
    }

    public double velocityZ() {
        return mVelocityZ;
    }

    /**
     * The setters do no validation and allow one instance to be refilled.
     */
    public void frameFlag(final long frameFlag) {
        mFrameFlag = frameFlag;
    }

    public void epoch(final long epoch) {
        mEpoch = epoch;
    }

    public void tectonicPlate(final long tectonicPlate) {
        mTectonicPlate = tectonicPlate;
    }

    public void velocityX(final double velocityX) {
        mVelocityX = velocityX;
    }

    public void velocityY(final double velocityY) {
        mVelocityY = velocityY;
    }

    public void velocityZ(final double velocityZ) {
        mVelocityZ = velocityZ;
    }

    /** Creates an empty RTC status ITRF Epoch object */
    public RTCStatusITRFEpoch() {
        // Every field starts at zero.
        mFrameFlag = 0;
        mEpoch = 0;
        mTectonicPlate = 0;
        mVelocityX = 0;
        mVelocityY = 0;
        mVelocityZ = 0;
    }

    /** Creates an RTC status ITRF Epoch object
     * @param frameFlag The frame flag
     * @param epoch The current ITRF epoch
     * @param tectonicPlate The tectonic plate ID
     * @param velocityX The X velocity
     * @param velocityY The Y velocity
     * @param velocityZ The Z velocity
     */
    public RTCStatusITRFEpoch(
            final int frameFlag,
            final int epoch,
            final int tectonicPlate,
            final double velocityX,
            final double velocityY,
            final double velocityZ) {
        // The int arguments widen into long fields, so this constructor cannot set values beyond
        // int range; the setters can.
        mFrameFlag = frameFlag;
        mEpoch = epoch;
        mTectonicPlate = tectonicPlate;
        mVelocityX = velocityX;
        mVelocityY = velocityY;
        mVelocityZ = velocityZ;
    }

    private long mFrameFlag;
    private long mEpoch;
    private long mTectonicPlate;
    private double mVelocityX;
    private double mVelocityY;
    private double mVelocityZ;
}
