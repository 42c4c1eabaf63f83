/*
 * One-method callback given each WeekTime: the week, the time of week in ms, and the UTC offset.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;

public interface WeekTimeListener {
    void onWeekTimeReceived(WeekTime weekTime);
}
