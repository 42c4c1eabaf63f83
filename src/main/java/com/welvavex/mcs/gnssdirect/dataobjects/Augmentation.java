/*
 * Describes which augmentation a position fix uses. It has six enums, one each for solution,
 * engine, source, occupation, frequency and RTX type. Each enum pairs a constant with an integer
 * id, looks up the constant for an id, and gives a display string from toString. The constructor
 * rejects any null argument, so every accessor returns a non-null value. The frequency set is
 * stored and returned as the same object, so changes made through any reference to it show in this
 * instance.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import java.util.EnumSet;

/**
 * Holds all information about augmentation currently in use by GNSS Direct SDK.
 */
public final class Augmentation {

    /**
     * Augmentation::RTXType
     */
    public enum RTXType {
        NONE(0),
        CENTERPOINT_FAST_INIT(1),
        CENTERPOINT(2),
        XFILL(3),
        RANGEPOINT(4),
        FIELDPOINT(5),
        VIEWPOINT(6),
        GVBS(7);

        private final int mTypeId;

        RTXType(final int typeId) {
            mTypeId = typeId;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose id equals
         * typeId, or null if none matches: 4 gives RANGEPOINT, 9 gives null. A null result has to
         * be handled before it reaches the Augmentation constructor, which throws on null.
         */
        public static RTXType fromRTXTypeId(final int typeId) {
            RTXType rtxType = null;
            for(RTXType type : RTXType.values()) {
                if (type.typeId() == typeId) {
                    rtxType = type;
                    break;
                }
            }
            return rtxType;
        }

        @Override
        public String toString() {
            String result;
            // Every constant has its own case, so the default branch is never reached. A new
            // constant added without a case makes toString throw IllegalArgumentException. The
            // other enums' toString methods follow the same rule.
            switch(this) {
                case NONE:
                    result = "none";
                    break;
                case CENTERPOINT_FAST_INIT:
                    result = "CenterPoint Fast Initialization";
                    break;
                case CENTERPOINT:
                    result = "CenterPoint";
                    break;
                case XFILL:
                    result = "xFill";
                    break;
                case RANGEPOINT:
                    result = "RangePoint";
                    break;
                case FIELDPOINT:
                    result = "FieldPoint";
                    break;
                case VIEWPOINT:
                    result = "ViewPoint";
                    break;
                case GVBS:
                    result = "GVBS";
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
     * Augmentation::EngineType
     */
    public enum EngineType {
        NONE(0),
        UNKNOWN(1),
        RTX(2),
        SBAS(3),
        RTK(4);

        private final int mTypeId;

        EngineType(final int typeId) {
            mTypeId = typeId;
        }

        /**
         * Same linear lookup as fromRTXTypeId. Ids 0 to 4 map to constants, and any other id
         * returns null.
         */
        public static EngineType fromEngineTypeId(final int typeId) {
            EngineType engineType = null;
            for(EngineType type : EngineType.values()) {
                if (type.typeId() == typeId) {
                    engineType = type;
                    break;
                }
            }
            return engineType;
        }

        @Override
        public String toString() {
            String result;
            switch(this) {
                case NONE:
                    result = "none";
                    break;
                case UNKNOWN:
                    result = "unknown";
                    break;
                case RTX:
                    result = "RTX";
                    break;
                case SBAS:
                    result = "SBAS";
                    break;
                case RTK:
                    result = "RTK";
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
     * Augmentation::FrequencyType
     */
    public enum FrequencyType {
        /**
         * An id of 0 can never pass the bit test in fromFrequencyTypeId, so NONE is never put into
         * the returned set.
         */
        NONE(0),
        L1(1),
        L2(2),
        /**
         * 128 sets a bit that L1 and L2 don't use, so it can be combined with them in one mask.
         */
        UNKNOWN(128);

        private final int mTypeId;

        FrequencyType(final int typeId) {
            mTypeId = typeId;
        }

        /**
         * Unlike the other lookups, this reads typeId as a bit mask and collects every constant
         * that shares a bit with it. It never returns null. For example, 3 gives {L1, L2} because
         * 1&3 and 2&3 are nonzero. 131 also adds UNKNOWN, and 0 gives an empty set.
         */
        public static EnumSet<FrequencyType> fromFrequencyTypeId(final int typeId) {
            EnumSet<FrequencyType> frequencyTypes = EnumSet.noneOf(FrequencyType.class);
            for(FrequencyType type : FrequencyType.values()) {
                if ((type.typeId() & typeId) > 0) {
                    frequencyTypes.add(type);
                }
            }

            return frequencyTypes;
        }

        @Override
        public String toString() {
            String result;
            switch(this) {
                case NONE:
                    result = "none";
                    break;
                case L1:
                    result = "L1";
                    break;
                case L2:
                    result = "L2";
                    break;
                case UNKNOWN:
                    result = "unknown";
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
     * Augmentation::OccupationType
     */
    public enum OccupationType {
        NONE(0),
        UNKNOWN(1),
        STATIC(2),
        KINEMATIC(3);

        private final int mTypeId;

        OccupationType(final int typeId) {
            mTypeId = typeId;
        }

        /**
         * Linear match on the exact id. Values outside 0 to 3 return null.
         */
        public static OccupationType fromOccupationTypeId(final int typeId) {
            OccupationType occupationType = null;
            for(OccupationType type : OccupationType.values()) {
                if (type.typeId() == typeId) {
                    occupationType = type;
                    break;
                }
            }
            return occupationType;
        }

        @Override
        public String toString() {
            String result;
            switch(this) {
                case NONE:
                    result = "none";
                    break;
                case UNKNOWN:
                    result = "unknown";
                    break;
                case STATIC:
                    result = "static";
                    break;
                case KINEMATIC:
                    result = "kinematic";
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
     * Augmentation::SourceType
     */
    public enum SourceType {
        NONE(0),
        UNKNOWN(1),
        SBAS(2),
        INTERNET(3);

        private final int mTypeId;

        SourceType(final int typeId) {
            mTypeId = typeId;
        }

        /**
         * Linear match on the exact id. Values outside 0 to 3 return null.
         */
        public static SourceType fromSourceTypeId(final int typeId) {
            SourceType sourceType = null;
            for(SourceType type : SourceType.values()) {
                if (type.typeId() == typeId) {
                    sourceType = type;
                    break;
                }
            }
            return sourceType;
        }

        @Override
        public String toString() {
            String result;
            switch(this) {
                case NONE:
                    result = "none";
                    break;
                case UNKNOWN:
                    result = "unknown";
                    break;
                case SBAS:
                    result = "SBAS";
                    break;
                case INTERNET:
                    result = "internet";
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
     * Augmentation::SolutionType
     */
    public enum SolutionType {
        /**
         * In this enum, id 0 means UNCORRECTED; there is no NONE constant.
         */
        UNCORRECTED(0),
        UNKNOWN(1),
        CODE_CORRECTED(2),
        CARRIER_FLOAT(3),
        CARRIER_FIXED(4);

        private final int mTypeId;

        SolutionType(final int typeId) {
            mTypeId = typeId;
        }

        /**
         * Linear match on the exact id. Values outside 0 to 4 return null.
         */
        public static SolutionType fromSolutionTypeId(final int typeId) {
            SolutionType solutionType = null;
            for(SolutionType type : SolutionType.values()) {
                if (type.typeId() == typeId) {
                    solutionType = type;
                    break;
                }
            }
            return solutionType;
        }

        @Override
        public String toString() {
            String result;
            switch(this) {
                case UNCORRECTED:
                    result = "uncorrected";
                    break;
                case UNKNOWN:
                    result = "unknown";
                    break;
                case CODE_CORRECTED:
                    result = "code corrected";
                    break;
                case CARRIER_FLOAT:
                    result = "carrier float";
                    break;
                case CARRIER_FIXED:
                    result = "carrier fixed";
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

    @NonNull
    private final SolutionType mSolutionType;

    @NonNull
    private final EngineType mEngineType;

    @NonNull
    private final SourceType mSourceType;

    @NonNull
    private final OccupationType mOccupationType;

    @NonNull
    private final EnumSet<FrequencyType> mFrequencyTypes;

    @NonNull
    private final RTXType mRTXType;

    public Augmentation(
            @NonNull final SolutionType solutionType,
            @NonNull final EngineType engineType,
            @NonNull final SourceType sourceType,
            @NonNull final OccupationType occupationType,
            @NonNull final EnumSet<FrequencyType> frequencyTypes,
            @NonNull final RTXType rtxType
    ) {
        if (solutionType == null) {
            throw new IllegalArgumentException("solutionType must not be null");
        }

        if (engineType == null) {
            throw new IllegalArgumentException("engineType must not be null");
        }

        if (sourceType == null) {
            throw new IllegalArgumentException("sourceType must not be null");
        }

        if (occupationType == null) {
            throw new IllegalArgumentException("occupationType must not be null");
        }

        if (frequencyTypes == null) {
            throw new IllegalArgumentException("frequencyTypes must not be null");
        }

        if (rtxType == null) {
            throw new IllegalArgumentException("rtxType must not be null");
        }

        this.mSolutionType = solutionType;
        this.mEngineType = engineType;
        this.mSourceType = sourceType;
        this.mOccupationType = occupationType;
        // Keeps the caller's set itself, not a copy.
        this.mFrequencyTypes = frequencyTypes;
        this.mRTXType = rtxType;
    }

    public SolutionType solutionType() {
        return this.mSolutionType;
    }

    public EngineType engineType() {
        return this.mEngineType;
    }

    public SourceType sourceType() {
        return this.mSourceType;
    }

    public OccupationType occupationType() {
        return this.mOccupationType;
    }

    /**
     * Returns the stored set object, not a copy.
     */
    public EnumSet<FrequencyType> frequencyTypes() {
        return this.mFrequencyTypes;
    }

    public RTXType rtxType() {
        return this.mRTXType;
    }
}
