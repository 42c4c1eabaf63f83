package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * This class describes heading of the GNSS Direct device.
 */
public final class Heading {

    /**
     * Both headings are stored as given. They are not normalised to any angle range, and units are
     * not fixed here.
     */
    private final double mLocked;

    private final double mUnlocked;

    /**
     * Constructor.
     *
     * @param locked Locked heading value.
     * @param unlocked Unlocked heading value.
     */
    public Heading(
            final double locked,
            final double unlocked
    ) {
        this.mLocked = locked;
        this.mUnlocked = unlocked;
    }

    /**
     * @return locked heading value.
     */
    public double locked() {
        return this.mLocked;
    }

    /**
     * @return unlocked heading value.
     */
    public double unlocked() {
        return this.mUnlocked;
    }
}
