// Stand-in for the Baidu map SDK (not served; a renderer that can't run here): keeps the map's
// centre and markers for TextureMapView's panel to show.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final TextureMapView view;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng center;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        center = update.target;
        view.invalidate();
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public LatLng getCenter() {
        return center;
    }

    public List<Marker> getMarkers() {
        return markers;
    }
}
