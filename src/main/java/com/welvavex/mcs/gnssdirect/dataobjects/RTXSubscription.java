/*
 * Describes one RTX subscription by its type, start date and end date, all stored unchecked, so
 * any of them may be null. The Date objects are kept and returned as given, and Date is mutable,
 * so changing one changes this subscription.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.RTXSubscriptionType;

import java.util.Date;

/** An RTX subscription. */
public final class RTXSubscription
{
    public RTXSubscription(
        final RTXSubscriptionType type,
        final Date startDate,
        final Date endDate)
    {
        mType = type;
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public RTXSubscriptionType type()
    {
        return mType;
    }

    public Date startDate()
    {
        return mStartDate;
    }

    public Date endDate()
    {
        return mEndDate;
    }

    private final RTXSubscriptionType mType;
    private final Date mStartDate;
    private final Date mEndDate;
}
