/*
 * Holds a primary and a backup RTC source type as a value object. Construction either checks both
 * types for null or sets both to NONE. equals and hashCode compare by both fields, and clone
 * builds a new instance through the checking constructor.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;

public final class RTCSettings implements Cloneable {

    @NonNull
    private final RTCSourceType mSource;

    @NonNull
    private final RTCBackupSourceType mBackupSource;

    /**
     * Class constructor
     * @param source RTCSourceType
     * @param backupSource RTCBackupSourceType
     */
    public RTCSettings(
            @NonNull final RTCSourceType source,
            @NonNull final RTCBackupSourceType backupSource
    ) {
        if (source == null) {
            throw new IllegalArgumentException("Primary source type cannot be null");
        }

        if (backupSource == null) {
            throw new IllegalArgumentException("Secondary source type cannot be null");
        }

        this.mSource = source;
        this.mBackupSource = backupSource;
    }

    /**
     * Initialize settings with default values (None source type)
     */
    public RTCSettings() {
        // Both fields get their NONE constant, so source() and backupSource() never return null.
        this.mSource = RTCSourceType.NONE;
        this.mBackupSource = RTCBackupSourceType.NONE;
    }

    public RTCSourceType source() {
        return this.mSource;
    }

    public RTCBackupSourceType backupSource() {
        return this.mBackupSource;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Builds a new instance instead of calling super.clone, sharing the same two field
        // references.
        return new RTCSettings(this.mSource, this.mBackupSource);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (other != this) {
            if (other == null) {
                result = false;
            } else if (!this.getClass().equals(other.getClass())) {
                result = false;
            } else {
                RTCSettings cast = (RTCSettings) other;
                if (!this.source().equals(cast.source())
                        || !this.backupSource().equals(cast.backupSource())) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Works out to 31 * (sourceHash + 527) + backupHash, with int overflow wrapping. Equal
        // objects compare both fields with equals, so they get equal hashes.
        return 31 * (this.source().hashCode() + 17 * 31) +
                this.backupSource().hashCode();
    }
}
