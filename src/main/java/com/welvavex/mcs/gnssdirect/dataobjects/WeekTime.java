/*
 * Immutable time given as a week number, milliseconds into that week, and a UTC offset in seconds.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class WeekTime {
	private final int mWeek;
	private final int mUtcOffsetSecs;
	private final long mTimeOfWeekMS;

    public int week() { return mWeek; }
    public long timeOfWeekMS() { return mTimeOfWeekMS; }
    public int utcOffsetSecs() { return mUtcOffsetSecs; }

	/**
	 * The parameters run week, time of week, then offset, which differs from the field order.
	 */
	public WeekTime(int Week, long TimeOfWeekMS, int UtcOffsetSecs) {
		mWeek = Week;
		mTimeOfWeekMS = TimeOfWeekMS;
		mUtcOffsetSecs = UtcOffsetSecs;
	}
}
