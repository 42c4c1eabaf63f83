/*
 * Pairs a receiver settings object with a realtime settings object as one configuration. While a
 * field is unset, its getter hands back a fresh default instance instead of null. equals, hashCode
 * and clone all go through these getters rather than the fields, so an unset part behaves like a
 * default one. A clone therefore holds its own copies of both parts, with defaults filled in for
 * any part that was unset.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class ReceiverConfiguration implements Cloneable {
    private ReceiverSettings mReceiverSettings;
    private RealtimeSettings mRealtimeSettings;

    /**
     * While the field is unset, each call builds a new default, so changes made to the returned
     * object are lost unless passed back through the setter.
     */
    public ReceiverSettings receiverSettings() {
        return (mReceiverSettings != null) ? mReceiverSettings : new ReceiverSettings();
    }

    public void receiverSettings(ReceiverSettings p_rcrSettings) {
        mReceiverSettings = p_rcrSettings;
    }

    public RealtimeSettings realtimeSettings() {
        return (mRealtimeSettings != null) ? mRealtimeSettings : new RealtimeSettings();
    }

    public void realtimeSettings(RealtimeSettings p_realtimeSettings) {
        mRealtimeSettings = p_realtimeSettings;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        ReceiverConfiguration config = new ReceiverConfiguration();
        config.receiverSettings((ReceiverSettings)receiverSettings().clone());
        config.realtimeSettings((RealtimeSettings)realtimeSettings().clone());
        return config;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj != null) {
            if (this == obj) {
                result = true;
            } else  if (getClass().equals(obj.getClass())) {
                ReceiverConfiguration co = (ReceiverConfiguration) obj;
                if ((receiverSettings() == null) && (co.receiverSettings() != null)) {
                    result = false;
                } else if ((realtimeSettings() == null) && (co.realtimeSettings() != null)) {
                    result = false;
                } else {
                    // Because the getters fill in defaults, an unset receiver settings compares
                    // equal to a OneHz ReceiverSettings, since that class compares only its
                    // frequency type.
                    boolean subResult1 = (receiverSettings() == null) ? (co.receiverSettings() == null) : receiverSettings().equals(co.receiverSettings());
                    boolean subResult2 = (realtimeSettings() == null) ? (co.realtimeSettings() == null) : realtimeSettings().equals(co.realtimeSettings());
                    result = subResult1 && subResult2;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        // Folds the realtime hash first and the receiver hash second, giving 31 * (31 * 17 +
        // realtime hash) + receiver hash.
        int prime = 31;
        int result = 17;
        if (realtimeSettings() != null) {
            result = prime * result + realtimeSettings().hashCode();
        }
        if (receiverSettings() != null) {
            result = prime * result + receiverSettings().hashCode();
        }
        return result;
    }
}
