package com.valvatix.outerspatial.utilities.map

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.mapboxsdk.geometry.LatLng
import com.valvatix.outerspatial.utilities.community.LocationCallbacks
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureDistanceLoadListener
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexHelper

/**
 * The device location through android.location.LocationManager: one fix on request, or updates
 * while a screen needs them, and distances from it. Location listeners run on the main thread.
 */
object sLocationHelper {

    private const val DEFAULT_INTERVAL_MS = 5000L

    /** How long a fix is waited for when no last known location exists. */
    private const val LOCATION_TIMEOUT_MS = 15000L

    const val METERS_PER_MILE = 1609.344

    /** A move this far from the community's base point makes the feature distances stale. */
    private const val LOCATION_CHANGE_METERS = METERS_PER_MILE

    // The manager and callbacks of the running updates, null while none run.
    private var updatesManager: LocationManager? = null
    private var updatesCallbacks: LocationCallbacks? = null
    private var updateInterval = DEFAULT_INTERVAL_MS
    private var isUpdateReceived = false

    // Every method is implemented: before Android 11 the framework calls them all.
    private val updatesListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            if (!isUpdateReceived) {
                isUpdateReceived = true
                updatesCallbacks?.onLocationAvailable()
            }
        }

        @Deprecated("Called only before Android 10")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }
    }

    /**
     * Exactly one of onLocationReceived, onLocationFailed (location is off, or no fix came in
     * time) and onLocationPermissionNeeded is called. When no location is known yet,
     * onRetrievingLocation comes first and a fix is waited for.
     */
    fun getLastKnownLocation(context: Context, callbacks: LocationCallbacks) {
        if (!PermissionsManager.areLocationPermissionsGranted(context)) {
            callbacks.onLocationPermissionNeeded()
            return
        }
        val manager = getLocationManager(context)
        val providers = manager.getProviders(true)
        var known: Location? = null
        for (provider in providers) {
            val location = manager.getLastKnownLocation(provider)
            if (location != null && (known == null || location.elapsedRealtimeNanos > known.elapsedRealtimeNanos)) {
                known = location
            }
        }
        if (known != null) {
            callbacks.onLocationReceived(known)
            return
        }
        val activeProviders = providers.filter { it != LocationManager.PASSIVE_PROVIDER }
        if (activeProviders.isEmpty()) {
            callbacks.onLocationFailed()
            return
        }

        callbacks.onRetrievingLocation()
        val mainHandler = Handler(Looper.getMainLooper())
        val listener = object : LocationListener {
            val timeout = Runnable {
                manager.removeUpdates(this)
                callbacks.onLocationFailed()
            }

            override fun onLocationChanged(location: Location) {
                manager.removeUpdates(this)
                mainHandler.removeCallbacks(timeout)
                callbacks.onLocationReceived(location)
            }

            @Deprecated("Called only before Android 10")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onProviderDisabled(provider: String) {
            }
        }
        for (provider in activeProviders) {
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
        }
        mainHandler.postDelayed(listener.timeout, LOCATION_TIMEOUT_MS)
    }

    /**
     * The distance in miles from the device to the point, through the listener.
     */
    fun getDistanceToPoint(context: Context, point: LatLng, listener: FeatureDistanceListener) {
        getLastKnownLocation(context, object : LocationCallbacks {
            override fun onRetrievingLocation() {
            }

            override fun onLocationReceived(location: Location) {
                val results = FloatArray(1)
                Location.distanceBetween(location.latitude, location.longitude, point.latitude, point.longitude, results)
                listener.onDistanceCalculated(results[0] / METERS_PER_MILE)
            }

            override fun onLocationFailed() {
                listener.onDistanceCalculationFailure()
            }

            override fun onLocationPermissionNeeded() {
                listener.onLocationPermissionNeeded()
            }
        })
    }

    /**
     * Starts updates for the screen, every 5 seconds until updateLocationRequestInterval changes
     * that. The callbacks hear onLocationAvailable at the first fix; the fixes then keep the
     * providers' last known location fresh for getLastKnownLocation. A new request replaces the
     * previous one.
     */
    fun requestLocationUpdates(activity: Activity, callbacks: LocationCallbacks) {
        if (!PermissionsManager.areLocationPermissionsGranted(activity)) {
            callbacks.onLocationPermissionNeeded()
            return
        }
        updatesManager?.removeUpdates(updatesListener)
        val manager = getLocationManager(activity)
        updatesManager = manager
        updatesCallbacks = callbacks
        isUpdateReceived = false
        updateInterval = DEFAULT_INTERVAL_MS
        if (!registerUpdates(manager)) {
            updatesManager = null
            updatesCallbacks = null
            callbacks.onLocationFailed()
        }
    }

    fun dismissLocationUpdates(context: Context) {
        getLocationManager(context).removeUpdates(updatesListener)
        updatesManager = null
        updatesCallbacks = null
    }

    /**
     * Applies at once to running updates.
     */
    fun updateLocationRequestInterval(intervalMs: Long) {
        if (intervalMs == updateInterval) return
        updateInterval = intervalMs
        val manager = updatesManager
        if (manager != null) {
            manager.removeUpdates(updatesListener)
            registerUpdates(manager)
        }
    }

    /**
     * True when no base point is stored for the community, or the location is at least a mile
     * from it.
     */
    @JvmStatic
    fun isLocationChange(context: Context, location: Location): Boolean {
        val base = SharedPreferencesManager.getCommunityLocationBase(context) ?: return true
        val results = FloatArray(1)
        Location.distanceBetween(base.latitude, base.longitude, location.latitude, location.longitude, results)
        return results[0] >= LOCATION_CHANGE_METERS
    }

    /**
     * Recalculates the stored feature distances when location access is granted and the
     * community's feature index has been stored; the activity hears onDistancesLoaded.
     */
    @JvmStatic
    fun <T> setDistancesIfPossible(activity: T) where T : Context, T : FeatureDistanceLoadListener {
        if (PermissionsManager.areLocationPermissionsGranted(activity) && SharedPreferencesManager.isSearchAvailable(activity)) {
            FeatureIndexHelper.setAndInsertOrUpdateDistances(activity, activity)
        }
    }

    private fun getLocationManager(context: Context): LocationManager {
        return context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private fun registerUpdates(manager: LocationManager): Boolean {
        val providers = manager.getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER }
        for (provider in providers) {
            manager.requestLocationUpdates(provider, updateInterval, 0f, updatesListener, Looper.getMainLooper())
        }
        return providers.isNotEmpty()
    }
}
