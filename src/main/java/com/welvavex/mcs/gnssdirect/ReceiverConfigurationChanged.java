package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;

/**
 * Immutable value type that provides read-only access to the properties of a
 * configuration that was applied by a GNSS Direct server. Provided by
 * ReceiverConfigurationChanged host notification.
 */
public final class ReceiverConfigurationChanged {
  private final ReceiverConfiguration mCurrent;

  private final ReceiverConfigurationChangeset mCurrentChanges;

  /**
   * Package-private. In the translator, current is the configuration stored from the last
   * ConfigurationChanging, never null, and currentChanges is the changeset built alongside it.
   */
  ReceiverConfigurationChanged(ReceiverConfiguration current,
      ReceiverConfigurationChangeset currentChanges) {
    mCurrent = current;
    mCurrentChanges = currentChanges;
  }

  /**
   * Current settings applied by a GNSS Direct service.
   *
   * @return Current applied settings.
   */
  public ReceiverConfiguration current() {
    return mCurrent;
  }

  /**
   * Differences between the previously received configuration and the current
   * one.
   *
   * @return Comparison of the current applied settings versus the previously
   *         received ones.
   */
  public ReceiverConfigurationChangeset currentChanges() {
    return mCurrentChanges;
  }
}
