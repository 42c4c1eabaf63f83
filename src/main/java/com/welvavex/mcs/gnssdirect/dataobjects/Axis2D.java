package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Class that describes 2D Axis. Used to describe horizontal and vertical axises of
 * position, speed, accuracy, etc. of the current position solution.
 */
public final class Axis2D {

    /**
     * Values are stored as given, with no range or NaN checks. This class does not fix their
     * units.
     */
    private final double mHorizontal;

    private final double mVertical;

    /**
     * Constructor.
     *
     * @param horizontal Horizontal coordinate value
     * @param vertical Vertical coordinate value
     */
    public Axis2D(final double horizontal, final double vertical) {
        this.mHorizontal = horizontal;
        this.mVertical = vertical;
    }

    public double horizontal() {
        return this.mHorizontal;
    }

    public double vertical() {
        return this.mVertical;
    }
}
