// Stand-in for play-services-maps com.google.android.gms.maps.GoogleMap (the real SDK can't be had here).
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map kept in memory: markers, polylines and the camera. There are no tiles; {@link MapRendererView}
 * draws the markers and lines on a plain background in Web Mercator and turns taps and drags into
 * the listener calls below. Camera changes take effect at once; "animations" finish on the next
 * main-loop turn.
 */
public final class GoogleMap implements Marker.Owner, Polyline.Owner {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    final int[] padding = new int[4];
    int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private View view;
    Marker infoWindowMarker;

    OnCameraMoveStartedListener onCameraMoveStartedListener;
    OnCameraIdleListener onCameraIdleListener;
    OnCameraChangeListener onCameraChangeListener;
    OnMarkerClickListener onMarkerClickListener;
    OnMapClickListener onMapClickListener;
    OnMarkerDragListener onMarkerDragListener;
    OnInfoWindowClickListener onInfoWindowClickListener;
    OnInfoWindowLongClickListener onInfoWindowLongClickListener;
    OnInfoWindowCloseListener onInfoWindowCloseListener;
    InfoWindowAdapter infoWindowAdapter;

    GoogleMap(@Nullable GoogleMapOptions options) {
        if (options != null) {
            if (Boolean.TRUE.equals(options.getLiteMode())) {
                uiSettings.setScrollGesturesEnabled(false);
                uiSettings.setZoomGesturesEnabled(false);
                uiSettings.setRotateGesturesEnabled(false);
                uiSettings.setTiltGesturesEnabled(false);
            }
            uiSettings.setMapToolbarEnabled(Boolean.TRUE.equals(options.getMapToolbarEnabled()));
        }
    }

    void attach(@Nullable View view) {
        this.view = view;
        invalidate();
    }

    private void invalidate() {
        if (view != null) view.invalidate();
    }

    // ---- content ----

    @NonNull
    public Marker addMarker(@NonNull MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position in marker options");
        Marker marker = new Marker(this, options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    @NonNull
    public Polyline addPolyline(@NonNull PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        invalidate();
        return polyline;
    }

    /** Removes every marker and polyline. */
    public void clear() {
        markers.clear();
        polylines.clear();
        infoWindowMarker = null;
        invalidate();
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        invalidate();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) infoWindowMarker = null;
        invalidate();
    }

    @Override
    public void onInfoWindowShown(Marker marker, boolean shown) {
        if (!markers.contains(marker)) return;
        if (shown) {
            infoWindowMarker = marker;
        } else if (infoWindowMarker == marker) {
            infoWindowMarker = null;
        }
        invalidate();
    }

    @Override
    public void onPolylineRemoved(Polyline polyline) {
        polylines.remove(polyline);
        invalidate();
    }

    // ---- camera ----

    @NonNull
    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Fixed at 21 here; the real maximum depends on the map type and on where the camera is.
     */
    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void moveCamera(@NonNull CameraUpdate update) {
        changeCamera(update.change.apply(camera), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * durationMs is ignored and the camera jumps at once, then onFinish is posted for the next
     * main-loop turn and onCancel is never called; the real map animates over the duration and
     * calls onCancel when the animation is interrupted.
     */
    public void animateCamera(@NonNull CameraUpdate update, int durationMs, @Nullable CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) mainHandler.post(callback::onFinish);
    }

    /** reason 0: the next step of a gesture already reported; the renderer settles it on finger lift. */
    void changeCamera(CameraPosition position, int reason) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        if (reason != 0 && onCameraMoveStartedListener != null) onCameraMoveStartedListener.onCameraMoveStarted(reason);
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        invalidate();
        if (reason != 0 && reason != OnCameraMoveStartedListener.REASON_GESTURE) cameraSettled();
    }

    /** Called once a camera move is over (at once for code, on finger lift for gestures). */
    void cameraSettled() {
        final CameraPosition settled = camera;
        mainHandler.post(() -> {
            if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(settled);
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        invalidate();
    }

    // ---- settings ----

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        invalidate();
    }

    @NonNull
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only stores the flag, so no location dot is drawn and no permission is checked; the real map
     * draws the device location and throws SecurityException without a location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    // ---- listeners ----

    public void setOnCameraMoveStartedListener(@Nullable OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(@Nullable OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraChangeListener(@Nullable OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(@Nullable OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(@Nullable OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerDragListener(@Nullable OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public void setOnInfoWindowClickListener(@Nullable OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowLongClickListener(@Nullable OnInfoWindowLongClickListener listener) {
        onInfoWindowLongClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(@Nullable OnInfoWindowCloseListener listener) {
        onInfoWindowCloseListener = listener;
    }

    public void setInfoWindowAdapter(@Nullable InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        invalidate();
    }

    // ---- projection (Web Mercator, 256 dp world at zoom 0, rotated by the bearing) ----

    PointF toScreen(LatLng point, int width, int height, float density) {
        // The camera tilt is kept but this projection never uses it, so the stub always draws a
        // flat map, unlike the real one, which draws a tilted view.
        double world = 256.0 * density * Math.pow(2, camera.zoom);
        PointF p = mercator(point, world);
        PointF c = mercator(camera.target, world);
        double dx = p.x - c.x;
        double dy = p.y - c.y;
        double b = Math.toRadians(-camera.bearing);
        double rx = dx * Math.cos(b) - dy * Math.sin(b);
        double ry = dx * Math.sin(b) + dy * Math.cos(b);
        return new PointF((float) (centerX(width) + rx), (float) (centerY(height) + ry));
    }

    LatLng fromScreen(float x, float y, int width, int height, float density) {
        double world = 256.0 * density * Math.pow(2, camera.zoom);
        double rx = x - centerX(width);
        double ry = y - centerY(height);
        double b = Math.toRadians(camera.bearing);
        double dx = rx * Math.cos(b) - ry * Math.sin(b);
        double dy = rx * Math.sin(b) + ry * Math.cos(b);
        PointF c = mercator(camera.target, world);
        double px = c.x + dx;
        double py = c.y + dy;
        double lng = px / world * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        return new LatLng(lat, lng);
    }

    private float centerX(int width) {
        return (padding[0] + width - padding[2]) / 2f;
    }

    private float centerY(int height) {
        return (padding[1] + height - padding[3]) / 2f;
    }

    private static PointF mercator(LatLng point, double world) {
        double siny = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        double x = (point.longitude + 180.0) / 360.0 * world;
        double y = (0.5 - Math.log((1 + siny) / (1 - siny)) / (4 * Math.PI)) * world;
        return new PointF((float) x, (float) y);
    }

    // ---- listener types ----

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /** Deprecated in the real SDK; still called once each camera move is over. */
    public interface OnCameraChangeListener {
        void onCameraChange(@NonNull CameraPosition position);
    }

    public interface OnMarkerClickListener {
        /** @return true when the click is consumed; false lets the map centre on the marker and show its info window */
        boolean onMarkerClick(@NonNull Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(@NonNull LatLng point);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(@NonNull Marker marker);

        void onMarkerDrag(@NonNull Marker marker);

        void onMarkerDragEnd(@NonNull Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(@NonNull Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(@NonNull Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(@NonNull Marker marker);
    }

    public interface InfoWindowAdapter {
        /** A whole custom window, or null to use the default frame with {@link #getInfoContents}. */
        @Nullable
        View getInfoWindow(@NonNull Marker marker);

        @Nullable
        View getInfoContents(@NonNull Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
