package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Class that describes 3D Axis. Used to describe north, east and vertical axises of
 * position, speed, accuracy, etc. of the current position solution.
 */
public final class Axis3D {

    private final double mNorth;

    private final double mEast;

    private final double mVertical;

    /**
     * Constructor.
     *
     * @param north North value
     * @param east East value
     * @param vertical Vertical value
     */
    public Axis3D(
            final double north,
            final double east,
            final double vertical
    ) {
        // Stored as given, with no range or NaN checks. This class does not fix their units.
        this.mNorth = north;
        this.mEast = east;
        this.mVertical = vertical;
    }

    public double north() {
        return this.mNorth;
    }

    public double east() {
        return this.mEast;
    }

    public double vertical() {
        return this.mVertical;
    }

}
