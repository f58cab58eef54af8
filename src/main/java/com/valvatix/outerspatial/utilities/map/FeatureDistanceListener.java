package com.valvatix.outerspatial.utilities.map;

/**
 * Results of measuring the distance from the device to a feature.
 */
public interface FeatureDistanceListener {

    void onFeatureDistanceCalculated(long id, Double distance);
    void onDistanceCalculated(Double distance);
    void onDistanceCalculationFailure();
    void onLocationPermissionNeeded();
}
