/*
 * One-method callback receiving each PositionSolution; the example prints one line per call.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;

public interface PositionSolutionListener {
    void onPositionSolutionReceived(PositionSolution positionSolution);
}
