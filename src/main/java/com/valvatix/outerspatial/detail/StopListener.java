package com.valvatix.outerspatial.detail;

import com.valvatix.outerspatial.models.base_classes.OSWaypoint;

/**
 * Tap on a stop (waypoint) of an outing.
 */
public interface StopListener {

    void onStopClicked(OSWaypoint wayPoint);
}
