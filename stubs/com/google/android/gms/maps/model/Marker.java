// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): a marker on a stand-in
// GoogleMap, made from MarkerOptions; remove() takes it off its map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> mapMarkers;
    private final LatLng position;
    private final String title;
    private boolean visible;

    /** Made by the stand-in GoogleMap, which passes its own marker list. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.mapMarkers = mapMarkers;
        position = options.getPosition();
        title = options.getTitle();
        visible = options.isVisible();
    }

    public void remove() {
        mapMarkers.remove(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Does nothing here; the real marker opens its info window.
     */
    public void showInfoWindow() {
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
