/*
 * Parses a version string into a numeric value and an optional date, and compares and hashes on
 * exactly those two parts.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class VersionInfo {
    private static final String TAG = "GNSSDIRECT";
    private final Date mDate;
    private final double mValue;

    public VersionInfo(String versionString) throws ParseException, IllegalArgumentException {
        if (versionString == null) {
            throw new IllegalArgumentException("Version string cannot be null");
        }
        if (versionString.isEmpty()) {
            throw new IllegalArgumentException("Version string cannot be empty");
        }

        // Splits on single spaces. The first token must be a number, the optional second token is
        // parsed as MM/dd/yyyy, and any further tokens are ignored. A leading space leaves an
        // empty first token, which Double.parseDouble rejects with a NumberFormatException.
        String[] strings = versionString.split(" ");
        mValue = Double.parseDouble(strings[0]);

        if (strings.length > 1) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            mDate = sdf.parse(strings[1]);
        } else {
            mDate = null;
        }
    }

    public final Double value() { return mValue; }

    public final Date date() { return mDate; }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof VersionInfo) {
            VersionInfo v = (VersionInfo) o;
            // Double.equals counts NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches Double.hashCode.
            if (this.value().equals(v.value())) {
                if (this.date() == null) {
                    result = (v.date() == null);
                } else {
                    result = this.date().equals(v.date());
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int prime = 19;
        // Starts at 11 * 19 = 209 and adds the value's hash. Only when a date is present does it
        // multiply by 19 and then add the date's hash.
        int hash = 11 * prime;
        hash += new Double(mValue).hashCode();
        if (mDate != null) {
            hash *= prime;
            hash += mDate.hashCode();
        }
        return hash;
    }
}
