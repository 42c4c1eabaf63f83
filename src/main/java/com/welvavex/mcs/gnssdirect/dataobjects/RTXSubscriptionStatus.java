/*
 * Wraps the list of RTX subscriptions; subscriptions() returns that same list and iterator() walks
 * it, so any change to the list shows through both.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import java.util.Iterator;
import java.util.List;

/** RTX subscription status. */
public final class RTXSubscriptionStatus
{
    public RTXSubscriptionStatus(@NonNull final List<RTXSubscription> subscriptions)
    {
        // @NonNull is not enforced at run time, so this check is what keeps iterator() from
        // hitting a null list; an empty list is accepted.
        if (null == subscriptions)
        {
            throw new IllegalArgumentException();
        }

        mSubscriptions = subscriptions;
    }

    /** Returns the available subscriptions. */
    public List<RTXSubscription> subscriptions()
    {
        return mSubscriptions;
    }

    /** Returns an iterator over the available subscriptions. */
    public Iterator<RTXSubscription> iterator()
    {
        return mSubscriptions.iterator();
    }

    private List<RTXSubscription> mSubscriptions;
}
