/*
 * Publishes the device location as LiveData from one shared instance made by getInstance. The
 * constructor builds and connects a GoogleApiClient for LocationServices. Once connected, and only
 * with fine-location permission, onConnected posts the last known location and, while observers
 * exist, asks for high-accuracy updates whose results become the new value. onActive starts this
 * again when the first observer arrives, and onInactive removes the updates and disconnects when
 * the last one leaves.
 */
package com.ixrivik.app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationProvider extends LiveData<Location> implements

        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    Context context;

    private FusedLocationProviderClient locationClient;
    private GoogleApiClient apiClient;
    /**
     * One callback object is used for both requesting and removing, so removeLocationUpdates in
     * onInactive cancels the same registration.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // setValue must run on the main thread; updates arrive on the looper of the thread
            // that called onConnected.
            setValue(locationResult.getLastLocation());
        }
    };

    //there only needs to be one instance of this class
    private static LocationProvider instance;

    private LocationProvider(Context context) {
        this.context = context;
        GoogleApiClient.Builder client = new GoogleApiClient.Builder(context, this, this);
        Api<Api.ApiOptions.NoOptions> api = LocationServices.API;
        client.addApi(api);
        apiClient = client.build();
        apiClient.connect();

        locationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    public static LocationProvider getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if (instance == null)
            instance = new LocationProvider(context);
        return instance;
    }

    /**
     * The first observer starts updates: through onConnected right away when already connected,
     * else once the connection is made.
     */
    @Override
    protected void onActive() {
        // When already connected, onConnected is called directly with a null Bundle, since no
        // connect callback would come.
        if (apiClient.isConnected()) onConnected(null);
        else apiClient.connect();
    }

    @Override
    protected void onInactive() {
        if (locationClient != null)
            locationClient.removeLocationUpdates(locationCallback);
        // Disconnecting means the next onActive must reconnect, and the connect callback then
        // registers updates again.
        apiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        //get the user's location when Google Api is connected
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (apiClient != null && apiClient.isConnected()) {
                FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
                client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null last location, when none is cached, is skipped so observers never
                        // receive null from this path.
                        if (location != null)
                            setValue(location);
                    }
                });

                // The connection can finish after the last observer has gone; the check avoids
                // starting updates that onInactive has already had its chance to remove.
                if (hasActiveObservers()) {
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    // Updates are requested every 5000 ms; a fastest interval of 0 accepts fixes
                    // as often as they become available.
                    locationRequest.setInterval(5000);
                    locationRequest.setFastestInterval(0);
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                }
            }
        }
    }

    /**
     * Suspension is ignored; the last value stays until a new connection delivers more.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection is ignored, so observers just receive no location.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
