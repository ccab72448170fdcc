// Stand-in for Google Maps' MarkerOptions (com.google.android.gms.maps.model): the settings of a
// marker to be added to a map.
package com.google.android.gms.maps.model;

/**
 * Holds the settings for a new marker, each setter returning this for chaining; unlike the Maps
 * library, which keeps the snippet, this stub ignores it.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;
    private boolean visible = true;
    private float anchorU = 0.5f;
    private float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }
}
