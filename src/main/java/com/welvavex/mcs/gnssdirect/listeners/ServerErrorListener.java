/*
 * One-method callback given a ServerError, whose errorType the example prints.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.ServerError;

public interface ServerErrorListener {
    void onServerError(ServerError serverError);
}
