package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Class that describes 3D Position. Used as a container for current position solution information.
 */
public final class Position3D {

    private final double mLatitude;

    private final double mLongitude;

    private final double mAltitude;

    /**
     * Tells how altitude must be read. When it is false, this class does not say which other
     * reference applies.
     */
    private final boolean mAltitudeIsHAE;

    /**
     * Constructor.
     *
     * @param latitude Latitude
     * @param longitude Longitude
     * @param altitude Altitude
     * @param altitudeIsHAE Indicates if altitude is height above Ellipsoid (HAE)
     */
    public Position3D(
        final double latitude,
        final double longitude,
        final double altitude,
        final boolean altitudeIsHAE
    ) {
        // No range checks: latitude and longitude are not limited or wrapped here.
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mAltitude = altitude;
        this.mAltitudeIsHAE = altitudeIsHAE;
    }

    /**
     * Latitude of the current position.
     */
    public double latitude() {
        return this.mLatitude;
    }

    /**
     * Longitude of the current position.
     */
    public double longitude() {
        return this.mLongitude;
    }

    /**
     * Altitude of the current position.
     */
    public double altitude() {
        return this.mAltitude;
    }

    /**
     * Flag that indicates if altitude is height above Ellipsoid (HAE).
     */
    public boolean altitudeIsHAE() {
        return this.mAltitudeIsHAE;
    }
}
