// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (MapView): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// A plain FrameLayout: getMapAsync hands over its MapboxMap on the main thread (unless destroyed first); a tap (down and up within the touch
// slop) is a map click at that point; the camera is saved to and restored from the instance state bundle.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;

public class MapView extends FrameLayout {

    private static final String STATE_CAMERA_POSITION = "mapbox_cameraPosition";

    final Handler handler = new Handler(Looper.getMainLooper());
    private final MapboxMap mapboxMap;
    private boolean destroyed;
    private float downX;
    private float downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapboxMap = new MapboxMap(this);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!destroyed) callback.onMapReady(mapboxMap);
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            CameraPosition saved = savedInstanceState.getParcelable(STATE_CAMERA_POSITION);
            if (saved != null) mapboxMap.setCameraPosition(saved);
        }
    }

    public void onStart() {
        mapboxMap.onStart();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        mapboxMap.onStop();
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        mapboxMap.onDestroy();
    }

    /** Nothing is cached here to release. */
    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_CAMERA_POSITION, mapboxMap.getCameraPosition());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop && !destroyed) {
                    performClick();
                    mapboxMap.onClick(new PointF(event.getX(), event.getY()));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
