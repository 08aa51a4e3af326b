// Stand-in for play-services-location com.google.android.gms.location.FusedLocationProviderClient (the real SDK can't be had here).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fused location without Play services: the device location is a setting. It is read from the
 * system properties "location.latitude" / "location.longitude", or else from the app's string
 * resources "stub_location_latitude" / "stub_location_longitude". With neither there is no fix.
 */
public class FusedLocationProviderClient {
    private static final Map<LocationCallback, Runnable> UPDATES = new HashMap<>();
    private final Context context;

    FusedLocationProviderClient(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @NonNull
    public Context getApplicationContext() {
        return context;
    }

    /** The configured location, or null when none is configured. */
    @NonNull
    public Task<Location> getLastLocation() {
        // Unlike the real client, which returns the last cached fix, this builds a new one on each
        // call, stamped with the current time and a fixed 10 m accuracy, or gives null when the
        // setting is missing or does not parse.
        return Tasks.forResult(readLocation());
    }

    /**
     * Reports availability, then the location every request interval, on the looper given, until
     * {@link #removeLocationUpdates} is called for the callback.
     */
    @NonNull
    public Task<Void> requestLocationUpdates(@NonNull LocationRequest request, @NonNull LocationCallback callback,
                                             @Nullable Looper looper) {
        removeLocationUpdates(callback);
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        Runnable tick = new Runnable() {
            private boolean first = true;

            @Override
            public void run() {
                synchronized (UPDATES) {
                    if (UPDATES.get(callback) != this) return;
                }
                Location location = readLocation();
                if (first) {
                    first = false;
                    callback.onLocationAvailability(new LocationAvailability(location != null));
                    synchronized (UPDATES) {
                        if (UPDATES.get(callback) != this) return;
                    }
                }
                if (location != null) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
                synchronized (UPDATES) {
                    if (UPDATES.get(callback) != this) return;
                }
                // Only the request's interval is read, and it is raised to at least 1000 ms (an
                // interval of 200 gives 1000), unlike the real client, which also honours the
                // request's priority and other fields.
                handler.postDelayed(this, Math.max(request.getInterval(), 1000L));
            }
        };
        synchronized (UPDATES) {
            UPDATES.put(callback, tick);
        }
        handler.post(tick);
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> removeLocationUpdates(@NonNull LocationCallback callback) {
        synchronized (UPDATES) {
            UPDATES.remove(callback);
        }
        return Tasks.forResult(null);
    }

    @Nullable
    private Location readLocation() {
        String latitude = setting("location.latitude", "stub_location_latitude");
        String longitude = setting("location.longitude", "stub_location_longitude");
        if (latitude == null || longitude == null) return null;
        try {
            Location location = new Location("fused");
            location.setLatitude(Double.parseDouble(latitude.trim()));
            location.setLongitude(Double.parseDouble(longitude.trim()));
            location.setAccuracy(10f);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    private String setting(String property, String resourceName) {
        String value = System.getProperty(property);
        if (value != null && !value.isEmpty()) return value;
        int id = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
        if (id == 0) return null;
        value = context.getString(id);
        return value.isEmpty() ? null : value;
    }
}
