// Stand-in for com.mapbox.mapboxsdk:mapbox-android-plugin-annotation (SymbolManager): it draws through the Mapbox Maps SDK, whose
// native libraries are built for Android and cannot load on a JVM. Same package and names, only the members the app
// calls; symbols are kept as state and clicks are called back.
// A map click hits the symbol whose icon (the style image of that name, centred on the symbol; 32 dp square when the
// style has no such image) holds the click point, the nearest when several do.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.Bitmap;
import android.graphics.PointF;

import androidx.collection.LongSparseArray;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SymbolManager {

    private static final float DEFAULT_ICON_DP = 32f;

    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private final Style style;
    private final LongSparseArray<Symbol> annotations = new LongSparseArray<>();
    private final List<OnSymbolClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final MapboxMap.OnMapClickListener mapClickResolver = this::onMapClick;
    private long nextId;

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        this.style = style;
        mapboxMap.addOnMapClickListener(mapClickResolver);
    }

    public Symbol create(SymbolOptions options) {
        Symbol symbol = new Symbol(nextId++, options);
        annotations.put(symbol.getId(), symbol);
        mapView.invalidate();
        return symbol;
    }

    /** Applies a symbol's changed properties. */
    public void update(Symbol symbol) {
        if (annotations.containsKey(symbol.getId())) {
            annotations.put(symbol.getId(), symbol);
            mapView.invalidate();
        }
    }

    public void addClickListener(OnSymbolClickListener listener) {
        clickListeners.add(listener);
    }

    public void onDestroy() {
        mapboxMap.removeOnMapClickListener(mapClickResolver);
        annotations.clear();
        clickListeners.clear();
    }

    private boolean onMapClick(LatLng point) {
        if (clickListeners.isEmpty()) return false;
        Symbol hit = symbolAt(mapboxMap.getProjection().toScreenLocation(point));
        if (hit == null) return false;
        for (OnSymbolClickListener listener : clickListeners) {
            if (listener.onAnnotationClick(hit)) return true;
        }
        return false;
    }

    private Symbol symbolAt(PointF click) {
        float density = mapView.getResources().getDisplayMetrics().density;
        Symbol best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < annotations.size(); i++) {
            Symbol symbol = annotations.valueAt(i);
            if (symbol.getLatLng() == null) continue;
            PointF p = mapboxMap.getProjection().toScreenLocation(symbol.getLatLng());
            Bitmap icon = symbol.getIconImage() != null ? style.getImage(symbol.getIconImage()) : null;
            float halfWidth = (icon != null ? icon.getWidth() : DEFAULT_ICON_DP * density) / 2;
            float halfHeight = (icon != null ? icon.getHeight() : DEFAULT_ICON_DP * density) / 2;
            float dx = Math.abs(click.x - p.x);
            float dy = Math.abs(click.y - p.y);
            if (dx <= halfWidth && dy <= halfHeight) {
                double distance = Math.hypot(dx, dy);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = symbol;
                }
            }
        }
        return best;
    }
}
