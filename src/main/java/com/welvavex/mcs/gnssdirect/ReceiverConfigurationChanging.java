package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;

/**
 * Immutable value type that provides read-only access to the properties of a
 * configuration that has been applied by a GNSS Direct server. Provided by
 * ReceiverConfigurationChanging host notification.
 */
public final class ReceiverConfigurationChanging {
  private final ReceiverConfiguration mAttempted;

  private final ReceiverConfigurationChangeset mAttemptedChanges;

  /**
   * Package-private. The translator builds one for each ConfigurationChanging packet, comparing
   * against the configuration it stored before. Every difference is set when nothing was stored.
   */
  ReceiverConfigurationChanging(ReceiverConfiguration attempted,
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
   * Differences between the previously received configuration and the
   * attempted one.
   *
   * @return Comparison of the proposed settings versus the previously received
   *         configuration.
   */
  public ReceiverConfigurationChangeset attemptedChanges() {
    return mAttemptedChanges;
  }
}
