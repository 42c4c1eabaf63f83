package com.welvavex.mcs.gnssdirect.dataobjects;

import java.util.Collections;
import java.util.List;

/**
 * Container for the current position solution information.
 */
public final class PositionSolution {

    /**
     * Each id must stay unique, because fromModeTypeId returns the first match.
     */
    public enum ModeType {
        NONE(0),
        OLD(1),
        CLOCK_ONLY(2),
        LAT_LON(3),
        LAT_LON_ALT(4);

        private final int mTypeId;

        ModeType(final int typeId) {
            this.mTypeId = typeId;
        }

        /**
         * Returns null, not NONE, when the id matches no constant.
         */
        public static ModeType fromModeTypeId(final int typeId) {
            ModeType modeType = null;
            for(ModeType type : ModeType.values()) {
                if (type.typeId() == typeId) {
                    modeType = type;
                    break;
                }
            }
            return modeType;
        }

        /**
         * A new constant added without its own case here makes toString throw
         * IllegalArgumentException.
         */
        @Override
        public String toString() {
            String result;
            switch(this) {
                case NONE:
                    result = "none";
                    break;
                case OLD:
                    result = "old";
                    break;
                case CLOCK_ONLY:
                    result = "clock only";
                    break;
                case LAT_LON:
                    result = "latitude and longitude";
                    break;
                case LAT_LON_ALT:
                    result = "latitude, longitude and altitude";
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            return result;
        }

        public int typeId() {
            return this.mTypeId;
        }
    }

    /**
     * Unlike Augmentation, this constructor checks nothing, so any of these fields may be null.
     * Callers of the getters must allow for that.
     */
    private final WeekTime mWeekTime;

    private final ModeType mModeType;

    private final Position3D mPosition;

    private final Axis2D mVelocity2D;

    private final Axis3D mVelocity3D;

    private final Heading mHeading;

    private final Axis2D mCEA;

    private final DOPInfo mDOPInfo;

    private final Augmentation mAugmentation;

    private final List<SVID> mSatellites;

    /**
     * Constructor.
     *
     * @param weekTime Week time the position solution has been calculated at.
     * @param modeType Mode of the position solution. Can be None, Old, Clock Only, Lat Lon and Lat Lon Alt
     * @param position Latitude, Longitude and Altitude of the current position
     * @param velocity2D Speed in two dimentions
     * @param velocity3D Speed in three dimentions
     * @param heading Heading
     * @param CEA Circular Error Absolute
     * @param DOPInfo Dilution of Precision
     * @param augmentation Augmentation
     * @param satellites List of satellite identifiers.
     *                   Satellites that were taken into account for building the position solution
     */
    public PositionSolution(
            final WeekTime weekTime,
            final ModeType modeType,
            final Position3D position,
            final Axis2D velocity2D,
            final Axis3D velocity3D,
            final Heading heading,
            final Axis2D CEA,
            final DOPInfo DOPInfo,
            final Augmentation augmentation,
            final List<SVID> satellites
    ) {
        this.mWeekTime = weekTime;
        this.mModeType = modeType;
        this.mPosition = position;
        this.mVelocity2D = velocity2D;
        this.mVelocity3D = velocity3D;
        this.mHeading = heading;
        this.mCEA = CEA;
        this.mDOPInfo = DOPInfo;
        this.mAugmentation = augmentation;

        // The list is wrapped in a read-only view, not copied. Later changes to the caller's list
        // still show through satellites().
        if (satellites != null) {
            this.mSatellites = Collections.unmodifiableList(satellites);
        } else {
            // A null list stays null rather than becoming empty, so callers must tell "no list"
            // from "no satellites".
            this.mSatellites = null;
        }
    }

    /**
     * Week time the position solution has been calculated at.
     */
    public WeekTime weekTime() {
        return this.mWeekTime;
    }

    /**
     * Mode of the position solution. Can be None, Old, Clock Only, Lat Lon and Lat Lon Alt
     */
    public ModeType modeType() {
        return this.mModeType;
    }

    /**
     * Latitude, Longitude and Altitude of the current position
     */
    public Position3D position() {
        return this.mPosition;
    }

    /**
     * Speed in two dimentions
     */
    public Axis2D velocity2D() {
        return this.mVelocity2D;
    }

    /**
     * Speed in three dimentions
     */
    public Axis3D velocity3D() {
        return this.mVelocity3D;
    }

    /**
     * Heading
     */
    public Heading heading() {
        return this.mHeading;
    }

    /**
     * Circular Error Absolute
     */
    public Axis2D cea() {
        return this.mCEA;
    }

    /**
     * Dilution of Precision
     */
    public DOPInfo dopInfo() {
        return this.mDOPInfo;
    }

    /**
     * Augmentation
     */
    public Augmentation augmentation() {
        return this.mAugmentation;
    }

    /**
     * List of satellite identifiers.
     * Satellites that were taken into account for building the position solution
     */
    public List<SVID> satellites() {
        // Any add or remove on the returned view throws UnsupportedOperationException.
        return this.mSatellites;
    }
}
