// Stand-in for com.google.android.gms:play-services-location (the geofencing service of Google Play services): the
// served library works only through the Google Play services app of a device, which is absent here.
// Package-private. Keeps the registered geofences, listens to LocationManager's passive provider (every location any
// provider reports) while any is registered, and sends each geofence's PendingIntent, with the extras
// GeofencingEvent.fromIntent reads, when a location enters (ENTER), leaves (EXIT) or stays loiteringDelay ms inside
// (DWELL) a circle whose transition types include that transition. A geofence's first evaluation fires ENTER and
// DWELL but not EXIT, as the real default initial trigger does. Expired geofences are dropped.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GeofenceMonitor {

    private static GeofenceMonitor instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Entry> entries = new ArrayList<>();
    private final LocationListener listener = this::onLocation;
    private boolean listening;

    private static final class Entry {
        final CircularGeofence geofence;
        final PendingIntent pendingIntent;
        final long expiresAt;
        Boolean inside; // null until first evaluated

        Entry(CircularGeofence geofence, PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE
                    : SystemClock.elapsedRealtime() + geofence.expirationDuration;
        }
    }

    private GeofenceMonitor(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    static synchronized GeofenceMonitor get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GeofenceMonitor(context);
        }
        return instance;
    }

    synchronized void add(GeofencingRequest request, PendingIntent pendingIntent) {
        List<Entry> added = new ArrayList<>();
        for (Geofence g : request.getGeofences()) {
            CircularGeofence geofence = (CircularGeofence) g;
            // A request id registered again replaces the earlier geofence.
            entries.removeIf(e -> e.geofence.requestId.equals(geofence.requestId));
            Entry entry = new Entry(geofence, pendingIntent);
            entries.add(entry);
            added.add(entry);
        }
        updateListening();
        Location last = lastKnownLocation();
        if (last != null) evaluate(added, last);
    }

    synchronized void remove(PendingIntent pendingIntent) {
        entries.removeIf(e -> e.pendingIntent.equals(pendingIntent));
        updateListening();
    }

    private void updateListening() {
        if (!entries.isEmpty() && !listening) {
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, listener, Looper.getMainLooper());
            listening = true;
        } else if (entries.isEmpty() && listening) {
            locationManager.removeUpdates(listener);
            listening = false;
        }
    }

    private Location lastKnownLocation() {
        Location best = null;
        for (String provider : locationManager.getAllProviders()) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos())) best = l;
        }
        return best;
    }

    private synchronized void onLocation(Location location) {
        evaluate(new ArrayList<>(entries), location);
    }

    private void evaluate(List<Entry> toCheck, Location location) {
        long now = SystemClock.elapsedRealtime();
        Map<PendingIntent, List<CircularGeofence>> entered = new LinkedHashMap<>();
        Map<PendingIntent, List<CircularGeofence>> exited = new LinkedHashMap<>();
        for (Entry e : toCheck) {
            if (e.expiresAt <= now) {
                entries.remove(e);
                continue;
            }
            float[] distance = new float[1];
            Location.distanceBetween(e.geofence.latitude, e.geofence.longitude,
                    location.getLatitude(), location.getLongitude(), distance);
            boolean inside = distance[0] <= e.geofence.radius;
            Boolean before = e.inside;
            e.inside = inside;
            int types = e.geofence.transitionTypes;
            if (inside && !Boolean.TRUE.equals(before)) {
                if ((types & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    entered.computeIfAbsent(e.pendingIntent, k -> new ArrayList<>()).add(e.geofence);
                }
                if ((types & Geofence.GEOFENCE_TRANSITION_DWELL) != 0) {
                    scheduleDwell(e);
                }
            } else if (!inside && Boolean.TRUE.equals(before)) {
                // Only a geofence that was inside can be left: a first evaluation outside fires nothing.
                if ((types & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                    exited.computeIfAbsent(e.pendingIntent, k -> new ArrayList<>()).add(e.geofence);
                }
            }
        }
        for (Map.Entry<PendingIntent, List<CircularGeofence>> m : entered.entrySet()) {
            send(m.getKey(), Geofence.GEOFENCE_TRANSITION_ENTER, m.getValue());
        }
        for (Map.Entry<PendingIntent, List<CircularGeofence>> m : exited.entrySet()) {
            send(m.getKey(), Geofence.GEOFENCE_TRANSITION_EXIT, m.getValue());
        }
        updateListening();
    }

    private void scheduleDwell(Entry e) {
        handler.postDelayed(() -> {
            synchronized (GeofenceMonitor.this) {
                // Still registered and never left since: it dwelt.
                if (!entries.contains(e) || !Boolean.TRUE.equals(e.inside)) return;
            }
            List<CircularGeofence> one = new ArrayList<>();
            one.add(e.geofence);
            send(e.pendingIntent, Geofence.GEOFENCE_TRANSITION_DWELL, one);
        }, e.geofence.loiteringDelay);
    }

    private void send(PendingIntent pendingIntent, int transition, List<CircularGeofence> geofences) {
        ArrayList<Bundle> list = new ArrayList<>();
        for (CircularGeofence g : geofences) list.add(g.toBundle());
        Intent fillIn = new Intent();
        fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
        fillIn.putParcelableArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_LIST, list);
        try {
            pendingIntent.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException canceled) {
            // A cancelled PendingIntent can take no more events: drop its geofences.
            synchronized (this) {
                for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
                    if (it.next().pendingIntent.equals(pendingIntent)) it.remove();
                }
                updateListening();
            }
        }
    }
}
