// Stand-in for the fused location provider's LocationCallback (com.google.android.gms.location):
// the app subclasses it to receive position updates.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
