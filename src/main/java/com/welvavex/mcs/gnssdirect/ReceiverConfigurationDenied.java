package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;

/**
 * Immutable value type that provides read-only access to the properties of a
 * configuration that has been rejected by a GNSS Direct server.
 */
public final class ReceiverConfigurationDenied {
  private final ReceiverConfiguration mAttempted;

  private final ReceiverConfigurationChangeset mAttemptedChanges;

  /**
   * Package-private, so only this package can create one. Both values are stored by reference as
   * given.
   */
  ReceiverConfigurationDenied(ReceiverConfiguration attempted,
      ReceiverConfigurationChangeset attemptedChanges) {
    mAttempted = attempted;
    mAttemptedChanges = attemptedChanges;
  }

  /**
   * Proposed or attempted settings for configuring a GNSS Direct service.
   *
   * @return Attempted settings.
   */
  public ReceiverConfiguration attempted() {
    return mAttempted;
  }

  /**
   * Differences of the attempted settings that were denied.
   *
   * @return Changeset of the attempted settings.
   */
  public ReceiverConfigurationChangeset attemptedChanges() {
    return mAttemptedChanges;
  }
}
