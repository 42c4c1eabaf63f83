package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;

/**
 * Provides a summary of the differences between two receiver configurations.
 */
public final class ReceiverConfigurationChangeset {
  /**
   * Set of differences that may be encountered between two different
   * configurations.
   */
  private enum Difference {
    /** Receiver specific differences. */
    RECEIVER_SETTINGS(0x00000001),

    /** Real-time specific differences. */
    REALTIME_SETTINGS(0x00000002);

    /** No differences. */
    public static final int NONE_VALUE = 0;

    /** All differences. */
    public static final int ALL_VALUE;

    static {
      // Combine the masks of all differences
      int allValue = NONE_VALUE;
      // Each constant must use its own single bit. With the two masks 0x1 and 0x2, ALL_VALUE
      // becomes 0x3, and any new constant is included automatically.
      for (Difference value : Difference.values()) {
        allValue |= value.mask();
      }
      ALL_VALUE = allValue;
    }

    /** Bit mask used to represent single instance of difference. */
    private final int mMask;

    Difference(int mask) {
      mMask = mask;
    }

    /**
     * Bit mask used to represent single instance of difference.
     *
     * @return Bit mask for a specific difference.
     */
    public int mask() {
      return mMask;
    }

    /**
     * Determines if this difference is set within a given mask.
     *
     * @param mask
     *          Mask of set differences.
     *
     * @return True if this difference is set in mask; false otherwise.
     */
    public boolean isSet(int mask) {
      // True only if every bit of this mask is in the given mask. For the single-bit masks used
      // here, that means the bit is present.
      return (mMask & mask) == mMask;
    }
  }

  private final int mChangesetMask;

  /**
   * Initializes an object describing the differences between two receiver
   * configurations.
   *
   * @param old
   *          Initial configuration.
   * @param current
   *          Latest or current configuration.
   */
  ReceiverConfigurationChangeset(ReceiverConfiguration old, ReceiverConfiguration current) {
    int changeset;
    // First see if we have any differences to detect
    switch ((old == null ? 2 : 0) | (current == null ? 1 : 0)) {
    case 0: { // both are not null
      // Settings that are null on both sides count as equal. Otherwise the settings' equals()
      // decides.
      boolean sameRealTime = old.realtimeSettings() == null
          ? current.realtimeSettings() == null
          : old.realtimeSettings().equals(current.realtimeSettings());
      boolean sameReceiver = old.receiverSettings() == null
          ? current.receiverSettings() == null
          : old.receiverSettings().equals(current.receiverSettings());
      changeset = Difference.NONE_VALUE;
      if (!sameRealTime) {
        changeset |= Difference.REALTIME_SETTINGS.mask();
      }
      if (!sameReceiver) {
        changeset |= Difference.RECEIVER_SETTINGS.mask();
      }
    }
      break;
    // If exactly one configuration is null, everything is treated as changed.
    case 1: // "current" is null
    case 2: // "old" is null
      changeset = Difference.ALL_VALUE;
      break;
    // When both configurations are null (key 3), this branch is taken and no differences are
    // reported.
    default: // default case should never be reached
      changeset = Difference.NONE_VALUE;
      break;
    }
    mChangesetMask = changeset;
  }

  /**
   * True if there are no differences; false otherwise.
   *
   * @return True if there are no differences; false otherwise.
   */
  public boolean none() {
    return mChangesetMask == Difference.NONE_VALUE;
  }

  /**
   * True when the real-time settings differ between two receiver
   * configurations.
   *
   * @return True if real-time settings differ between two; false otherwise.
   */
  public boolean realtime() {
    return Difference.REALTIME_SETTINGS.isSet(mChangesetMask);
  }

  /**
   * True when the receiver specific settings differ between two different
   * configurations.
   *
   * @return True if receiver specific settings differ between two; false
   *         otherwise.
   */
  public boolean receiver() {
    return Difference.RECEIVER_SETTINGS.isSet(mChangesetMask);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (!getClass().equals(obj.getClass())) {
      return false;
    } else {
      ReceiverConfigurationChangeset rhs = (ReceiverConfigurationChangeset) obj;
      // Only the mask is compared, so changesets built from different configurations are equal
      // when the same areas differ.
      return rhs.mChangesetMask == mChangesetMask;
    }
  }

  @Override
  public int hashCode() {
    return mChangesetMask;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("differences:");
    for (Difference difference : Difference.values()) {
      if (difference.isSet(mChangesetMask)) {
        sb.append(' ').append(difference);
      }
    }
    // Mask 0x3 prints "differences: RECEIVER_SETTINGS REALTIME_SETTINGS" and mask 0 prints
    // "differences: none".
    if (mChangesetMask == Difference.NONE_VALUE) {
      sb.append(" none");
    }
    return sb.toString();
  }
}
