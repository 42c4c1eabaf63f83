package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.enums.ServerErrorType;

/**
 * Immutable value type that provides type information on a specific server
 * error.
 */
public final class ServerError {
  private final ServerErrorType mErrorType;

  /**
   * Package-private; the given type is stored unchanged.
   */
  ServerError(ServerErrorType errorType) {
    mErrorType = errorType;
  }

  /**
   * Server error type.
   *
   * @return Specific server error.
   */
  public ServerErrorType errorType() {
    return mErrorType;
  }
}
